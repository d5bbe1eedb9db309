/*
 * Groups a user's recent-post value, fan count as text, and an array of blog titles.
 */
package net.torrilor.csdnplus.bean;

 /*  最近发表的博客数*/
public class PostRecently {
	public String postrecently;
	public String fansCount;//粉丝数
	public String username;
	public String[] blogTitles; // 博客标题
}
