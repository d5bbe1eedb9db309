/*
 * Shows a stack of ordinary red packets (command id 903) in the live overlay. The list contents is
 * the shared state: socket messages, map snapshots and close events add or remove entries, and
 * after a sort the last element is the one displayed. updateView shows the layout, a count badge
 * when several are held, and the icon, timer and click listener of that last element. Every added
 * packet also gets a countdown started through CountdownManager, and countdown events for the
 * displayed packet's id refresh the timer text.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.newmedia.holder.packet;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaEntity;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionRecord;
import unnamed.BaseEventPresenter;
import unnamed.CountdownManager;
import unnamed.DialogEvent;
import unnamed.EventBus;
import unnamed.ImageLoader;
import unnamed.LiveSocketMessage;
import unnamed.LiveStats;
import unnamed.StringUtils2;
import unnamed.RedPacketClickHelper;
import unnamed.RedPacketCountdownEvent;
import org.greenrobot.eventbus.Subscribe;

public class LiveNewPacketHolder extends BaseEventPresenter {


	@BindView(R.id.layout_live_detail_new_media_packet)
	RelativeLayout packetLayout;
	@BindView(R.id.iv_live_detail_new_media_packet_image)
	ImageView packetImage;
	@BindView(R.id.tv_live_detail_new_media_packet_count)
	TextView countText;
	@BindView(R.id.tv_live_detail_new_media_packet_timer)
	TextView timerText;

	/**
	 * Sorted through Collections.sort, so LiveMediaContent's natural order decides which element
	 * is last and therefore displayed.
	 */
	public List<LiveMediaContent> contents = new ArrayList<>();
	public LiveDetailRepository repository;

	public LiveNewPacketHolder(OriginActivity activity, View itemView, LiveDetailRepository repository) {
		super(activity, itemView);
		this.repository = repository;
	}

	private void initClickListener() {
		packetLayout.setOnClickListener(v -> {
			// Reads the last element; the listener is only attached by updateView while the list
			// is non-empty.
			LiveMediaContent mediaContent = getLatestContent();

			if (mediaContent.getBody() != null && mediaContent.getBody().getRedPacketEntity() != null) {
				LiveStats.uploadMediaClick(false, mediaContent, activity, repository);
				RedPacketClickHelper.handleClick(activity, repository, mediaContent);
			}
			ASMProbeHelp.getInstance().trackViewOnClick(v, false);
		});

	}

	/**
	 * No id check is made, so a packet already present is added a second time and counted twice in
	 * the badge.
	 */
	public final void addContent(LiveMediaContent content) {
		cacheContent(content);
		LiveStats.recordExposure(false, content, activity, repository);
		contents.add(content);
		sortContents();
		updateView();
	}

	public final LiveMediaContent getLatestContent() {
		// Precondition: the list is non-empty, otherwise get(-1) throws.
		return contents.get(contents.size() - 1);
	}

	/**
	 * Adds matches without sorting or de-duplicating; refreshFromMap sorts afterwards.
	 */
	public final void addFromMap(Map<String, List<LiveMediaEntity>> listMap) {
		if (listMap == null || listMap.size() == 0) return;

		for (List<LiveMediaEntity> entities : listMap.values()) {
			// A null or empty list is skipped and the scan moves on to the next list.
			if (entities == null || entities.size() == 0) continue;

			for (LiveMediaEntity entity : entities) {
				if (entity == null) continue;

				try {
					// A null command id throws inside the try and only that entity is skipped.
					if (entity.getCmdId().equals("903") && entity.getContentEntity() != null) {
						contents.add(entity.getContentEntity());
						LiveStats.recordExposure(false, entity.getContentEntity(), activity, repository);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void refreshFromMap(Map<String, List<LiveMediaEntity>> listMap) {
		//先把所有合法内容缓存
		cacheMapContents(listMap);
		//更新当前集合内容
		addFromMap(listMap);
		//排序
		sortContents();
		//更新视图
		updateView();
	}


	public final void updateView() {
		if (contents.size() > 0) {
			packetLayout.setVisibility(View.VISIBLE);
		} else {
			packetLayout.setVisibility(View.GONE);
		}
		// The badge appears only for two or more packets, e.g. three held shows "3" while one
		// hides it.
		if (contents.size() > 1) {
			countText.setVisibility(View.VISIBLE);
			countText.setText(String.valueOf(contents.size()));
		} else {
			countText.setVisibility(View.GONE);
		}
		if (contents.size() > 0) {
			LiveMediaContent mediaContent = getLatestContent();

			//加载红包图标
			Activity activity = this.activity;
			try {
				if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
					Glide.with(activity).load(ImageLoader.getInstance().buildGlideUrl(mediaContent.getBody().getFinalIcon())).into(packetImage);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			//展示计时
			scheduleTimerUpdate();

			initClickListener();

		}
	}

	public final void removeContent(LiveMediaContent content) {
		// Only one occurrence is removed before sorting and redrawing.
		removeMatchingContent(content);
		//排序
		sortContents();

		updateView();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(RedPacketCountdownEvent dialogBean) {
		if (contents != null && contents.size() > 0) {
			// Events for packets other than the displayed one are ignored.
			if (dialogBean.getMessageId().equals(getLatestContent().getBody().getMediaMessageId())) {
				switch (dialogBean.getType()) {
					case "red.packet.countdown.ongoing"://倒计时中
					case "red.packet.countdown.finished"://倒计时结束
						scheduleTimerUpdate();
						break;
				}
			}
		}


	}

	/**
	 * Keeps the last matching index, so for ids [a, b, a] removing a drops index 2 and leaves [a,
	 * b]; when nothing matches the list is unchanged.
	 */
	public final void removeMatchingContent(LiveMediaContent content) {
		int index = -1;

		for (int i = 0; i < contents.size(); i++) {
			if (contents.get(i).getBody().getMediaMessageId().equals(content.getBody().getMediaMessageId())) {
				index = i;
			}
		}

		if (index != -1) {
			contents.remove(index);
		}
	}

	private void updateTimer() {
		if (contents.size() == 0) return;
		LiveMediaContent mediaContent = getLatestContent();
		// A started packet hides the timer; otherwise its body's countdown string is shown.
		if (mediaContent.getBody().isStarted()) {
			timerText.setVisibility(View.GONE);
		} else {
			timerText.setVisibility(View.VISIBLE);
			timerText.setText(mediaContent.getBody().getCountDownStr());
		}
	}
	/**
	 * 安排定时器更新
	 */
	public final void scheduleTimerUpdate() {
		if (contents.size() > 0) {
			// Posted so the text updates on the view's message queue; updateTimer rechecks for an
			// empty list when it runs.
			timerText.post(() -> {
				updateTimer();
			});
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops every countdown through CountdownManager after the base teardown.
		CountdownManager.cancelAllCountdowns();
	}

	/**
	 * 排序
	 */
	public final void sortContents() {
		if (contents.size() != 0) {
			Collections.sort(contents);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ActionRecord dialogBean) {
		// As in removeMatchingContent, the last index with the given id is chosen.
		if (dialogBean.getType().equals("close.red.packet")) {
			if (contents != null && contents.size() > 0) {

				int index = -1;

				for (int i = 0; i < contents.size(); i++) {
					if (contents.get(i).getBody().getMediaMessageId().equals(dialogBean.getValue())) {
						index = i;
					}
				}
				if (index != -1) {
					//处于活动状态的， 且有id匹配， 直接干掉
					if (contents.get(index).getBody().isStarted()) {
						contents.remove(index);
						updateView();
					}
				}

			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LiveSocketMessage dialogBean) {
		if ("live.socket.message".equals(dialogBean.getType())) {
			LiveMediaContent content = dialogBean.getContent();

			if (content == null || !StringUtils2.isNotEmpty(content.getCmdId())) {
				return;
			}

			// The removal event is posted before the list changes. Deletion goes through
			// removeContent even when no entry matches, and any other 903 message goes through
			// addContent.
			if ("903".equals(content.getCmdId())) {
				if (content.getBody().isDeleted()) {
					EventBus.getDefault().post(new DialogEvent("remoe.media", content.getBody().getMediaMessageId()));
					//直接通过id匹配进行删除，可能处于活动状态，可能是新建的时候已经结束了
					removeContent(content);
				} else {
					addContent(content);

				}
			}
		}
	}

	/**
	 * 把所有的合法的内容缓存下来
	 */
	public final void cacheMapContents(Map<String, List<LiveMediaEntity>> listMap) {
		// Starts countdowns for every valid entity in the snapshot, not only those addFromMap will
		// add.
		if (listMap == null || listMap.size() == 0) return;

		for (List<LiveMediaEntity> entities : listMap.values()) {
			if (entities == null || entities.size() == 0) continue;

			for (LiveMediaEntity entity : entities) {
				if (entity != null) {
					if (entity.getContentEntity() != null && entity.getContentEntity().getBody() != null) {
						cacheContent(entity.getContentEntity());
					}
				}
			}
		}
	}

	/**
	 * 如果是红包，启动倒计时
	 */
	public final void cacheContent(LiveMediaContent contentEntity) {
		// Content must be non-null; only 903 contents start a countdown.
		if (contentEntity.getCmdId().equals("903")) {
			CountdownManager.startCountdown(contentEntity);
		}
	}

}
