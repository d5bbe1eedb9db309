package unnamed;

/**
 * 播放进度监听器
 */
public interface PlaybackListener {
    
    /**
     * 播放开始
     */
    void onStart();
    
    /**
     * 播放进度更新
     * @param current 当前进度
     */
    void onProgress(int current);

    
    /**
     * 播放结束 
     */
    void onStop();
    
}
