/*
 * Turns a list of notification models into list rows. Each time a row is bound, the model's
 * longTitle HTML is parsed into usernames, a source title and link, and the leftover text, and
 * these are stored back on the model. The parse happens once per model, unless it found no user
 * and no title. The row's Holder is bound to the item layout by ViewUtils and kept in the view's
 * tag. It then applies the day or night colours, fills in the texts and the read marker, and makes
 * the user name open that user's profile.
 */
package net.torrilor.csdnplus.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OtherHisActivity;
import net.torrilor.csdnplus.bean.MyNotificationModel;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;

import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.nodes.TagNode;
import org.htmlparser.nodes.TextNode;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

/**
 * 我的通知列表
 * 
 * @see MyNotificationModel
 */
public class MyNotificationAdapter extends BaseAdapter {

	public static final int NOTIFY_TYPE_BLOG_COMMENT = 101;
	public static final int NOTIFY_TYPE_ASK_ANSWER = 726;
	public static final int NOTIFY_TYPE_ASK_ANSWER_COMMENT = 724;
	public static final int NOTIFY_TYPE_ASK_ANSWER_ACCEPT = 725;
	public static final int NOTIFY_TYPE_BBS_COMMENT = 300;
	public static final int NOTIFY_TYPE_BBS_QUOTE = 308;
	public static final int NOTIFY_TYPE_GEEK_COMMENT = 20003;
	public static final int NOTIFY_TYPE_GEEK_REPlY = 20004;
	public static final int NOTIFY_TYPE_GEEK_GOOD = 20017;

	/**
	 * Placeholder name stored when a user_name div has no text; text nodes equal to it are left
	 * out of typeString, and a row showing it gets a disabled name view so it cannot open a
	 * profile.
	 */
	public static final String USER_NULL = "用户";

	private String TAG = MyNotificationAdapter.class.getSimpleName();

	private Context mContext;
	/**
	 * Replaced by the constructor's list, which may be null; getCount then reports no rows, so
	 * getItem is never reached.
	 */
	private List<MyNotificationModel> mList = new ArrayList<MyNotificationModel>();
	private Resources re;// Resources 资源处理类

	public MyNotificationAdapter(Context activity,
			List<MyNotificationModel> list) {
		mContext = activity;
		mList = list;
		re = mContext.getResources();// 实例化了context的资源处理类
	}

	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	public MyNotificationModel getItem(int position) {
		return mList.get(position);

	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView and its Holder when given, otherwise inflates my_notification_item; the
	 * render steps below run for new and recycled rows alike, so every view field is reset from
	 * the current model.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		MyNotificationModel notifyModel = getItem(position);// 创建notifyModel对象，取出标记为position下的数据
		Holder holder;// 定义holder对象
		if (convertView == null) {
			holder = new Holder();// 实例化holder对象
			convertView = View.inflate(mContext, R.layout.my_notification_item,
					null);// 混合加载R.layout.my_notification_item，相当于实例化

			ViewUtils.inject(holder, convertView);// 将holder与my_notification_item绑定
			convertView.setTag(holder);// 实例化holder,标记为Tag
			// ViewUtils fills only the @ViewInject fields, so the row root is stored by hand here;
			// setItemBackgroundColor needs it.
			holder.contentView = (ViewGroup) convertView;// 显式类型转换，holder
															// ViewGorup contentView 父视图
		} else {
			// 取出Tag
			holder = (Holder) convertView.getTag();
		}

		// 解析html
		parseNotifyHtml(notifyModel);

		// 设置白天或者夜间模式背景颜色
		holder.setItemBackgroundColor();

		// 设置内容显示
		holder.setItemText(notifyModel);

		// 设置各个组件的点击事件
		holder.setOnClickListener(position);

		return convertView;
	}

	/**
	 * 解析notifyModel内容为一些简单的元素
	 * 
	 * @param notifyModel
	 *            待解析的模型
	 */
	void parseNotifyHtml(MyNotificationModel notifyModel) {
		// 如果notifyModel里用户名不为空，或者资源名不为空，直接退出
		if (notifyModel.usernames.size() > 0
				|| notifyModel.sourceTitle != null)
			return;

		/*
		 * longTitle格式如：
		 * <div><div class="user_name">【用户名1】</div><a href="【资源链接】">【资源名】</a> 有了新的
		 * <a href="【评论链接】">评论</a> ，点击查看详情。（普通类型）
		 * 
		 * <div><div class="user_name">【用户名1】</div>回答了您的问题
		 * <a href="【资源链接】">【资源名】</a> ，点击查看详情。（回答类型）
		 * 
		 * <a href="【资源链接】">【资源名】</a>您发布的问题被采纳了~继续寻找绩效与能力的平衡到
		 * <div><div class="user_name">【用户名1】</div>、<div
		 * class="user_name">【用户名2】</div>、<div class="user_name">【用户名3】</div></div>名回答
		 * ，快去看看吧！点击查看详情。（问题被采纳类型）
		 */
		String htmlcode = String.format("<div>%s</div>", notifyModel.longTitle);
		// Wrapping longTitle in one more div makes anchors and text that sit outside any div (as
		// in the accepted-answer format) children of a matched div, so they are still walked.
		Parser parser = Parser.createParser(htmlcode, "GBK");
		Log.d(TAG, "解析 " + notifyModel.longTitle);
		List<String> usernames = new ArrayList<String>();
		String sourceLink = null;
		String sourceTitle = null;
		StringBuilder typeStringBuilder = new StringBuilder();

		try {
			// Every div is matched, nested ones included. The children of a user_name div are not
			// walked, so its text is not appended to typeString. Other text nodes are appended
			// unless they are exactly USER_NULL or a comma.
			TagNameFilter filter = new TagNameFilter("div");
			NodeList nodelist = parser.extractAllNodesThatMatch(filter);

			// For the plain comment format, the inner div's children give the user_name div to
			// usernames, each anchor's href and text to sourceLink and sourceTitle, and the text
			// between them to typeString; since each anchor overwrites the last, the second
			// anchor, 评论, and its link are what remain.
			for (int i = 0; i < nodelist.size(); i++) {
				TagNode node = (TagNode) nodelist.elementAt(i);
				if ("user_name".equals(node.getAttribute("class")))
					continue;
				NodeList childrenNodes = node.getChildren();
				for (int j = 0; j < childrenNodes.size(); j++) {
					Node childNode = childrenNodes.elementAt(j);
					String plainString = childNode.toPlainTextString();
					// Any tag child that is not a user_name div, a nested div included, counts as
					// a source: its non-empty text becomes sourceTitle.
					if (childNode instanceof TagNode) {
						TagNode tagNode = (TagNode) childNode;

						String className = tagNode.getAttribute("class");
						String href = tagNode.getAttribute("href");
						if (className != null && className.equals("user_name")) {
							// An empty user_name div still adds an entry, USER_NULL, so the row
							// still takes the name layout.
							if (!plainString.equals(""))
								usernames.add(plainString);
							else
								usernames.add(USER_NULL);
						} else {
							// Only a non-empty href is taken; when none is found, the model's
							// existing sourceLink is kept (see below).
							if (href != null && !href.equals(""))
								sourceLink = href;
							if (!plainString.equals(""))
								sourceTitle = plainString;
						}
					} else if (childNode instanceof TextNode) {
						if (plainString.equals(USER_NULL)
								|| plainString.equals(","))
							continue;
						typeStringBuilder.append(plainString);

					}

				}
			}

			// Results are written only after the walk completes; on a ParserException the model is
			// left unchanged, so with no usernames and no sourceTitle it is parsed again on the
			// next bind.
			notifyModel.usernames = usernames;
			notifyModel.sourceTitle = sourceTitle;
			if (sourceLink != null)
				notifyModel.sourceLink = sourceLink;
			notifyModel.typeString = typeStringBuilder.toString();

			Log.d(TAG, "username " + usernames.toString());
			Log.d(TAG, "sourceTitle " + sourceTitle);
			Log.d(TAG, "sourceLink " + sourceLink);
		} catch (ParserException e) {
			e.printStackTrace();
		}

	}

	private class Holder {
		public ViewGroup contentView;

		@ViewInject(R.id.tv_name)
		private TextView tv_name;// 用户名

		@ViewInject(R.id.tv_desc)
		private TextView tv_desc;// 内容简述

		@ViewInject(R.id.tv_title)
		private TextView tv_title;// 内容标题

		@ViewInject(R.id.tv_time)
		private TextView tv_date;// 时间

		@ViewInject(R.id.iv_markread)
		private View iv_markread;

		/**
		 * 设置白天或者夜间模式背景颜色
		 * 
		 **/
		private void setItemBackgroundColor() {
			
			// The global day flag is read on every bind, so rows recycled after a mode switch pick
			// up the new colours.
			if (CSDNApp.isDayFlag) {// 判断是否为白天模式
				tv_title.setTextColor(re.getColor(R.color.black));// 获取资源文件中的标题颜色
																	// return
																	// int
				// 设置打开的日间背景颜色，调color.xml里面的颜色
				tv_date.setTextColor(re.getColor(R.color.second_title_color));// 获取资源文件中的日期颜色
																				// return
																				// int
				contentView.setBackgroundResource(R.drawable.my_bg_color);// 获取my_bg_color背景颜色
			} else {
				// 设置打开的夜间背景颜色
				tv_title.setTextColor(re.getColor(R.color.black));// 获取资源文件中的标题颜色
																	// 黑
				tv_date.setTextColor(re.getColor(R.color.night_white));// 获取资源文件中的日期颜色
																		// 白
				contentView.setBackgroundResource(R.drawable.my_bg_night_color);// 获取my_bg_night_color背景颜色
			}

		}

		/**
		 * 设置内容显示
		 * 
		 * @param notifyModel
		 *            待显示的通知模型
		 */
		private void setItemText(MyNotificationModel notifyModel) {
			// create_at is turned into a Long timestamp, converted to a Date and then to a display
			// string.
			String dateText = DateConverter.displayTime(DateConverter
					.TimestampToDate(Long.valueOf(notifyModel.create_at)));

			// With no parsed usernames, the name and description are hidden and the raw longTitle
			// is rendered as HTML in the title view.
			if (notifyModel.usernames.size() == 0) {
				tv_name.setVisibility(View.GONE);
				tv_desc.setVisibility(View.GONE);
				tv_title.setVisibility(View.VISIBLE);// 显示内容标题

				// 只显示原始的html标签
				Utils.setHtmlToTextView(tv_title, notifyModel.longTitle);
			} else {
				// 显示实体
				tv_name.setVisibility(View.VISIBLE);
				tv_desc.setVisibility(View.VISIBLE);
				// The title is shown only when the parse found non-empty anchor text.
				tv_title.setVisibility(notifyModel.sourceTitle != null
						&& !notifyModel.sourceTitle.equals("") ? View.VISIBLE
						: View.GONE);

				// Only the first username is shown, so in a multi-user notification the others are
				// not displayed.
				String username = notifyModel.usernames.get(0);
				tv_name.setText(username);
				tv_desc.setText(notifyModel.typeString);
				tv_title.setText(notifyModel.sourceTitle);

				// A disabled view gets no clicks, so the placeholder name never opens a profile.
				tv_name.setEnabled(!tv_name.getText().equals(USER_NULL));
			}
			tv_date.setText(dateText);// 显示时间

			// 设置是否已读标签
			iv_markread.setVisibility(notifyModel.isReaded == 1 ? View.GONE
					: View.VISIBLE);

		}

		/**
		 * 设置各个组件的点击事件
		 * 
		 * @param position
		 *            当前操作的项的位置
		 */
		public void setOnClickListener(final int position) {
			// The listener is set again on every bind and reads tv_name's text at click time, so a
			// recycled row opens the profile of the user it now shows.
			tv_name.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						MobclickAgent.onEvent(mContext,
								"profile_b_from_notify");
						// The profile screen gets the username plus a photo URL built from it by
						// Utils.getUserPhotoUrl.
						String img = Utils.getUserPhotoUrl(tv_name.getText()
								.toString());
						Bundle bundle = new Bundle();
						bundle.putString("username", tv_name.getText()
								.toString());
						bundle.putString("imageUrl", img);
						Intent intent = new Intent(mContext,
								OtherHisActivity.class);
						intent.putExtras(bundle);
						mContext.startActivity(intent);

					} catch (Exception ex) {
						// Any failure while logging the event or starting the activity is printed
						// and the click is dropped.
						ex.printStackTrace();
					}
				}
			});
		}
	}
}
