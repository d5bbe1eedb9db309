package unnamed;

import net.torrilor.csdnplus.bean.EditorArticleBean;
import net.torrilor.csdnplus.bean.EditorBaseBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SaveEditorBean;

/**
 * The article being written, kept between the editor and its settings screen with its editor type
 * and the user's editor settings, and the saves of the article: drafts (by hand and automatic) and
 * the final save of a Markdown or rich-text article. Each save posts the article as it stands; the
 * answer carries its ids.
 */
public class EditorSaver {

    private static EditorArticleBean article;
    private static int type;
    private static EditorBaseBean baseInfo;

    public static void cacheBaseInfo(EditorBaseBean info) {
        baseInfo = info;
    }

    public static void prepareNext(EditorArticleBean next, int editType) {
        article = next;
        type = editType;
    }

    public static EditorArticleBean getArticle() {
        return article;
    }

    public static int getType() {
        return type;
    }

    public static EditorBaseBean getBaseBean() {
        return baseInfo;
    }

    public static void clearCache() {
        article = null;
        baseInfo = null;
    }

    public static void release() {
        clearCache();
    }

    public static void saveDraft(EditorArticleBean draft, SaveEditorCallback callback) {
        save(draft, callback);
    }

    public static void saveAuto(EditorArticleBean draft, SaveEditorCallback callback) {
        save(draft, callback);
    }

    public static void saveMarkdown(EditorArticleBean markdown, SaveEditorCallback callback) {
        save(markdown, callback);
    }

    public static void saveRichText(EditorArticleBean richText, SaveEditorCallback callback) {
        save(richText, callback);
    }

    private static void save(EditorArticleBean toSave, final SaveEditorCallback callback) {
        ApiClient.getInstance().saveArticle(toSave).enqueue(new ApiCallback<ResponseResult<SaveEditorBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<SaveEditorBean>> call, ApiResponse<ResponseResult<SaveEditorBean>> response) {
                ResponseResult<SaveEditorBean> body = response.body();
                if (body != null && body.code == 200 && body.data != null) {
                    callback.onSuccess(body.data);
                } else if (body != null) {
                    callback.onError(body.code, body.msg);
                } else {
                    callback.onFailure("保存失败");
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<SaveEditorBean>> call, Throwable t) {
                callback.onFailure("网络错误");
            }
        });
    }
}
