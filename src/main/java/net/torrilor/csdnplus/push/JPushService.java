/*
 * Empty subclass of the push library's common service that adds no behavior.
 */
package net.torrilor.csdnplus.push;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {

}
