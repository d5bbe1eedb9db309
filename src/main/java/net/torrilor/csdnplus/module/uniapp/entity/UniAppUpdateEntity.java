/*
 * Serializable holder that pairs a UniAppInfoEntity with a redirect path and an untyped query
 * object. All fields start null and are read and written only through plain accessors.
 */
package net.torrilor.csdnplus.module.uniapp.entity;

import java.io.Serializable;

import net.torrilor.uniapp.entity.UniAppInfoEntity;

public class UniAppUpdateEntity implements Serializable {
    private UniAppInfoEntity infoEntity;
    private String redirectPath;
    /**
     * Typed as Object, so readers must cast it, and Java serialization of this holder succeeds
     * only if the stored object is itself serializable.
     */
    private Object query;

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
