/*
 * Loads a list one page at a time through a Volley RequestQueue, leaving the URL and the parsing
 * of each page to subclasses through buildUrl and parseResponse. refresh and loadMore set the page
 * number and mark the request busy before requestPage sends it; while it is busy, later calls
 * return without doing anything. When a response or error arrives, the callback gets the page
 * number that was requested. After a failure the page is stepped back by one, so the next loadMore
 * asks for the same page again. Status goes back to IDLE after the callback runs, in both the
 * success and the error listener.
 */
package net.torrilor.csdnplus.http;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

import net.torrilor.csdnplus.bean.ResponseResult;

import unnamed.BlinkPublisher;
import unnamed.LogUtils;

/**
 * a base request for List<T>
 */
public abstract class PageListRequest<T> {

    private static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * 0 means no page has been loaded yet; refresh sets it to 1, and a loadMore from 0 also
     * requests page 1.
     */
    private int page = 0;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private Status status = Status.IDLE;
    private final String TAG = PageListRequest.class.getSimpleName();
    enum Status{
        IDLE,BUSY
    }

    private RequestQueue requestQueue;

    public PageListRequest(RequestQueue queue){
        this(queue,DEFAULT_PAGE_SIZE);
    }

    public PageListRequest(RequestQueue queue,int pageSize){
        this.requestQueue = queue;
        this.pageSize = pageSize;
    }

    /**
     * Marks the request busy before sending it, so a second refresh or loadMore made before the
     * reply arrives is dropped rather than queued.
     */
    public final void refresh(Callback<T> callback){
        if(!isIdle()){
            return;
        }
        setIdle(false);
        page = 1;
        requestPage(callback);
    }

    /**
     * Advances from the last page that was asked for. For example, after a refresh on page 1, a
     * loadMore requests page 2; if that fails, the page goes back to 1 and the next loadMore tries
     * page 2 again.
     */
    public final void loadMore(Callback<T> callback){
        if(!isIdle()){
            return;
        }
        setIdle(false);
        page += 1;
        requestPage(callback);
    }

    public final void resetPage(){
        this.page = 0;
    }

    /**
     * Never goes below 0, so a failed request on page 1 leaves page at 0.
     */
    public final void revertPage(){
        if(page > 0){
            page -= 1;
        }
    }

    private final void requestPage(final Callback<T> callback){
        final String url = buildUrl(page,pageSize);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseString) {
                        LogUtils.log(TAG,"response:" + responseString);
                        try {
                            ResponseResult<T> result = parseResponse(responseString);
                            // Both 2000 and 200 count as success. The callback receives the
                            // failing page number before revertPage lowers it: a failure on page 3
                            // reports 3 and leaves the page at 2.
                            if(result.code!=2000 && result.code!=200){
                                callback.onResult(false,page,null,result.message);
                                revertPage();
                            }else{
                                callback.onResult(true,page,result.getData(),"");
                            }
                        } catch (Exception e) {
                            LogUtils.log(TAG,"parse Json Exception");
                            callback.onResult(false,page,null,e.getMessage());
                            revertPage();
                        }
                        status = Status.IDLE;
                        LogUtils.log(TAG,"response end=" + url);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                callback.onResult(false,page,null,error.getMessage());
                revertPage();
                status = Status.IDLE;
                LogUtils.log(TAG,"err=" + url);
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return BlinkPublisher.getHeaders("", null);
            }
        };
        // Only page 1 keeps Volley's default caching; later pages are always fetched fresh.
        if(page>1){
            stringRequest.setShouldCache(false);
        }
        requestQueue.add(stringRequest);
    }


    public boolean isIdle(){
        return status == Status.IDLE;
    }

    public void setIdle(boolean b){
        status = b ? Status.IDLE : Status.BUSY;
    }

    public abstract ResponseResult<T> parseResponse(String responseString);
    public abstract String buildUrl(final int page, final int pageSize);

    /**
     * page is the page that was requested; on failure result is null; on success error is the
     * empty string.
     */
    public interface Callback<T>{
        void onResult(boolean success,int page,T result,String error);
    }
}
