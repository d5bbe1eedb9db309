/*
 * Holds a fixed, id-keyed table of permission descriptions that is built once when the class
 * loads, and exposes lookup by id and the whole table.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import net.torrilor.permission.bean.PermissionDataBean;

public class PermissionRegistry {
    public static final Map<String, PermissionDataBean> permissions;


    static {
        // LinkedHashMap keeps insertion order, so iterating getPermissions yields ids 100 through
        // 104, then 200.
        permissions = new LinkedHashMap<>();
        permissions.put("100", new PermissionDataBean().perId("100").perTitle("位置信息").perDesc("提供与地理位置相关的搜索和筛选服务").permission(PermissionUtils.LOCATION));
        permissions.put("101", new PermissionDataBean().perId("101").perTitle("文件存储及访问").perDesc("用于实现图片等文件的访问和存储").permission(PermissionUtils.STORAGE));
        permissions.put("102", new PermissionDataBean().perId("102").perTitle("相机").perDesc("用于实现扫码、拍摄照片、视频开播等功能").permission(PermissionUtils.CAMERA));
        permissions.put("103", new PermissionDataBean().perId("103").perTitle("麦克风/录音").perDesc("用于实现直播以及语音交互功能").permission(PermissionUtils.MICROPHONE));
        permissions.put("104", new PermissionDataBean().perId("104").perTitle("联系人").perDesc("用于获取手机通讯录快速添加好友功能").permission(PermissionUtils.CONTACTS));
        // Entry 200 sets no permission value, unlike the others.
        permissions.put("200", new PermissionDataBean().perId("200").perTitle("悬浮窗").perDesc("用于实现直播悬浮播放等特定情况下的悬浮展示"));
    }

    public static PermissionDataBean findPermission(String perId) {
        // Returns null for an unknown id.
        return permissions.get(perId);
    }

    public static Map<String, PermissionDataBean> getPermissions() {
        // Returns the shared map itself, so changes made by callers affect every later lookup.
        return permissions;
    }
}
