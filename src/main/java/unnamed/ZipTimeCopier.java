package unnamed;

import java.util.zip.ZipEntry;

public class ZipTimeCopier implements ZipEntryAttributeCopier {
    /**
     * 把 src 的修改时间拷贝给 dst
     *
     * @param dst 目标
     * @param src 源
     */
    @Override
    public void copyAttributes(ZipEntry dst, ZipEntry src) {
        long time = src.getTime();
        // getTime() returns -1 when the source has no time. In that case dst keeps its own time.
        if (time != -1L) {
            dst.setTime(time);
        }
    }
}
