/*
 * Caches the outline Path of each character drawn with one Paint and hands out copies. A two-level
 * table maps a char's high byte to a 256-slot block of indices into paths, where 0 means not
 * cached, hence the empty placeholder at index 0. Blocks are created only for high bytes in use.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

public class GlyphPathCache {
    public final Paint paint;
    /**
     * 已缓存的字符 path
     */
    public final ArrayList<Path> paths = new ArrayList();

    // 按字符高8位分块的索引表，值为 paths 中的下标
    public final int[][] indexTable = new int[256][];

    public GlyphPathCache(Paint paint) {
        this.paint = paint;
        paths.add(new Path()); // 占位，避免0被使用
    }

    // 先找字符索引
    // 再找字符path
    public final int getGlyphIndex(char c) {
        // Example: 'A' (0x41) reads block 0, slot 0x41; a missing block or a slot holding 0
        // returns 0.
        int[] glyph = indexTable[c >> 8];
        return glyph == null ? 0 : glyph[c & 0xFF];
    }

    /**
     * Only the first character of tmpTxt becomes the path, yet it is cached under c, so tmpTxt
     * must start with c.
     */
    public Path getGlyphPath(char c, String tmpTxt) {
        Path path;

        int idx = getGlyphIndex(c);
        if (idx != 0) {
            path = paths.get(idx);
        } else {
            path = new Path();
            paint.getTextPath(tmpTxt, 0, 1, 0, 0, path); // 查找path，并缓存
            // 本质是 this.glyphTable[c] = path
            {
                int[] glyph = indexTable[c >> 8];
                if (glyph == null) {
                    glyph = new int[256];
                    indexTable[c >> 8] = glyph;
                }
                // The index is the size before the add below, so it points at the path about to be
                // appended.
                glyph[c & 0xFF] = paths.size();//索引
            }
            paths.add(path); // 绑定索引
        }

        // Returning a copy lets callers transform the path without altering the cached one.
        Path newPath = new Path();
        newPath.addPath(path);// 把 path 加到新 path 里，相当于 path 副本
        return newPath;
    }
}
