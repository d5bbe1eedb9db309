package net.torrilor.csdnplus.Interface;

/**
 * 回调接口，在TopicDetailActivty中实现，用于当点击能一个点赞☆➀等图片时，重新加载页面的数据
 * 
 * 
 */
public interface TopicDetailUpStatusInterface {
	/**
	 * 调用该接口的方法，在返回点赞等接口时，更新点赞等View的状态
	 * 
	 * @param success
	 *            请求是否成功
	 * @param message
	 *            请求返回的信息
	 */

	public void loadingOver(boolean success, String message);

	/**
	 * 调用该接口的方法，在返回点赞等接口时，更新点赞等View的状态
	 * 
	 * @param upCount
	 *            点赞的数量
	 * @param downCount
	 *            落井下石的数量
	 * @param replies
	 *            评论的条数
	 * @param up
	 *            是否以点赞
	 * @param down
	 *            是否以落井下石
	 * @param favorate
	 *            是否收藏
	 * @param position
	 *            当前操作对应position位置
	 */

	public void upStatus(int upCount, int downCount, int replies, boolean up,
			boolean down, boolean favorate, int position);

	/**
	 * 调用该接口的方法，在返回点赞等接口时，更新详情界面的标题、作者等信息
	 * 
	 * @param title
	 *            帖子的标题
	 * @param name
	 *            发帖子的作者
	 * @param views
	 *            帖子查看数量
	 * @param time
	 *            帖子的发表时间
	 * @param level
	 *            是否为高级帖子
	 */

	public void setTopicInfo(String title, String name, int views,
			String time, boolean level);

	/**
	 * 调用该接口的方法，当Q提问中的Bounty选项中选择了一个评论时，则更新帖子的详情
	 */

	public void upDataPostList();

	/**
	 * 调用该接口的方法，让该Activity对应的帖子正序或倒叙排列
	 */
	public void reverseTopicReply();
}
