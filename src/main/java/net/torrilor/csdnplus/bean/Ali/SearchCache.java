/*
 * Exposes the request_id, biz_id and ops_request_misc strings that an implementing type holds.
 */
package net.torrilor.csdnplus.bean.Ali;

public interface SearchCache {

    String getRequest_id();
    
    String getBiz_id();

    String getOps_request_misc();

}
