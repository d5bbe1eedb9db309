/*
 * Turns parallel arrays of path steps into a JSONPath-style string that starts with '$'.
 */
package unnamed;

public final class PathFormatter {

    public static final int TYPE_INDEX = 1;
    public static final int TYPE_SLICE = 2;
    public static final int TYPE_FIELD = 3;
    public static final int TYPE_PROPERTY = 4;
    public static final int TYPE_ACCESSOR = 5;

    public static final int TYPE_ROOT = 6;
    public static final int TYPE_WILDCARD = 7;
    public static final int TYPE_RECURSIVE = 8;

    // 构建 JSONPath 形式的路径：
    // 以 $ 开头，类型 1、2 追加 [下标]，类型 3、4、5 追加 .字段名
    public static String buildPath(int depth, int[] types, String[] keys, int[] indices) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append('$');
        for (int i = 0; i < depth; i++) {
            switch (types[i]) {
                case TYPE_FIELD:
                case TYPE_PROPERTY:
                case TYPE_ACCESSOR:
                    stringBuilder.append('.');
                    if (keys[i] != null) {
                        stringBuilder.append(keys[i]);
                    }
                    break;
                case TYPE_INDEX:
                case TYPE_SLICE:
                    stringBuilder.append('[').append(indices[i]).append(']');
                    break;
            }
        }
        return stringBuilder.toString();
    }
}
