/*
 * Shows at most one mission red packet (command id 913) in the live room overlay and keeps it in
 * step with socket messages, map snapshots and event-bus events. The shared state is
 * currentContent: setContent, updateContentFromMap and the socket handler replace it, while
 * clearContent and the hide and delete paths set it to null. updateView turns that state into
 * layout visibility, an icon and a click listener. setContent and refreshFromMap pass contents
 * through processContent first, which registers 913 contents with MissionPacketTracker. Countdown
 * events for the shown packet's message id post a timer refresh onto the view.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.newmedia.holder.missionpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.WhitelistVerifyBean;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaEntity;
import net.torrilor.csdnplus.module.live.detail.common.utils.countmanager.missionpacket.MissionPacketCountEntity;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BaseEventPresenter;
import unnamed.DateUtils;
import unnamed.DialogEvent;
import unnamed.EventBus;
import unnamed.ImageLoader;
import unnamed.LiveSocketMessage;
import unnamed.LiveStats;
import unnamed.MissionPacketCountdownEvent;
import unnamed.MissionPacketTracker;
import unnamed.StringUtils2;
import unnamed.PacketHideEvent;
import unnamed.RedPacketClickHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ThreadAnnotation;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * @describe 任务红包
 */
public class LiveMissionPacketHolder extends BaseEventPresenter {

	@BindView(R.id.layout_live_detail_media_mission_packet)
	RelativeLayout packetLayout;
	@BindView(R.id.iv_live_detail_media_mission_packet_image)
	ImageView packetImage;
	@BindView(R.id.tv_live_detail_media_mission_packet_timer)
	TextView timerText;
	/**
	 * The single packet on screen, or null when the overlay is hidden; the click, hide, delete and
	 * countdown paths all compare against its media message id.
	 */
	public LiveMediaContent currentContent;
	public LiveDetailRepository repository;
	/**
	 * Starts true when a session already exists at construction, so the whitelist check below only
	 * runs for a holder created while logged out that later finds a login and has a current
	 * packet.
	 */
	public boolean verifyRequested = UserSession.isLoggedIn();

	public LiveMissionPacketHolder(OriginActivity activity, View itemView, LiveDetailRepository repository) {
		super(activity, itemView);
		this.repository = repository;
	}

	/**
	 * Static accessors let the anonymous whitelist callback read the field and re-run
	 * processContent through the outer instance.
	 */
	public static LiveMediaContent getCurrentContent(LiveMissionPacketHolder holder) {
		return holder.currentContent;
	}

	public static void applyContent(LiveMissionPacketHolder holder, LiveMediaContent content) {
		holder.processContent(content);
	}

	@Override
	public void onInitData() {
		super.onInitData();
		// 登录后且有当前红包时，校验白名单，通过后重新处理当前红包
		if (currentContent != null && !verifyRequested && UserSession.isLoggedIn()) {
			// Set before the request is sent, so any later onInitData call skips verification
			// whether this request succeeds or fails.
			verifyRequested = true;
			ApiClient.getInstance().getWhitelistVerify(repository.getSelfName(), repository.getAnchorId(), repository.getLiveId(), "android").enqueue(new ApiCallback<ResponseResult<WhitelistVerifyBean>>() {
				@ThreadAnnotation
				@Override
				public void onResponse(ApiCall<ResponseResult<WhitelistVerifyBean>> call, ApiResponse<ResponseResult<WhitelistVerifyBean>> response) {
					if (response.getBody() != null && response.getBody().code == 200) {
						// Re-runs processContent on whatever packet is current when the response
						// arrives; the view itself is not refreshed here.
						applyContent(LiveMissionPacketHolder.this, getCurrentContent(LiveMissionPacketHolder.this));
					} else {
						ToastUtils.show("加载失败，请重试");
					}
				}

				@ThreadAnnotation
				@Override
				public void onFailure(ApiCall<ResponseResult<WhitelistVerifyBean>> call, Throwable t) {
					ToastUtils.show("加载失败，请重试");
				}
			});
		}
	}

	/**
	 * 初始化点击事件
	 */
	private void initClickListener() {
		// Replaced on every updateView with a non-null packet; the click probe is recorded even
		// when the packet has no red-packet entity.
		packetLayout.setOnClickListener(v -> {
			if (currentContent != null && currentContent.getBody() != null && currentContent.getBody().getRedPacketEntity() != null) {
				LiveStats.uploadMediaClick(false, currentContent, activity, repository);
				RedPacketClickHelper.handleClick(activity, repository, currentContent);
			}
			ASMProbeHelp.getInstance().trackViewOnClick(v, false);
		});
	}

	/**
	 * 设置当前红包内容
	 */
	public final void setContent(LiveMediaContent content) {
		// Tracking runs before the field is assigned and the view refreshed; content must be
		// non-null because processContent reads its command id.
		processContent(content);
		LiveStats.recordExposure(false, content, activity, repository);
		currentContent = content;
		updateView();
	}

	/**
	 * 清除当前红包
	 */
	public final void clearContent() {
		currentContent = null;
		updateView();
	}

	/**
	 * 从Map中更新红包内容
	 */
	public final void updateContentFromMap(Map<String, List<LiveMediaEntity>> map) {
		// Unlike refreshFromMap's caching step, this method does not call processContent; it only
		// picks the current packet and records exposure.
		if (map == null || map.size() == 0) return;

		for (List<LiveMediaEntity> entities : map.values()) {
			// A null or empty list is skipped and the scan goes on with the remaining lists.
			if (entities == null || entities.size() == 0) continue;

			for (LiveMediaEntity entity : entities) {
				if (entity == null) continue;

				try {
					// A null command id throws here, is caught below, and only skips this entity.
					if (entity.getCmdId().equals("913") && entity.getContentEntity() != null) {
						// 检查是否需要更新当前显示的红包
						if (entity.getContentEntity().getBody() != null &&
								StringUtils2.isNotEmpty(entity.getContentEntity().getBody().getMediaMessageId())) {

							// The return ends the whole scan, including lists not yet visited, as
							// soon as the packet already shown turns up.
							if (currentContent != null && currentContent.getBody() != null &&
									StringUtils2.isNotEmpty(currentContent.getBody().getMediaMessageId()) &&
									entity.getContentEntity().getBody().getMediaMessageId()
											.equals(currentContent.getBody().getMediaMessageId())) {
								// 已经在显示同一个红包，无需更新
								return;
							}
						}

						// Each match overwrites the field, so the last 913 entity in iteration
						// order wins; with A then B and nothing shown, both are exposed and B ends
						// up current.
						currentContent = entity.getContentEntity();
						LiveStats.recordExposure(false, entity.getContentEntity(), activity, repository);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 从Map刷新红包状态
	 */
	public void refreshFromMap(Map<String, List<LiveMediaEntity>> map) {
		// 缓存所有任务红包
		cacheMapContents(map);

		// 更新当前红包（只显示一个）
		updateContentFromMap(map);

		updateView();
	}

	/**
	 * 处理红包隐藏事件
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PacketHideEvent event) {
		// The hide event only clears the overlay when its message id equals the shown packet's id;
		// other ids are ignored.
		if (event.getType().equals("live.mission.packet.hide") &&
				event.getContent() != null &&
				event.getContent().getBody() != null &&
				StringUtils2.isNotEmpty(event.getContent().getBody().getMediaMessageId())) {

			if (currentContent != null && currentContent.getBody() != null &&
					StringUtils2.isNotEmpty(currentContent.getBody().getMediaMessageId()) &&
					event.getContent().getBody().getMediaMessageId().equals(currentContent.getBody().getMediaMessageId())) {

				clearContent();
			}
		}
	}

	/**
	 * 更新计时显示
	 */
	private void updateTimer(MissionPacketCountEntity entity) {
		long currentTime = System.currentTimeMillis();
		// Example: start 10000, count 60000 and now 40000 gives 30000 ms left, which
		// DateUtils.formatClock renders; once now passes 70000 the timer is hidden.
		long futureTime = entity.getStartTime() + entity.getCountTime();

		if (currentTime > futureTime) {
			timerText.setVisibility(View.GONE);
		} else {
			timerText.setVisibility(View.VISIBLE);
			long remainingTime = (entity.getStartTime() + entity.getCountTime()) - System.currentTimeMillis();
			String formattedTime = DateUtils.formatClock(remainingTime);
			timerText.setText(formattedTime);
		}
	}

	/**
	 * 处理倒计时事件
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MissionPacketCountdownEvent event) {
		// Only events for the shown packet's id pass; both ongoing and finished events refresh the
		// timer, and any other type is ignored.
		if (currentContent != null && event.getMessageId().equals(currentContent.getBody().getMediaMessageId())) {
			switch (event.getType()) {
				case "mission.packet.countdown.ongoing":
				case "mission.packet.countdown.finished":
					scheduleTimerUpdate(event.getCountEntity());
					break;
			}
		}
	}

	/**
	 * 更新红包视图显示
	 */
	public final void updateView() {
		// 根据currentContent是否为空来决定显示或隐藏
		if (currentContent != null) {
			// Exceptions from the icon load are printed and swallowed so the overlay still becomes
			// visible; the load is skipped for a destroyed or finishing activity.
			packetLayout.setVisibility(View.VISIBLE);

			// 加载红包图标
			try {
				if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
					Glide.with(activity)
							.load(ImageLoader.getInstance().buildGlideUrl(currentContent.getBody().getFinalIcon()))
							.into(packetImage);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 先隐藏计时
			timerText.setVisibility(View.GONE);
			// 设置点击监听器
			initClickListener();
		} else {
			packetLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 缓存Map中所有合法的红包内容
	 */
	public final void cacheMapContents(Map<String, List<LiveMediaEntity>> map) {
		// Runs over the same map as updateContentFromMap but keeps every entity with a content and
		// body, not only the one shown.
		if (map == null || map.size() == 0) return;

		for (List<LiveMediaEntity> entities : map.values()) {
			// As in updateContentFromMap, a null or empty list is skipped and the scan goes on.
			if (entities == null || entities.size() == 0) continue;

			for (LiveMediaEntity entity : entities) {
				if (entity != null && entity.getContentEntity() != null &&
						entity.getContentEntity().getBody() != null) {
					// processContent filters by command id, so only 913 contents reach the
					// tracker.
					processContent(entity.getContentEntity());
				}
			}
		}
	}

	/**
	 * 处理红包内容
	 */
	public final void processContent(LiveMediaContent content) {
		// Content must be non-null; getCmdId() is dereferenced without a check.
		if (content.getCmdId().equals("913")) {
			MissionPacketTracker.track(content);
		}
	}

	/**
	 * 安排计时器更新
	 */
	public final void scheduleTimerUpdate(MissionPacketCountEntity entity) {
		if (currentContent != null && entity != null) {
			// Posting defers the update onto the view's message queue, and the lambda uses the
			// captured count entity rather than re-reading state.
			timerText.post(() -> updateTimer(entity));
		}
	}

	@Override
	public void onDestroy() {
		// MissionPacketTracker is cleared through a static call after the base teardown.
		super.onDestroy();
		// 清除任务红包跟踪器
		MissionPacketTracker.clear();
	}

	/**
	 * 处理红包socket消息
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LiveSocketMessage dialogBean) {
		// Only socket messages of this type with a non-empty command id go on; other command ids
		// are ignored here.
		if ("live.socket.message".equals(dialogBean.getType())) {
			LiveMediaContent content = dialogBean.getContent();
			if (content == null || !StringUtils2.isNotEmpty(content.getCmdId())) {
				return;
			}

			if ("913".equals(content.getCmdId())) {
				// A delete for a different id than the shown packet does nothing; a non-deleted
				// 913 message always replaces the shown packet through setContent.
				if (content.getBody().isDeleted()) {
					// 红包被删除，通过ID匹配进行删除
					if (currentContent != null && currentContent.getBody() != null &&
							StringUtils2.isNotEmpty(currentContent.getBody().getMediaMessageId()) &&
							currentContent.getBody().getMediaMessageId().equals(content.getBody().getMediaMessageId())) {
						// 发布事件
						EventBus.getDefault().post(new DialogEvent("remoe.media", content.getBody().getMediaMessageId()));
						clearContent();
					}
				} else {
					// 新红包或更新红包，直接替换当前显示
					setContent(content);
				}
			}
		}
	}

}
