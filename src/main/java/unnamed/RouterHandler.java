/*
 * Redirects requests whose whole URI matches a RouterBean's pathRegex. Wildcard path segments are
 * captured and named by the bean's pathParams, then merged with the URI query and the request's
 * extras Bundle. The result is passed to DeepLinkRouter.openUrl, and the chain completes with 200
 * when the context is an Activity. Otherwise, or with an empty pathRegex, the request passes on
 * via onNext.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import net.torrilor.csdnplus.bean.RouterBean;

public class RouterHandler extends HandlerChain {
  public RouterBean routerBean;

  public RouterHandler(RouterBean bean){
    this.routerBean=bean;
  }


  @Override
  public void handleInternal(@NonNull ItemHolder request, @NonNull RouterChain chain) {
    Uri uri=request.getUri();
    if(StringUtils2.isNotEmpty(routerBean.pathRegex)){
      String redirectPath=routerBean.pathRegex;
      String[] redirectPathPatterns=Uri.parse(redirectPath).getPath().split("/");
      String[] pathPatterns= uri.getPath().split("/");
      // collect the uri path segments that sit where the pattern has a wildcard
      List<String> pathParams=new ArrayList<>();
      for(int i=0;i<redirectPathPatterns.length;i++){
        String pathPattern=redirectPathPatterns[i];
        for(int j=0;j<pathPatterns.length;j++){
          if(pathPattern.equals(".*")){
            pathParams.add(i<pathPatterns.length?pathPatterns[i]:"");
            break;
          }
        }
      }
      if(request.getContext() instanceof Activity){
        String redirectUrl="";
        if(StringUtils.isNotEmpty(routerBean.redirectUrl)){
          redirectUrl=routerBean.redirectUrl;
        }
        else if(StringUtils.isNotEmpty(routerBean.path)){
          redirectUrl=routerBean.path;
        }
        String[] varsPath=routerBean.pathParams;
        Map<String,Object> pathVars=new HashMap<>();
        if(varsPath!=null&&varsPath.length>0){
          for(int i=0;i<varsPath.length;i++){
            // Names pair with captured values by position; more names than captured values throws
            // IndexOutOfBoundsException.
            pathVars.put(routerBean.pathParams[i],pathParams.get(i));
          }
        }
        Map<String, Object> pathQuery=mergeQueryParams(uri,pathVars);
        // Extras stored by ActivityRouteRequest.getExtras under this same key override any path or
        // query value with the same key.
        Bundle extras= (Bundle) request.getField(Bundle.class,"com.sankuai.waimai.router.activity.intent_extra");
        if(extras!=null){
          if(extras.size()>0){
            Set<String> keys= extras.keySet();
            for(String k:keys){
              pathQuery.put(k,extras.get(k));
            }
          }
        }
        DeepLinkRouter.openUrl((Activity) request.getContext(),redirectUrl,pathQuery);
        chain.onComplete(200);
      }
      else{
        chain.onNext();
      }

    }
    else{
      chain.onNext();
    }
  }

  @Override
  public boolean shouldHandle(@NonNull ItemHolder request) {
    // matches() needs the whole URI string to fit the pattern; a null pattern means the request is
    // not handled.
    String pattern=routerBean.pathRegex;
    return pattern!=null&&Pattern.compile(pattern).matcher(request.getUri().toString()).matches();
  }

  /**
   * Writes each query parameter into the given map, replacing path values with the same key. It
   * returns that same map, or a new one when it is null; failures are printed and skipped.
   */
  public final Map<String, Object> mergeQueryParams(Uri uri, Map<String, Object> extras) {
    Set<String> pathParams = null;
    try {
      pathParams = uri.getQueryParameterNames();
      if(extras==null){
        extras=new HashMap<>();
      }
      if (pathParams != null && pathParams.size() > 0) {
        for (String k: pathParams) {
          try {
            extras.put(k, uri.getQueryParameter(k));
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return extras;
  }
}
