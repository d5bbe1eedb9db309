package unnamed;

import java.io.File;

/**
 * 以文件为键的数据存储
 */
public interface FileStore {

    /**
     * 把指定文件对应的数据存入存储器中
     *
     * @param file  文件
     * @param flags 数据
     */
    void save(File file, BooleanFlags flags);

    /**
     * 从存储器中读取对应于指定文件的数据
     *
     * @param file 文件
     * @return 数据
     */
    BooleanFlags load(File file);

}
