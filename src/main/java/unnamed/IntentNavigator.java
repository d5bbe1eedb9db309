package unnamed;

import android.content.Intent;

public interface IntentNavigator {

    /**
     * 创建请求Intent
     *
     * @return 请求Intent
     */
    public Intent createIntent();

    /**
     * 开始动作
     *
     * @return a generic Task
     */
    public Task<Void> startAction();

    /**
     * 停止动作
     *
     * @return a generic Task
     */
    public Task<Void> stopAction();

}
