package unnamed;

/**
 * Receives the path now being scanned and its position among totalCount.
 */
public interface ProgressListener2 {

    /**
     * 正在扫描
     *
     * @param currentPath 当前路径
     * @param totalCount  目录总数
     * @param scanNum     正在扫描第几个
     */
    void onProgress(String currentPath, int totalCount, int scanNum);
}
