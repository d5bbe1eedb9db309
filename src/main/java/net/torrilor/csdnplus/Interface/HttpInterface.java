/*
 * Groups callback interfaces, one per network request, each handing its parsed result back to the
 * caller. List requests deliver bean arrays. Detail, vote, reply and add-comment requests deliver
 * a single bean. Edit, publish, count and title requests deliver a raw String that the receiver
 * must interpret.
 */
package net.torrilor.csdnplus.Interface;

import net.torrilor.csdnplus.bean.AllCommunity;
import net.torrilor.csdnplus.bean.CommsWithId;
import net.torrilor.csdnplus.bean.CommunityDetail;
import net.torrilor.csdnplus.bean.GeeksByUsername;
import net.torrilor.csdnplus.bean.InfoContent;
import net.torrilor.csdnplus.bean.PublishDetail;
import net.torrilor.csdnplus.bean.ReplyOneResult;
import net.torrilor.csdnplus.bean.UpdownResult;
import net.torrilor.csdnplus.bean.UserCommunity;

public class HttpInterface {
	public interface LatestNewsCallback{
		public void latestNewsCallback(InfoContent[] results);
	};
	
	public interface AllCommunityCallback{
		public void allCommunityCallback(AllCommunity[] allCommunitys);
	};
	public interface UserCommunityCallback{
		public void userCommunityCallback(UserCommunity[] userCommunitys);
	};
	
	public interface GeeksByUsernameCallback{
		public void geeksByUsernameCallback(GeeksByUsername[] geeksByUsername);
	};
	
	/**
	 * This delivers CommsWithId[], the same type CommsWithIdCallback receives, not a
	 * GeeksByUsername array.
	 */
	public interface GeeksByIdCallback{
		public void geeksByIdCallback(CommsWithId[] geeks);
	};
	
	public interface CommsWithIdCallback{
		public void commsWithIdCallback(CommsWithId[] comm);
	};
	
	public interface CommunityDetailCallback{
		public void communityDetailCallback(CommunityDetail result);
	};
	
	/**
	 * A String result arrives unparsed, so any success check is left to the implementer.
	 */
	public interface EditCommunityCallback{
		public void editCommunityCallback(String result);
	};
	
	public interface PublishGeekCallback{
		public void publishGeekCallback(String result);
	};
	public interface GeekCountByUsernameCallback{
		public void geekCountByUsernameCallback(String result);
	};
	
	public interface GetTitleByUrlCallback{
		public void getTitleByUrlCallback(String result);
	};
	/**
	 * Up and down votes both report through UpdownResult and differ only by callback.
	 */
	public interface NewsCommentUpCallback{
		public void newsCommentUpCallback(UpdownResult result);
	};
	public interface NewsCommentDownCallback{
		public void newsCommentDownCallback(UpdownResult result);
	};
	/**
	 * Both reply callbacks deliver ReplyOneResult, so one handler can serve either.
	 */
	public interface NewsCommentReplyCallback{
		public void newsCommentReplyCallback(ReplyOneResult result);
	};
	public interface NewsCommentReply2Callback{
		public void newsCommentReply2Callback(ReplyOneResult result);
	};
	/**
	 * A newly added comment comes back as a PublishDetail bean.
	 */
	public interface NewsAddCommentCallback{
		public void newsAddCommentCallback(PublishDetail result);
	};
	
}
