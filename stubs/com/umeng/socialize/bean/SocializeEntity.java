// Stand-in for Umeng share (com.umeng.socialize), its old v4 API: the entity a share was posted for.
package com.umeng.socialize.bean;

public class SocializeEntity {

    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
