/*
 * Mutable draft of an article, holding the fields an editor collects. The article type is kept as
 * a code string: setType and getType turn the words original, repost and translated into 1, 2 and
 * 4. The post_formats and read_type setters keep those two fields equal. The category and tag
 * strings are rebuilt as comma-joined names whenever the matching InterestTagEntity list is set.
 * New drafts start with isNew true, public visibility, cover type 1, vote id "0" and scheduled
 * time "0".
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.module.userlead.interest.model.InterestTagEntity;

public class EditorArticleBean {

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    /**
     * Starts true; only setNew changes it.
     */
    private boolean isNew = true;

    /**
     * Read this through getType: the raw default is the word original, not its code.
     */
    private String type = "original";
    private String status;
    private String article_id;

    private String editor_type;

    private String post_formats = "public";
    private String read_type = "public";

    private String plan_id;
    private String reason;
    private String not_auto_saved;
    private String content;
    /**
     * markdown_content and markdowncontent are separate fields with separate accessors; setting
     * one leaves the other unchanged.
     */
    private String markdown_content;
    private String markdowncontent;
    private String categories;
    private String description;

    private String title;

    private int cover_type = 1;
    private List<String> cover_images;
    private String tags;
    /**
     * Public with empty-string defaults, unlike the private fields, so they are accessed directly
     * and start non-null.
     */
    public String creator_activity_id = "";
    public String name = "";



    /**
     * Stores the list and rebuilds categories as the names joined by commas, with no trailing
     * comma. Names Java and Android give "Java,Android", one name gives just that name, and an
     * empty list gives "". The list must be non-null because size() is called on it. It is kept by
     * reference, so later edits to the list do not reach categories until this setter runs again.
     */
    public void setSelectCategories(ArrayList<InterestTagEntity> selectCategories) {
        this.selectCategories = selectCategories;
        StringBuilder selectType = new StringBuilder();
        for (int i = 0; i < selectCategories.size(); i++) {
            if (i != selectCategories.size() - 1)
                selectType.append(selectCategories.get(i).getName()).append(",");
            else
                selectType.append(selectCategories.get(i).getName());
        }
        setCategories(selectType.toString());
    }

    /**
     * Joins names the same way as setSelectCategories but writes tags; [a, b, c] gives "a,b,c" and
     * an empty list gives "".
     */
    public void setSelectTags(ArrayList<InterestTagEntity> selectTags) {

        this.selectTags = selectTags;
        StringBuilder selectType = new StringBuilder();
        for (int i = 0; i < selectTags.size(); i++) {
            if (i != selectTags.size() - 1)
                selectType.append(selectTags.get(i).getName()).append(",");
            else
                selectType.append(selectTags.get(i).getName());
        }
        setTags(selectType.toString());
    }

    private String original_link;

    private boolean check_original;
    private ArrayList<String> baseCategories;
    private ArrayList<InterestTagEntity> selectCategories;
    private ArrayList<InterestTagEntity> selectTags;
    private List<Plan> plan;
    private boolean authorized_status;
    private String vote_id = "0"; //投票Id
    private String resource_url;
    private String scheduled_time = "0";//定时发布

    public String getOriginal_link() {
        return original_link;
    }

    public void setOriginal_link(String original_link) {
        this.original_link = original_link;
    }

    public boolean isCheck_original() {
        return check_original;
    }

    public void setCheck_original(boolean check_original) {
        this.check_original = check_original;
    }

    public ArrayList<String> getBaseCategories() {
        return baseCategories;
    }

    public void setBaseCategories(ArrayList<String> baseCategories) {
        this.baseCategories = baseCategories;
    }

    public ArrayList<InterestTagEntity> getSelectCategories() {
        return selectCategories;
    }

    public ArrayList<InterestTagEntity> getSelectTags() {
        return selectTags;
    }

    /**
     * Normalizes in place: if type still holds one of the three words, it is overwritten with its
     * code before being returned, so this getter changes state. For example, the default original
     * returns "1", and later reads also see "1". Any other value, including codes already stored
     * by setType, is returned unchanged.
     */
    public String getType() {
        if ("original".equals(type)) {
            type = "1";
        } else if ("repost".equals(type)) {
            type = "2";
        } else if ("translated".equals(type)) {
            type = "4";
        }
        return type;
    }

    /**
     * Converts the three known words to codes at write time and stores anything else verbatim; "3"
     * stays "3" and null is stored as null.
     */
    public void setType(String type) {
        if ("original".equals(type)) {
            this.type = "1";
        } else if ("repost".equals(type)) {
            this.type = "2";
        } else if ("translated".equals(type)) {
            this.type = "4";
        } else {
            this.type = type;
        }
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }


    public String getPost_formats() {
        return post_formats;
    }

    /**
     * Writes the same value to both post_formats and read_type. It does not call setRead_type,
     * which calls this method, so the pair cannot recurse.
     */
    public void setPost_formats(String postFormat) {
        post_formats = postFormat;
        read_type = postFormat;
    }

    public String getRead_type() {
        return read_type;
    }

    /**
     * Sets read_type, then calls setPost_formats, which writes read_type again with the same value
     * and sets post_formats, so either setter leaves both fields equal.
     */
    public void setRead_type(String read_type) {
        this.read_type = read_type;
        setPost_formats(read_type);
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getNot_auto_saved() {
        return not_auto_saved;
    }

    public void setNot_auto_saved(String not_auto_saved) {
        this.not_auto_saved = not_auto_saved;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMarkdowncontent() {
        return markdowncontent;
    }

    public void setMarkdowncontent(String markdowncontent) {
        this.markdowncontent = markdowncontent;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getEditor_type() {
        return editor_type;
    }

    public void setEditor_type(String editor_type) {
        this.editor_type = editor_type;
    }

    public String getMarkdown_content() {
        return markdown_content;
    }

    public void setMarkdown_content(String markdown_content) {
        this.markdown_content = markdown_content;
    }

    public List<Plan> getPlan() {
        return plan;
    }

    public void setPlan(List<Plan> plan) {
        this.plan = plan;
    }

    public String getVote_id() {
        return vote_id;
    }

    public void setVote_id(String vote_id) {
        this.vote_id = vote_id;
    }

    public boolean isAuthorized_status() {
        return authorized_status;
    }

    public void setAuthorized_status(boolean authorized_status) {
        this.authorized_status = authorized_status;
    }

    public String getResource_url() {
        return resource_url;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public String getScheduled_time() {
        return scheduled_time;
    }

    public void setScheduled_time(String scheduled_time) {
        this.scheduled_time = scheduled_time;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Serializable pair of a name string and an id string for plan entries.
     */
    public static class Plan implements Serializable {

        private String name;
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCover_type() {
        return cover_type;
    }

    public void setCover_type(int cover_type) {
        this.cover_type = cover_type;
    }

    public List<String> getCover_images() {
        return cover_images;
    }

    public void setCover_images(List<String> cover_images) {
        this.cover_images = cover_images;
    }


}
