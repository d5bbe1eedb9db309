/*
 * Holds one news article's details behind accessor pairs. Most values, including counts, times and
 * ids, are kept as Strings; four vote and favourite values are ints. The int fields and share_url
 * are also public, so code may set them directly or through setters with the same effect. No
 * accessor checks, converts or copies anything: each getter returns the stored value and each
 * setter overwrites it, including with null.
 */
package net.torrilor.csdnplus.bean;

public class NewsDetailList {
	
	/**
	 * Every String field starts as null until it is set, so callers must handle null before
	 * parsing or displaying a value.
	 */
	private String code;
	private String created_at;//创建时间
	private String title;	//资讯标题
	private String article_category;//资讯分类
	/**
	 * A count held as text; reading it as a number needs parsing, which fails on null or on
	 * non-digit text.
	 */
	private String comment_count;//评论数
	private String status;
	private String author_source;//作者
	private String copyright;//版权所属
	private String channel_id;
	private String original_author;//原始作者
	private String content;//内容
	private String short_title;

	private String flag;
	private String updated_at;//更新时间
	private String url_source;
	private String sort_time;	//排序时间
	private String slug;
	
	private String thumb;//图片
	private String tag;
	private String operator_time;
	private String discription;//摘要
	/**
	 * Also a count kept as text, with the same parsing caveat as comment_count.
	 */
	private String click;
	private String update_timestamp;
	private String web_source;
	private String article_type;
	private String id;
	/**
	 * These four ints are public and also have accessors. Both routes touch the same field, and
	 * each starts at 0.
	 */
	public int ding;
	public int cai;
	public int is_fav;
	public int ding_cai;
	/**
	 * Public with no accessor pair, so it can only be reached as a field.
	 */
	public String share_url;
	/**
	 * Kept separate from thumb; nothing in this class combines the two into a full address.
	 */
	private String thumb_base_url;
	
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCreated_at() {
		return created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getArticle_category() {
		return article_category;
	}
	public void setArticle_category(String article_category) {
		this.article_category = article_category;
	}
	public String getComment_count() {
		return comment_count;
	}
	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getAuthor_source() {
		return author_source;
	}
	public void setAuthor_source(String author_source) {
		this.author_source = author_source;
	}
	public String getCopyright() {
		return copyright;
	}
	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}
	public String getChannel_id() {
		return channel_id;
	}
	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}
	public String getOriginal_author() {
		return original_author;
	}
	public void setOriginal_author(String original_author) {
		this.original_author = original_author;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getShort_title() {
		return short_title;
	}
	public void setShort_title(String short_title) {
		this.short_title = short_title;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getUpdated_at() {
		return updated_at;
	}
	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}
	public String getUrl_source() {
		return url_source;
	}
	public void setUrl_source(String url_source) {
		this.url_source = url_source;
	}
	public String getSort_time() {
		return sort_time;
	}
	public void setSort_time(String sort_time) {
		this.sort_time = sort_time;
	}
	public String getSlug() {
		return slug;
	}
	public void setSlug(String slug) {
		this.slug = slug;
	}
	public String getThumb_base_url() {
		return thumb_base_url;
	}
	public void setThumb_base_url(String thumb_base_url) {
		this.thumb_base_url = thumb_base_url;
	}
	/**
	 * Getter paired with setThumb; callers must use the name geThumb as written.
	 */
	public String geThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	/**
	 * Getter paired with setTag, under the name geTag as written.
	 */
	public String geTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getOperator_time() {
		return operator_time;
	}
	public void setOperator_time(String operator_time) {
		this.operator_time = operator_time;
	}
	public String getDiscription() {
		return discription;
	}
	public void setDiscription(String discription) {
		this.discription = discription;
	}
	public String getClick() {
		return click;
	}
	public void setClick(String click) {
		this.click = click;
	}
	public String getUpdate_timestamp() {
		return update_timestamp;
	}
	public void setUpdate_timestamp(String update_timestamp) {
		this.update_timestamp = update_timestamp;
	}
	public String getWeb_source() {
		return web_source;
	}
	public void setWeb_source(String web_source) {
		this.web_source = web_source;
	}
	public String getArticle_type() {
		return article_type;
	}
	public void setArticle_type(String article_type) {
		this.article_type = article_type;
	}
	/**
	 * The id is a String here, so comparing two articles' ids needs equals rather than ==.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getDing() {
		return ding;
	}
	public void setDing(int ding) {
		this.ding = ding;
	}
	public int getCai() {
		return cai;
	}
	public void setCai(int cai) {
		this.cai = cai;
	}
	public int getIs_fav() {
		return is_fav;
	}
	public void setIs_fav(int is_fav) {
		this.is_fav = is_fav;
	}
	/**
	 * ding_cai is separate from ding and cai; nothing here derives it from them or keeps the three
	 * in step.
	 */
	public int getDing_cai() {
		return ding_cai;
	}
	public void setDing_cai(int ding_cai) {
		this.ding_cai = ding_cai;
	}
	
	

}
