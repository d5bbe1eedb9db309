/*
 * Shows one medal's details for the user named in the launching intent: readIntentExtras supplies
 * the user name, medal id and level, loadMedalData fetches the medal from the API, and
 * updateSelection picks the level entry to display. showMedalDetail then fills the image, texts,
 * avatar and action button from currentDetail, medalData and newMedalV2. It branches on whether
 * the viewer is that user and whether the level is held. A horizontal strip of level images is
 * built only for the page owner on medals whose type is not 1. Tapping an image there re-renders
 * through the same showMedalDetail path.
 */
package net.torrilor.csdnplus.module.medal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.activity.SingleMedalShareActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.medal.bean.NewMedalV2;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ImageLoader2;
import unnamed.Route;
import unnamed.StatusBarUtils;
import unnamed.DeepLinkRouter;
import unnamed.StringUtils;
import unnamed.UserSession;

/**
 * 勋章详情页面二期
 */
@Route(path = "/medal/details")
public class NewMedalDetailActivityV2 extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_medal)
    ImageView iv_medal;
    @BindView(R.id.tv_medal_name)
    TextView tv_medal_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.iv_header)
    RoundImageView iv_header;
    @BindView(R.id.view_over)
    View view_over;
    @BindView(R.id.tv_over)
    TextView tv_over;
    @BindView(R.id.rtv_share)
    RoundTextView rtv_share;
    /**
     * Taken from the intent, -1 when absent; sent with userName in the detail request.
     */
    public int medalId;
    public String userName;
    /**
     * One-based level from the intent, -1 when absent; it only chooses the entry shown first.
     */
    public int medalLevel;
    /**
     * Zero-based index into detailItems of the entry on screen, set by updateSelection and by taps
     * in the level strip.
     */
    public int selectedIndex;
    /**
     * List handed to the adapter; cleared and refilled on each successful response.
     */
    public ArrayList<NewMedalV2.MedalDataBean.MedalDetailDataListBean> detailItems = new ArrayList<>();
    public NewMedalV2 newMedalV2;
    public NewMedalV2.MedalDataBean medalData;
    /**
     * Raw list from the response; it may be null when the server omits it.
     */
    public List<NewMedalV2.MedalDataBean.MedalDetailDataListBean> detailDataList = new ArrayList<>();
    public NewMedalV2.MedalDataBean.MedalDetailDataListBean currentDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_medal_detail_v2;
    }

    public final void initStatusBar() {
        StatusBarUtils.setLightStatusBar(this, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initStatusBar();
        this.current = new PageTrace("medal.browser");
        // Must run before loadMedalData, because the request is built from userName and medalId.
        readIntentExtras();
        loadMedalData();
        // The action matches the label showMedalDetail gave the button: the owner shares a held
        // level or opens its source URL otherwise.
        rtv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.isCurrentUser(userName)) {
                    if (currentDetail.isIfGet()) {
                        shareMedal();
                    } else {
                        if (!TextUtils.isEmpty(currentDetail.getSourceUrl())) {
                            openUrl(currentDetail.getSourceUrl());
                        }
                    }
                } else {
                    // On another user's page the link opens only when the logged-in user lacks
                    // this level and the medal status is 1.
                    if (!currentDetail.isLoginUserNameIfGet()) {
                        if (medalData.getStatus() == 1 && !TextUtils.isEmpty(currentDetail.getSourceUrl())) {
                            openUrl(currentDetail.getSourceUrl());
                        }
                    }
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * 关闭列表动画
     */
    public void setupItemAnimator() {
        // Zero durations make selection changes redraw at once instead of animating between level
        // images.
        rv.getItemAnimator().setAddDuration(0);
        rv.getItemAnimator().setChangeDuration(0);
        rv.getItemAnimator().setMoveDuration(0);
        rv.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) rv.getItemAnimator())
                .setSupportsChangeAnimations(false);
    }

    public final void loadMedalData() {
        ApiClient.getService().getMedalDetail(userName, medalId).enqueue(new ApiCallback<ResponseResult<NewMedalV2>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<NewMedalV2>> call, ApiResponse<ResponseResult<NewMedalV2>> response) {
                // Any missing layer of the response leaves the page untouched.
                if (response != null && response.body() != null && response.body().data != null && response.body().data.getMedalData() != null) {
                    newMedalV2 = response.body().data;
                    medalData = response.body().data.getMedalData();
                    if(response.body().data.getMedalData()!=null){
                        detailDataList = medalData.getMedalDetailDataList();
                    }
                    // An empty or null list returns before detailItems changes, so nothing is
                    // rendered and currentDetail keeps its previous value.
                    if (detailDataList == null || detailDataList.size() <= 0) {
                        return;
                    }
                    detailItems.clear();
                    detailItems.addAll(detailDataList);
                    updateSelection();
                    // Without this branch only the initial entry is shown and the level cannot be
                    // changed.
                    if(response.body().data.getMedalData().getMedalType()!=1){
                        if(UserSession.isCurrentUser(userName)){
                            setupRecyclerView();
                        }
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<NewMedalV2>> call, Throwable t) {

            }
        });
    }

    /**
     * 更新下详情
     */
    public final void updateSelection() {
        // Converts the one-based level to an index. Level 3 gives 2; the default -1 or a level of
        // 0 clamps to 0.
        selectedIndex = medalLevel - 1;
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        if (!detailItems.isEmpty()) {
            // With 2 entries and level 3 the size check fails, so the first entry is shown. With
            // level -1 the check passes and index 0 is used.
            if (detailItems.size() >= medalLevel) {
                currentDetail = detailItems.get(selectedIndex);
            } else {
                selectedIndex = 0;
                currentDetail = detailItems.get(0);
            }
        }
        // Leaves exactly one entry flagged as selected, the one at selectedIndex.
        for (int i = 0; i < detailItems.size(); i++) {
            detailItems.get(i).setSelect(false);
            if (i == selectedIndex) {
                detailItems.get(i).setSelect(true);
            }
        }
        showMedalDetail();
    }

    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) rv.getItemAnimator())
                .setSupportsChangeAnimations(false);
        // A tap only moves selectedIndex and re-renders; the adapter receives the medal type with
        // the items.
        MedalImageAdapter adapter = new MedalImageAdapter(this, medalData.getMedalType(), new MedalImageAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                selectedIndex = position;
                showMedalDetail();
            }
        });
        rv.setAdapter(adapter);
        setupItemAnimator();
        // Items are supplied after the adapter is attached and the animator is configured.
        adapter.setItems(detailItems);
    }

    public final void readIntentExtras() {
        if (getIntent() != null) {
            userName = getIntent().getStringExtra("username");
            medalId = getIntent().getIntExtra("medalId", -1);
            medalLevel = getIntent().getIntExtra("medalLevel", -1);
            // The id may arrive as a string extra instead, e.g. "12" becomes 12. That form is read
            // only when the int extra was absent.
            if (medalId == -1 && StringUtils.isNotEmpty(getIntent().getStringExtra("medalId"))) {
                medalId = Integer.parseInt(getIntent().getStringExtra("medalId"));
            }
        }
    }

    public final void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            DeepLinkRouter.openUrl(this, url, null);
        }
    }

    public final void showMedalDetail() {
        // The network callback can arrive after the screen closes, and Glide must not load into a
        // destroyed activity.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Re-reads the entry here, so both updateSelection and the strip callback only need to set
        // selectedIndex.
        currentDetail = detailItems.get(selectedIndex);
        if (currentDetail.isIfGet()) {
            // Using the current drawable as placeholder keeps the previous image visible while the
            // new URL loads.
            Glide.with(this).load(ImageLoader2.getInstance().formatUrl(currentDetail.getGetImageUrl())).dontAnimate().placeholder(iv_medal.getDrawable()).into(iv_medal);
        } else {
            Glide.with(this).load(ImageLoader2.getInstance().formatUrl(currentDetail.getNoGetImageUrl())).dontAnimate().placeholder(iv_medal.getDrawable()).into(iv_medal);
        }
        tv_content.setText(currentDetail.getDesc());
        tv_medal_name.setText(medalData.getMedalName());
        // Cleared first so an entry without a time does not keep the previous entry's date.
        tv_date.setText("");
        if (!TextUtils.isEmpty(currentDetail.getGetTime())) {
            String date = "- " + currentDetail.getGetTime() + "获得 -";
            tv_date.setText(date);
        }
        // The owner's avatar appears only when someone else's medal is being viewed.
        if (!UserSession.isCurrentUser(userName)) {
            Glide.with(this).load(ImageLoader2.getInstance().formatUrl(newMedalV2.getUserInfo().getAvatarUrl())).dontAnimate().placeholder(iv_header.getDrawable()).into(iv_header);
            iv_header.setVisibility(View.VISIBLE);
        } else {
            iv_header.setVisibility(View.GONE);
        }
        // Owner: "去分享" for a held level, "点击参与" when a source URL exists, otherwise hidden.
        if (UserSession.isCurrentUser(userName)) {
            if (currentDetail.isIfGet()) {
                rtv_share.setText("去分享");
                rtv_share.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(currentDetail.getSourceUrl())) {
                    rtv_share.setText("点击参与");
                    rtv_share.setVisibility(View.VISIBLE);
                } else {
                    rtv_share.setVisibility(View.GONE);
                }
            }
        } else {
            if (!currentDetail.isLoginUserNameIfGet()) {
                // Status 2 hides the button and shows the overlay and its text.
                if (medalData.getStatus() == 2) {
                    rtv_share.setText("该勋章已下线");
                    rtv_share.setVisibility(View.GONE);
                    view_over.setVisibility(View.VISIBLE);
                    tv_over.setVisibility(View.VISIBLE);
                } else {
                    if (!TextUtils.isEmpty(currentDetail.getSourceUrl())) {
                        rtv_share.setText("点击参与");
                        rtv_share.setVisibility(View.VISIBLE);
                    } else {
                        rtv_share.setVisibility(View.GONE);
                    }
                }
            } else {
                if (medalData.getStatus() == 2) {
                    rtv_share.setText("该勋章已下线");
                    rtv_share.setVisibility(View.GONE);
                    view_over.setVisibility(View.VISIBLE);
                    tv_over.setVisibility(View.VISIBLE);
                }
                // When the logged-in user already holds this level on another's page, the button
                // is hidden whatever the status.
                rtv_share.setVisibility(View.GONE);
            }
        }
    }

    public final void shareMedal() {
        if (medalData != null) {
            Intent intent = new Intent(this, SingleMedalShareActivity.class);
            intent.putExtra("medalId", medalId);
            // The level sent is medalData's own level from the response, not the level currently
            // selected in the strip.
            intent.putExtra("medalLevel", medalData.getGetLevel());
            startActivity(intent);
        }
    }


}
