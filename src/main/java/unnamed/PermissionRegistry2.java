/*
 * Builds a fixed table of forty PermissionModBean entries keyed by function id, once, when the
 * class is initialised, and offers lookups into it. Each entry is made by chaining setters on a
 * new bean, giving it a perId, a modId with its title, and a function id, title and description.
 * The static initialiser fills the map in four blocks, one for each perId value from "101" to
 * "104". The two static methods only read that same shared map, so all data is in place before
 * either can be called.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import net.torrilor.permission.bean.PermissionModBean;

/**
 * Each key of the functions map equals the functionId set on its bean, and the first four
 * characters of every key equal the bean's modId; for example "1004106" belongs to modId "1004".
 * Because the map is a LinkedHashMap, iterating it yields entries in the order they are put below:
 * 23 with perId "101", then 12 with "102", 3 with "103" and 2 with "104". The map is public and
 * mutable, so any caller can change the registry for everyone.
 */
public class PermissionRegistry2 {

    /**
     * Equals the number of distinct perId values registered below ("101" to "104"). Nothing in
     * this class checks that, so keeping the two in step is left to whoever edits the groups.
     */
    public static final int perIdCount = 4;
    // <FunctionId, Function>
    public static final Map<String, PermissionModBean> functions = new LinkedHashMap<String, PermissionModBean>();

    static {
        {
            // The inner braces only group entries visually and declare no locals. A repeated key
            // would replace the earlier bean while keeping the earlier position in iteration
            // order, so each function id must appear only once across all four groups.
            functions.put("1000102", new PermissionModBean().perId("101").modId("1000").modTitle("动态社区").functionId("1000102").functionTitle("选择图片").functionDesc("用于发布动态时选取图片资源"));
            functions.put("1000103", new PermissionModBean().perId("101").modId("1000").modTitle("动态社区").functionId("1000103").functionTitle("选择视频").functionDesc("用于发布动态时选取视频资源"));
            functions.put("1000104", new PermissionModBean().perId("101").modId("1000").modTitle("动态社区").functionId("1000104").functionTitle("保存图片").functionDesc("用于长按保存动态中的图片"));
            functions.put("1000105", new PermissionModBean().perId("101").modId("1000").modTitle("动态社区").functionId("1000105").functionTitle("设置投票封面").functionDesc("用于发布投票类型是上传封面"));
            functions.put("1001100", new PermissionModBean().perId("101").modId("1001").modTitle("资源管理功能").functionId("1001100").functionTitle("上传资源").functionDesc("用于将手机资源上传至CSDN平台"));
            functions.put("1001101", new PermissionModBean().perId("101").modId("1001").modTitle("资源管理功能").functionId("1001101").functionTitle("下载资源").functionDesc("用于将CSDN平台资源下载至手机"));
            functions.put("1001102", new PermissionModBean().perId("101").modId("1001").modTitle("资源管理功能").functionId("1001102").functionTitle("查看资源").functionDesc("用于查看手机中下载的资源"));
            functions.put("1002100", new PermissionModBean().perId("101").modId("1002").modTitle("IM功能").functionId("1002100").functionTitle("照片").functionDesc("用于IM选择图片资源"));
            functions.put("1002101", new PermissionModBean().perId("101").modId("1002").modTitle("IM功能").functionId("1002101").functionTitle("保存图片").functionDesc("用于长按保存IM消息中的图片"));
            functions.put("1003100", new PermissionModBean().perId("101").modId("1003").modTitle("直播功能").functionId("1003100").functionTitle("设置直播封面").functionDesc("用于主播开播时设置直播封面"));
            functions.put("1003101", new PermissionModBean().perId("101").modId("1003").modTitle("直播功能").functionId("1003101").functionTitle("选择评论图片").functionDesc("用于直播评论时发送图片"));
            functions.put("1003102", new PermissionModBean().perId("101").modId("1003").modTitle("直播功能").functionId("1003102").functionTitle("设置预告").functionDesc("用于个人页发布直播预告时选择图片封面"));
            functions.put("1004100", new PermissionModBean().perId("101").modId("1004").modTitle("博客功能").functionId("1004100").functionTitle("插入图片").functionDesc("用于编辑博客时插入图片功能"));
            functions.put("1004101", new PermissionModBean().perId("101").modId("1004").modTitle("博客功能").functionId("1004101").functionTitle("设置封面").functionDesc("用于编辑完博客后选择图片封面"));
            functions.put("1004102", new PermissionModBean().perId("101").modId("1004").modTitle("博客功能").functionId("1004102").functionTitle("保存图片").functionDesc("用于长按保存博客中的图片"));
            functions.put("1004106", new PermissionModBean().perId("101").modId("1004").modTitle("博客功能").functionId("1004106").functionTitle("获取截图").functionDesc("用于截屏时获取截屏文件和状态"));
            functions.put("1005100", new PermissionModBean().perId("101").modId("1005").modTitle("电子书功能").functionId("1005100").functionTitle("下载电子书").functionDesc("用于将电子书缓存到手机"));
            functions.put("1008100", new PermissionModBean().perId("101").modId("1008").modTitle("问答功能").functionId("1008100").functionTitle("插入图片").functionDesc("用于问答提问时选择图片"));
            functions.put("2000101", new PermissionModBean().perId("101").modId("2000").modTitle("其他功能").functionId("2000101").functionTitle("扫一扫").functionDesc("扫一扫时选择图片进行识别二维码"));
            functions.put("2000102", new PermissionModBean().perId("101").modId("2000").modTitle("其他功能").functionId("2000102").functionTitle("更换头像").functionDesc("用于更换头像时选择图片"));
            functions.put("2000103", new PermissionModBean().perId("101").modId("2000").modTitle("其他功能").functionId("2000103").functionTitle("身份认证").functionDesc("用于认证信息时上传图片信息"));
            functions.put("2000104", new PermissionModBean().perId("101").modId("2000").modTitle("其他功能").functionId("2000104").functionTitle("分享保存本地").functionDesc("用于博文、个人名片、勋章等分享界面保存图片"));
            functions.put("2000105", new PermissionModBean().perId("101").modId("2000").modTitle("其他功能").functionId("2000105").functionTitle("H5页面浏览使用").functionDesc("用于在H5页面中用到的图片、视频等选取和保存操作"));
        }

        {
            // Some titles from the "101" group recur here under new ids, such as the vote-cover
            // entry 1000105, which appears here as 1000107. The same feature is registered once
            // for each perId it uses, each time with its own id.
            functions.put("1000106", new PermissionModBean().perId("102").modId("1000").modTitle("动态社区").functionId("1000106").functionTitle("拍摄图片").functionDesc("用于发布动态时拍摄照片"));
            functions.put("1000107", new PermissionModBean().perId("102").modId("1000").modTitle("动态社区").functionId("1000107").functionTitle("设置投票封面").functionDesc("用于发布投票类型是上传封面"));
            functions.put("1002102", new PermissionModBean().perId("102").modId("1002").modTitle("IM功能").functionId("1002102").functionTitle("拍摄").functionDesc("用于IM拍摄照片"));
            functions.put("1003103", new PermissionModBean().perId("102").modId("1003").modTitle("直播功能").functionId("1003103").functionTitle("开播").functionDesc("用于开播时获取您的视频信息"));
            functions.put("1003109", new PermissionModBean().perId("102").modId("1003").modTitle("直播功能").functionId("1003109").functionTitle("设置直播封面").functionDesc("用于主播开播时拍摄封面"));
            functions.put("1003110", new PermissionModBean().perId("102").modId("1003").modTitle("直播功能").functionId("1003110").functionTitle("设置预告").functionDesc("用于个人页发布直播预告时进行拍摄"));
            functions.put("1004103", new PermissionModBean().perId("102").modId("1004").modTitle("博客功能").functionId("1004103").functionTitle("插入图片").functionDesc("用于编辑博客时插入拍摄图片"));
            functions.put("1004104", new PermissionModBean().perId("102").modId("1004").modTitle("博客功能").functionId("1004104").functionTitle("设置封面").functionDesc("用于编辑完博客后拍摄图片设置封面"));
            functions.put("2000106", new PermissionModBean().perId("102").modId("2000").modTitle("其他功能").functionId("2000106").functionTitle("扫一扫").functionDesc("用于扫描二维码"));
            functions.put("2000107", new PermissionModBean().perId("102").modId("2000").modTitle("其他功能").functionId("2000107").functionTitle("更换头像").functionDesc("用于更换个人信息时拍摄照片"));
            functions.put("2000108", new PermissionModBean().perId("102").modId("2000").modTitle("其他功能").functionId("2000108").functionTitle("身份认证").functionDesc("用于认证信息时拍摄认证图片"));
            functions.put("2000109", new PermissionModBean().perId("102").modId("2000").modTitle("其他功能").functionId("2000109").functionTitle("H5页面浏览使用").functionDesc("用于在H5页面中用到的图片、视频拍摄操作"));
        }

        {
            // Ids inside a group need not be consecutive: this group jumps from 1003106 to
            // 2000111, and lookups rely only on exact string keys.
            functions.put("1003105", new PermissionModBean().perId("103").modId("1003").modTitle("直播功能").functionId("1003105").functionTitle("开播").functionDesc("用于开播时获取您的音频信息"));
            functions.put("1003106", new PermissionModBean().perId("103").modId("1003").modTitle("直播功能").functionId("1003106").functionTitle("连麦").functionDesc("用于和主播连麦时获取您的音频信息"));
            functions.put("2000111", new PermissionModBean().perId("103").modId("2000").modTitle("其他功能").functionId("2000111").functionTitle("H5页面浏览使用").functionDesc("用于在H5页面中用到音频采集"));
        }

        {
            // These two entries are the only ones with modIds "1006" and "1007".
            functions.put("1006100", new PermissionModBean().perId("104").modId("1006").modTitle("搜索功能").functionId("1006100").functionTitle("搜索用户").functionDesc("用于快速搜索到好友"));
            functions.put("1007100", new PermissionModBean().perId("104").modId("1007").modTitle("关注功能").functionId("1007100").functionTitle("推荐通讯录好友").functionDesc("用于推荐您的通讯录好友"));
        }
    }

    public static PermissionModBean getFunction(String functionId) {
        // Matches the function id as an exact string. An unknown id, or null, yields null rather
        // than an exception, so callers must check the result. For example, "1003105" returns the
        // bean with perId "103" and modId "1003".
        return functions.get(functionId);
    }

    public static Map<String, PermissionModBean> getFunctions() {
        // Returns the live map itself, not a copy, so entries a caller adds or removes show up in
        // later getFunction calls and in iteration.
        return functions;
    }

}
