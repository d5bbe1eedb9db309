/*
 * Hosts the interest-tag picker inside a vertical drawer, titled for liked tags when type is 0 and
 * for disliked tags when it is 1. The fragment goes into the frame only once the drawer reports it
 * is open. Closing the drawer finishes the activity after a short delay. Tapping save asks the
 * fragment to save. When the fragment reports completion through SaveListener, a SelectionEvent
 * carrying the type and the selected tags is posted and the activity ends.
 */
package net.torrilor.csdnplus.module.userlead.interest;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.VerticalDLayout;

import unnamed.AppPreferences;
import org.greenrobot.eventbus.EventBus;
import unnamed.SaveListener;
import unnamed.SelectionEvent;

/**
 * 兴趣线索
 */
@SuppressLint("NonConstantResourceId")
public class InterestLeadActivity extends AppCompatActivity {

    @BindView(R.id.tv_interest_lead_title)
    TextView titleText;

    @BindView(R.id.view_interest_lead_drawer)
    VerticalDLayout viewDrawer;

    @BindView(R.id.iv_interest_lead_close)
    ImageView closeButton;

    @BindView(R.id.tv_interest_lead_save)
    TextView saveButton;

    public final InterestLeadFragment fragment = new InterestLeadFragment();

    //0代表是兴趣，1代表不感兴趣
    public int type;

    /**
     * Back closes the drawer instead of finishing, so the exit goes through onClose and its delay.
     */
    @Override
    public void onBackPressed() {
        viewDrawer.close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The enter animation and the day or night theme are set before super.onCreate so they
        // apply to this window.
        overridePendingTransition(R.anim.activity_alpha_in, 0);
        setTheme(CSDNApp.isDayMode ? R.style.ScreenTrans : R.style.ScreenTrans_Night);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_interest_lead);
        ButterKnife.bind(this);
        AppPreferences.markUserLeadRecordTime();
        // A missing extra reads as 0. A value other than 0 or 1 keeps the layout's own title text.
        type = getIntent().getIntExtra("type", 0);

        if (type == 0) {
            titleText.setText("添加兴趣标签");
        } else if (type == 1) {
            titleText.setText("添加不感兴趣标签");
        }
        fragment.setType(type);

        fragment.enableEmbedded();
        viewDrawer.showWithDelay();
        viewDrawer.setOnStatusChangeListener(new VerticalDLayout.StatusChangeListener() {
            @Override
            public void onClose() {
                // Finishing waits 200 ms after the drawer reports that it has closed.
                viewDrawer.postDelayed(() -> finishActivity(), 200);
            }

            @Override
            public void onOpen() {
                //打开时加载fragment
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // Replacing rather than adding means that a second open puts the same fragment in
                // the frame instead of stacking a copy.
                transaction.replace(R.id.layout_interest_lead_frame, fragment);
                transaction.commit();
            }

            private void finishActivity() {
                finish();
            }
        });

        closeButton.setOnClickListener(v -> {
            viewDrawer.close();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        saveButton.setOnClickListener(v -> {
            fragment.saveSelectedTags();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // The scroll check always answers false, and drawer scrolling is switched off on the next
        // line as well.
        viewDrawer.setOnCheckScrollListener(allowScroll -> InterestLeadActivity.allowScroll(allowScroll));
        viewDrawer.setCanScrollDrawer(false);

        fragment.setListener(new SaveListener() {
            @Override
            public void onSave() {
                // The tag list is read at save time, so the event carries whatever the fragment
                // holds at that moment.
                EventBus.getDefault().post(new SelectionEvent(type, fragment.getSelectedTagList()));
                finish();
            }
        });
    }

    private static boolean allowScroll(float allowScroll) {
        return false;
    }


    @Override
    public void onPause() {
        // The exit fade is set here so it plays as the activity leaves the screen.
        overridePendingTransition(0, R.anim.activity_alpha_out);
        super.onPause();
    }
}
