/*
 * Builds the course download path from FileUtils2's save directory for the application context.
 */
package net.torrilor.csdnplus.module.videodownload.constants;

import net.torrilor.csdnplus.CSDNApp;

import unnamed.FileUtils2;

/**
 * 播放与下载的目录配置
 */
public class GlobalPlayerConfig {

    /**
     * 解密文件所在目录，拼在保存目录之后
     */
    public static final String encryptDir = "encrypt";

    /**
     * 课程视频下载目录
     */
    public static String getSaveDir() {
        // No separator is inserted here, so the path is correct only if getSaveDirectory ends with
        // one.
        return FileUtils2.getSaveDirectory(CSDNApp.csdnApp) + "download";
    }
}
