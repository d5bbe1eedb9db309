package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.gw.TeamNick;

import unnamed.SameIdInjector;
import unnamed.ApiClient;
import unnamed.ResponseCallback;
import unnamed.ToastUtils2;

/**
 * 编辑大本营昵称
 */
@NBSInstrumented
public class TeamNickActivity extends BaseActivity implements TextWatcher {

    private static String groupIdKey = "KEY_GROUP_ID";
    private static String nickKey = "KEY_NICK";

    /**
     * start passes this value, so the caller's onActivityResult sees it; REQUEST_CODE holds the
     * same number.
     */
    public static int requestCode = 10086;
    public static final int REQUEST_CODE = 10086;

    @InjectSameId(R.class)
    public TextView titleView;
    @InjectSameId(R.class)
    public TextView confirmView;
    @InjectSameId(R.class)
    public EditText nickEdit;

    int groupId;
    String originalNick;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_nick;
    }

    public static void start(Context context, int groupId, String nick) {
        Intent intent = new Intent(context, TeamNickActivity.class);
        intent.putExtra(groupIdKey, groupId);
        intent.putExtra(nickKey, nick);

        // Only an Activity can receive a result, so other contexts just start the screen.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SameIdInjector().inject(this);

        titleView.setText("编辑大本营昵称");
        confirmView.setText("完成");

        // Registered before the setText below so the prefill triggers afterTextChanged and sets
        // the button's initial state.
        nickEdit.addTextChangedListener(this);

        // -1 when the intent has no group id.
        groupId = getIntent().getIntExtra(groupIdKey, -1);

        originalNick = getIntent().getStringExtra(nickKey);

        nickEdit.setText(originalNick);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Needs at least two characters: "a" disables confirm and "ab" enables it.
        if(s != null && s.length() > 1) {
            confirmView.setEnabled(true);
        } else {
            confirmView.setEnabled(false);
        }
    }

    @OnClickSameId(R.class)
    public void slidBack() {
        finish();
    }

    @OnClickSameId(R.class)
    public void toDo() {
        // A null originalNick never equals the text, so the request always goes out in that case.
        if(nickEdit.getText().toString().equals(originalNick)) {
            ToastUtils2.show("未修改");
            return;
        }

        ApiClient.getInstance().updateTeamNick(new TeamNick(groupId, nickEdit.getText().toString())).enqueue(new ResponseCallback<ResponseResult<SimpleDataBean>>() {

            @Override
            public void onResult(boolean isSuccess, ResponseResult<SimpleDataBean> responseResult, Throwable throwable) {
                // isSuccess is ignored; a null result gets the generic failure toast, and a non-ok
                // reply shows the server's msg.
                if(responseResult != null) {
                    if(responseResult.data != null && responseResult.data.isOk()) {
                        ToastUtils2.show("修改成功");

                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils2.show(responseResult.msg);
                    }
                } else {
                    ToastUtils2.show("修改失败，请稍后重试");
                }
            }
        });
    }

}
