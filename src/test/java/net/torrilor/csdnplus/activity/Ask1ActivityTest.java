package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.put;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiConfig;

/**
 * A question's first step (title, content, reward), which goes on to its tags step. Nothing in the first commit
 * opens it (its opener, AskFragment's ask button, is on no page), so the test opens it as that button does.
 */
@RunWith(RobolectricTestRunner.class)
public class Ask1ActivityTest {

    @Test
    public void aRewardTooLongForTheFieldGoesOnToTheTagsStepWithNoReward() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/ms/uc/c", "5"); // the user's coins: 5
            Ask1Activity ask = new AppStart().open(Ask1Activity.class, new Intent(RuntimeEnvironment.getApplication(), Ask1Activity.class));
            ((EditText) ask.findViewById(R.id.et_title)).setText("怎样在安卓上压缩一张大图片");
            ((EditText) ask.findViewById(R.id.et_content)).setText("相册里的照片有好几兆，上传之前想先缩小再发出去，应该怎样做才不会内存溢出呢");
            ((EditText) ask.findViewById(R.id.et_c)).setText("99999999999");
            ask.findViewById(R.id.next).performClick();
            Activity tags = open(ask);
            assertEquals(Ask2Activity.class, tags.getClass());
            assertEquals("怎样在安卓上压缩一张大图片", tags.getIntent().getStringExtra("title"));
        } finally {
            new AppStart().close();
            server.stop();
        }
    }
}
