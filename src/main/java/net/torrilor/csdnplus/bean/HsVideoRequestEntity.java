/*
 * Request payload built from an ext block and a size; originId is not set by the constructor and
 * stays null until setOriginId.
 */
package net.torrilor.csdnplus.bean;

public class HsVideoRequestEntity {

    public String originId;

    public HsVideoRequestExt ext;

    public int size;

    public HsVideoRequestEntity(HsVideoRequestExt ext, int size) {
        this.ext = ext;
        this.size = size;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

}
