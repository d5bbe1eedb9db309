/*
 * Bundles one UniAppInfoEntity with a redirect path and a query value typed as Object. Nothing
 * here interprets or checks either of them.
 */
package net.torrilor.uniapp.entity;

import java.io.Serializable;

public class UniAppUpdateEntity implements Serializable {
    private UniAppInfoEntity infoEntity;
    private Object query;
    private String redirectPath;

    public UniAppInfoEntity getInfoEntity() {
        return infoEntity;
    }

    public Object getQuery() {
        return query;
    }

    public String getRedirectPath() {
        return redirectPath;
    }

    public void setInfoEntity(UniAppInfoEntity infoEntity) {
        this.infoEntity = infoEntity;
    }

    public void setQuery(Object query) {
        this.query = query;
    }

    public void setRedirectPath(String redirectPath) {
        this.redirectPath = redirectPath;
    }
}
