package net.torrilor.csdnplus.audio.record.encoder;

/**
 * Every method here is static and native, so the encoder keeps one shared state: init must run
 * before encode or flush, and close ends that state for all callers.
 */
public class Mp3Encoder {
    static {
        // The library loads once, when the class first initializes; if it is missing, first use of
        // the class fails with UnsatisfiedLinkError.
        System.loadLibrary("mp3lame");
    }

    /**
     * 默认参数初始化编码器
     *
     * @param inChannel     输入声道数
     * @param inSampleRate  输入采样率
     * @param outSampleRate 输出采样率
     * @param outBitrate    输出比特率
     */
    public static void initDefault(int inChannel, int inSampleRate, int outSampleRate, int outBitrate) {
        // Fixes quality at 7 and passes the other four values to init unchanged.
        init(inChannel, inSampleRate, outSampleRate, outBitrate, 7);
    }

    /**
     * 立体声数据编码为MP3格式
     *
     * @param left  左声道数据
     * @param right 右声道数据
     * @param samples   采样点个数
     * @param mp3buf        存放编码后数据的区域
     * @return 编码后的长度
     */
    public static native int encode(short[] left, short[] right, int samples, byte[] mp3buf);

    /**
     * 清空残留数据
     *
     * @return 编码后的长度
     */
    public static native int flush(byte[] mp3buf);

    /**
     * 初始化编码器
     *
     * @param inChannel     输入声道数
     * @param inSampleRate  输入采样率
     * @param outSampleRate 输出采样率
     * @param outBitrate    输出比特率
     * @param quality       编码质量
     */
    public static native void init(int inChannel, int inSampleRate, int outSampleRate, int outBitrate, int quality);

    /**
     * 关闭编码器回收空间
     */
    public static native void close();

}
