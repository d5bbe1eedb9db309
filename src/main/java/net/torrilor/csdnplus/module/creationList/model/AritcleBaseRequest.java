/*
 * Serializable holder of three string identifiers (an id, an article id and a column id). Each is
 * read and written through a plain getter and setter with no validation, so any of them stays null
 * until its setter is called.
 */
package net.torrilor.csdnplus.module.creationList.model;

import java.io.Serializable;

public class AritcleBaseRequest implements Serializable {
    private String id ;
    private String article_id ;
    private String column_id ;

    public String getArticle_id() {
        return article_id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public String getId() {
        return id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
