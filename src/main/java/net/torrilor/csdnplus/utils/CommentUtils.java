/*
 * Helpers for the up-vote and down-vote state of comments in several list types. The is* methods
 * decide whether the logged-in user has voted, from comma-separated name lists, 0/1 integers or
 * booleans. The set*DataStatus methods apply one vote action to per-position maps of flags and
 * counts and to the backing item, while setItemUpDownStatus repaints counts and icons for an
 * action. Every count lookup unboxes a map value, so the position must already be a key or a
 * NullPointerException follows.
 */
package net.torrilor.csdnplus.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AnswerList;
import net.torrilor.csdnplus.bean.NewsGeekCommentList;
import net.torrilor.csdnplus.bean.TopicReply;

public class CommentUtils {

	// 判断当前评论是否被客户端用户踩过
	public static boolean isDown(String dislike_people){
		boolean isDown = false;
		if(dislike_people != null && !dislike_people.equals("")){
			String [] downer_name = dislike_people.split(",");
			int down_num = downer_name.length;
			for(int i=0; i<down_num; i++){
				if(downer_name[i].equals(CSDNApp.getUserName())){
					isDown = true;
				}
			}
			return isDown;
		}else{
			return isDown;
		}
	}
	
	// 判断当前评论是否被客户端用户点赞
	public static boolean isUp(String like_people){
		boolean isUp = false;
		if(like_people != null && !like_people.equals("")){
			String [] upper_name = like_people.split(",");
			int up_num = upper_name.length;
			for(int i=0; i<up_num; i++){
				if(upper_name[i].equals(CSDNApp.getUserName())){
					isUp = true;
				}
			}
			return isUp;
		}else{
			return isUp;
		}
	}
	
    // 设置评论项是否已经被当前用户点了赞
	public static void setItemUp(TextView tvup, ImageView ivup, Resources re){
		Drawable drawable = re.getDrawable(R.drawable.comment_list_up2);
		ivup.setImageDrawable(drawable);
		tvup.setTextColor(re.getColor(R.color.red_color));
	}
	
	// 设置评论项是否已经被当前用户踩了
	public static void setItemDown(TextView tvdown, ImageView ivdown, Resources re){
		Drawable drawable = re.getDrawable(R.drawable.comment_list_down2);
		ivdown.setImageDrawable(drawable);
		tvdown.setTextColor(re.getColor(R.color.red_color));
	}
	
	/**
	 * Shows the result of an action without changing the maps: which 0 is like, 1 is unlike, 2 is
	 * dislike, 3 is undislike, and other values do nothing after the drawables load. Displayed
	 * values are the cached count plus or minus one, and decrements below zero show "0"; e.g. an
	 * up count of 0 after unlike shows 0, not -1.
	 */
	public static void setItemUpDownStatus(int which, TextView tv_up_count, TextView tv_down_count, ImageView iup, ImageView idown, int position,
			Resources re, Map<Integer, Integer> upCount, Map<Integer, Integer> downCount, boolean upFlag, boolean downFlag){	
		int redcolor = re.getColor(R.color.red_color);
		int blackcolor = re.getColor(R.color.published_in);
		Drawable downdrawablered = re.getDrawable(R.drawable.comment_list_down2);
		Drawable downdrawableblack = re.getDrawable(R.drawable.comment_list_down);
		Drawable updrawablered = re.getDrawable(R.drawable.comment_list_up2);
		Drawable updrawableblack = re.getDrawable(R.drawable.comment_list_up);
		switch(which){
		case 0:
			// 点赞
			tv_up_count.setTextColor(redcolor);
			tv_down_count.setTextColor(blackcolor);
			iup.setImageDrawable(updrawablered);
			idown.setImageDrawable(downdrawableblack);
			// A like while downFlag is set also shows the down count lowered by one, clamped at
			// zero.
			if(downFlag == true){
				if((downCount.get(position) -1) < 0){
					tv_down_count.setText("0");
				}else{
					tv_down_count.setText(Integer.toString(downCount.get(position) -1));
				}					
			}
			tv_up_count.setText(Integer.toString(upCount.get(position)+1));
			break;
		case 1:
			// 取消赞
			tv_up_count.setTextColor(blackcolor);
			iup.setImageDrawable(updrawableblack);
			if((upCount.get(position) - 1) < 0){
				tv_up_count.setText("0");
			}else{
				tv_up_count.setText(Integer.toString(upCount.get(position) -1));
			}
			break;
		case 2:
			//踩
			tv_up_count.setTextColor(blackcolor);
			tv_down_count.setTextColor(redcolor);
			iup.setImageDrawable(updrawableblack);
			idown.setImageDrawable(downdrawablered);
			// A dislike while upFlag is set also shows the up count lowered by one, clamped at
			// zero.
			if(upFlag == true){
				if((upCount.get(position) - 1) < 0){
					tv_up_count.setText("0");
				}else{
					tv_up_count.setText(Integer.toString(upCount.get(position) -1));
				}
			}
			tv_down_count.setText(Integer.toString(downCount.get(position)+1));
			break;
		case 3:
			 // 取消踩
			tv_down_count.setTextColor(blackcolor);
			idown.setImageDrawable(downdrawableblack);
			if((downCount.get(position) -1) < 0){
				tv_down_count.setText("0");
			}else{
				tv_down_count.setText(Integer.toString(downCount.get(position) -1));
			}
			break;
			default:
		}
	}
	
	/**
	 * Only the value 1 counts as voted; 0 and any other number give false.
	 */
	public static boolean isAskUp(int is_vote){
		boolean isUp = false;
		if(is_vote == 1){
			isUp = true;
		}
		return isUp;
	}
	
	/**
	 * Same 1-only rule as isAskUp, applied to the down-vote field.
	 */
	public static boolean isAskDown(int is_vote){
		boolean isDown = false;
		if(is_vote == 1){
			isDown = true;
		}
		return isDown;
	}
	
	/**
	 * Returns its argument unchanged.
	 */
	public static boolean isBbsUp(boolean is_digged){
		boolean isUp = is_digged;
		return isUp;
	}
	
	public static boolean isBbsDown(boolean is_buryed){
		boolean isDown = is_buryed;
		return isDown;
	}


	
	/**
	 * Applies a vote action at pos to the flag and count maps and to the item: 2 likes and 5
	 * dislikes, flags 1 and 6 (unlike) make identical changes, and so do 3 and 4 (undislike);
	 * other flags change nothing. Flags are stored as the strings "true" and "false". Counts
	 * change without the zero clamp used for display, e.g. a count of 0 with flag 1 becomes -1.
	 */
	public static void setCommentUpDownDataStatus(int flag, int pos, Map<Integer, String> upFlag, Map<Integer, String> downFlag, Map<Integer, Integer> upCount, 
			Map<Integer, Integer> downCount, List<NewsGeekCommentList.CommentItem> commentItems){
		switch(flag){
		case 1:
			// 单纯取消点赞
			upFlag.put(pos, "false");
			upCount.put(pos, upCount.get(pos) -1);
			commentItems.get(pos).like_people="";
			break;
		case 2:
			// 单纯点赞
			upFlag.put(pos, "true");
			upCount.put(pos, upCount.get(pos) +1);
			// The name list is replaced by this user alone, so isUp on this item then matches only
			// the current user.
			commentItems.get(pos).like_people = CSDNApp.getUserName();
			break;
		case 3:
			// 取消踩
			downFlag.put(pos, "false");
			downCount.put(pos, downCount.get(pos) -1);
			commentItems.get(pos).dislike_people = "";
			break;
		case 4:
			// 单纯取消踩
			downFlag.put(pos, "false");
			downCount.put(pos, downCount.get(pos) -1);
			commentItems.get(pos).dislike_people = "";
			break;
		case 5:
			// 单纯点踩
			downFlag.put(pos, "true");
			downCount.put(pos, downCount.get(pos) +1);
			commentItems.get(pos).dislike_people = CSDNApp.getUserName();
			break;
		case 6:
			// 取消点赞
			upFlag.put(pos, "false");
			upCount.put(pos, upCount.get(pos) -1);
			commentItems.get(pos).like_people = "";
			break;
		}
	}
	
	/**
	 * Same six actions as setCommentUpDownDataStatus, applied to a child reply instead of a list
	 * item.
	 */
	public static void setWhoseCommentUpDownDataStatus(int flag, int pos, Map<Integer, String> upFlag, Map<Integer, String> downFlag, Map<Integer, Integer> upCount, 
			Map<Integer, Integer> downCount, NewsGeekCommentList.CommentItem.Children c){
		switch(flag){
		case 1:
			// 单纯取消点赞
			upFlag.put(pos, "false");
			upCount.put(pos, upCount.get(pos) -1);
			c.like_people="";
			break;
		case 2:
			// 单纯点赞
			upFlag.put(pos, "true");
			upCount.put(pos, upCount.get(pos) +1);
			c.like_people = CSDNApp.getUserName();
			break;
		case 3:
			// 取消踩
			downFlag.put(pos, "false");
			downCount.put(pos, downCount.get(pos) -1);
			c.dislike_people = "";
			break;
		case 4:
			// 单纯取消踩
			downFlag.put(pos, "false");
			downCount.put(pos, downCount.get(pos) -1);
			c.dislike_people = "";
			break;
		case 5:
			// 单纯点踩
			downFlag.put(pos, "true");
			downCount.put(pos, downCount.get(pos) +1);
			c.dislike_people = CSDNApp.getUserName();
			break;
		case 6:
			// 取消点赞
			upFlag.put(pos, "false");
			upCount.put(pos, upCount.get(pos) -1);
			c.like_people = "";
			break;
		}
	}
	
	/**
	 * Same six actions, recording the vote on the answer as 1 or 0 in voted_up and voted_down, the
	 * form isAskUp and isAskDown read.
	 */
	public static void setAskCommentUpDownDataStatus(int flag, int pos, Map<Integer, String> upFlag, Map<Integer, String> downFlag, Map<Integer, Integer> upCount, 
			Map<Integer, Integer> downCount, AnswerList.AnswerItem answerItem){
		switch(flag){
		case 1:
			// 单纯取消点赞
			upFlag.put(pos, "false");
			upCount.put(pos, upCount.get(pos) -1);
			answerItem.voted_up=0;
			break;
		case 2:
			// 单纯点赞
			upFlag.put(pos, "true");
			upCount.put(pos, upCount.get(pos) +1);
			answerItem.voted_up = 1;
			break;
		case 3:
			// 取消踩
			downFlag.put(pos, "false");
			downCount.put(pos, downCount.get(pos) -1);
			answerItem.voted_down = 0;
			break;
		case 4:
			// 单纯取消踩
			downFlag.put(pos, "false");
			downCount.put(pos, downCount.get(pos) -1);
			answerItem.voted_down = 0;
			break;
		case 5:
			// 单纯点踩
			downFlag.put(pos, "true");
			downCount.put(pos, downCount.get(pos) +1);
			answerItem.voted_down = 1;
			break;
		case 6:
			// 取消点赞
			upFlag.put(pos, "false");
			upCount.put(pos, upCount.get(pos) -1);
			answerItem.voted_up = 0;
			break;
		}
	}
	
	/**
	 * Same map changes as the other variants, but flag 3 also sets isDigged to true and flag 6
	 * also sets isBuryed to true, so those flags are not interchangeable with 4 and 1 here. The
	 * TopicReply passed in is changed in place and returned.
	 */
	public static TopicReply setBbsCommentUpDownDataStatus(int flag, int pos, Map<Integer, String> upFlag, Map<Integer, String> downFlag, Map<Integer, Integer> upCount, 
			Map<Integer, Integer> downCount,  TopicReply tr){
		switch(flag){
		case 1:
			// 单纯取消点赞
			upFlag.put(pos, "false");
			upCount.put(pos, upCount.get(pos) -1);
			tr.isDigged = false;
			break;
		case 2:
			// 单纯点赞
			upFlag.put(pos, "true");
			upCount.put(pos, upCount.get(pos) +1);
			tr.isDigged = true;
			break;
		case 3:
			// 取消踩
			downFlag.put(pos, "false");
			downCount.put(pos, downCount.get(pos) -1);
			tr.isDigged = true;
			tr.isBuryed = false;
			break;
		case 4:
			// 单纯取消踩
			downFlag.put(pos, "false");
			downCount.put(pos, downCount.get(pos) -1);
			tr.isBuryed = false;
			break;
		case 5:
			// 单纯点踩
			downFlag.put(pos, "true");
			downCount.put(pos, downCount.get(pos) +1);
			tr.isBuryed = true;
			break;
		case 6:
			// 取消点赞
			upFlag.put(pos, "false");
			upCount.put(pos, upCount.get(pos) -1);
			tr.isDigged = false;
			tr.isBuryed = true;
			break;
		}
		return tr;
	}
   
}
