/*
 * Serializable wrapper holding a single url string field.
 */
package net.torrilor.csdnplus.module.huoshanvideo.common.entity.detail;

import java.io.Serializable;

public class HuoshanVideoUrlEntity implements Serializable {
    private String url;

}
