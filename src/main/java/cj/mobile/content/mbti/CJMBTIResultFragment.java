/*
 * Shows a personality-test result for one answer string and a native ad beneath it. bindViews
 * looks up the views and sends a GET request carrying the answer. handleResponse passes the reply
 * to parseResult, which builds the shared result field and posts a message to uiHandler. uiHandler
 * fills the text views and adds one row per characteristic. Separately, onStart loads an ad sized
 * to the container's width, waiting for the first layout if needed. The lifecycle overrides
 * forward their events to probe helpers.
 */
package cj.mobile.content.mbti;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cj.mobile.CJNativeExpress;
import cj.mobile.R;
import cj.mobile.data.MbtiAnswerCallback;
import cj.mobile.data.MbtiResult;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import org.json.JSONException;
import org.json.JSONObject;

public class CJMBTIResultFragment extends Fragment {
    public Activity activity;
    public String answer;
    public String adId;
    public TextView alphabetView;
    public TextView occupationView;
    public TextView summarizeView;
    public TextView descView;
    public LinearLayout characteristicLayout;
    public FrameLayout nativeExpressContainer;
    /**
     * Null until the first successful parse. parseResult writes it on whatever thread the callback
     * uses, and uiHandler reads it on the main thread.
     */
    public MbtiResult result;
    /**
     * One loader instance serves every loadAd call made by this fragment.
     */
    public CJNativeExpress nativeExpress = new CJNativeExpress();
    public String mockResponse = "{\"reason\":\"success\",\"result\":{\"alphabet\":\"ENFJ\",\"vocabulary\":\"Protagonist\",\"occupation\":\"主角\",\"summarize\":[\"主角（ENFJ）是具有外向、直觉、感觉和判断人格特征的人。这些热情、直率的人喜欢帮助别人，他们往往有强烈的想法和价值观。他们用创造性的能量来支持他们的观点，以实现他们的目标。\\t\"],\"desc\":[\"主角 (ENFJ) 感到被召唤为生活中的更大目标服务。这些性格类型深思熟虑和理想主义，努力对其他人和周围的世界产生积极影响。他们很少回避做正确事情的机会，即使这样做绝非易事。\",\"主角是天生的领导者，这就解释了为什么在许多著名的政治家、教练和教师中都能找到这些个性。他们的热情和魅力让他们不仅在他们的职业生涯中，而且在他们生活的每一个领域，包括他们的人际关系中，都能激励他人。很少有事情能比引导朋友和亲人成长为最好的自己更能带给主角们更深的快乐和满足感。\"],\"characteristic\":[{\"title\":\"为正确的事发声\",\"desc\":[\"主角倾向于直言不讳地表达他们的价值观，包括真实性和利他主义。当某件事让他们觉得不公正或错误时，他们会直言不讳。但他们很少给人以傲慢或咄咄逼人的印象，因为他们的敏感性和洞察力引导他们以能引起他人共鸣的方式说话。\",\"这些人格类型具有不可思议的能力，可以了解人们的潜在动机和信念。有时，他们甚至可能不明白自己是如何如此迅速地抓住另一个人的思想和心灵的。这些瞬间的洞察力可以使主角成为令人难以置信的有说服力和鼓舞人心的沟通者。\",\"主角的秘密武器是他们的纯洁意图。一般来说，他们的动机是真诚地希望做正确的事，而不是渴望操纵或控制他人。即使他们不同意某人，主角也会寻找共同点。结果是，具有这种性格类型的人可以以几乎无法忽视的口才和敏感进行交流——尤其是当他们谈论他们内心深处的事情时。\"]},{\"title\":\"卷入\",\"desc\":[\"当主角关心某人时，他们想帮助解决那个人的问题——有时不惜一切代价。好消息是很多人都感谢主角的帮助和建议。毕竟，这些人在帮助他人改善生活方面享有盛誉是有原因的。\",\"但卷入他人的问题并不总是成功的秘诀。主角往往对人们可以或应该做什么以改善自己有清晰的认识，但并不是每个人都准备好做出这些改变。如果主角过于用力，他们的亲人可能会感到不满或受到不公平的评判。虽然这种性格类型以洞察力着称，但即使是最聪明的主角有时也可能误读情况或不经意间给出糟糕的建议。\"]},{\"title\":\"一路领先\",\"desc\":[\"具有这种性格类型的人是忠诚的利他主义者，随时准备面对挑战，以捍卫他们所相信的人和思想。这种信念的力量增强了主角与生俱来的领导能力，尤其是他们引导人们一起工作的能力为更大的利益服务。\",\"但他们最大的天赋实际上可能是以身作则。在他们的日常生活中，主角们揭示了如何以同情、奉献和关怀来处理看似普通的情况。对于这些人来说，即使是最小的日常选择和行动——从他们如何度过周末到他们对正在苦苦挣扎的同事说的话——都可以成为引领通往更光明未来的机会。\"]}]},\"error_code\":0}\n";

    /**
     * Runs on each view creation, so every new view sends its own request. The view lookups come
     * before the request, so the fields are set before any reply can reach uiHandler.
     */
    public void bindViews(View view) {
        alphabetView = view.findViewById(R.id.tv_alphabet);
        occupationView = view.findViewById(R.id.tv_occupation);
        summarizeView = view.findViewById(R.id.tv_summarize);
        descView = view.findViewById(R.id.tv_desc);
        characteristicLayout = view.findViewById(R.id.ll_characteristic);
        nativeExpressContainer = view.findViewById(R.id.fl_native_express);

        // The answer is appended as it stands; a null answer becomes the text "null" through
        // string concatenation.
        String url = "https://user.answers.example/data/answer?answer=" + answer;
        HttpUtil.get(url, new MbtiAnswerCallback(this));
    }

    /**
     * getJSONObject throws JSONException when "result" is missing or is not an object. The catch
     * below then ends the method, and no message is posted. optString gives an empty string for a
     * missing key.
     */
    public final void parseResult(String json) {
        try {
            JSONObject resultData = new JSONObject(json).getJSONObject("result");

            result = new MbtiResult();
            result.alphabet = resultData.optString("alphabet");
            result.occupation = resultData.optString("occupation");

            // Lists keep the JSON array order. For example, a one-element "summarize" array yields
            // a list of size 1.
            List<String> summarize = new ArrayList<>();
            for (int i = 0; i < resultData.optJSONArray("summarize").length(); i++) {
                summarize.add(resultData.optJSONArray("summarize").optString(i));
            }
            result.summarize = summarize;

            List<String> desc = new ArrayList<>();
            for (int i = 0; i < resultData.optJSONArray("desc").length(); i++) {
                desc.add(resultData.optJSONArray("desc").optString(i));
            }
            result.desc = desc;

            List<MbtiResult.Characteristic> characteristic = new ArrayList<>();
            // Each array entry becomes one Characteristic holding its title and its own "desc"
            // paragraphs. For example, three entries with 3, 2 and 2 paragraphs give three items
            // whose desc lists have those sizes.
            for (int i = 0; i < resultData.optJSONArray("characteristic").length(); i++) {
                MbtiResult.Characteristic item = new MbtiResult.Characteristic();
                item.title = resultData.optJSONArray("characteristic").optJSONObject(i).optString("title");
                List<String> itemDesc = new ArrayList<>();
                for (int j = 0; j < resultData.optJSONArray("characteristic").optJSONObject(i).optJSONArray("desc").length(); j++) {
                    itemDesc.add(resultData.optJSONArray("characteristic").optJSONObject(i).optJSONArray("desc").optString(j));
                }
                item.desc = itemDesc;
                characteristic.add(item);
            }
            result.characteristics = characteristic;

            // Posted only after every field is assigned, so the handler never reads a half-built
            // result. The handler does not look at the value 1.
            uiHandler.sendEmptyMessage(1);

        } catch (JSONException e) {
            // If parsing fails after result is assigned, result may be partly filled, but nothing
            // is shown because the message is never sent.
            e.printStackTrace();
        }
    }

    /** Entry point used by the answer request callback. */
    public static void handleResponse(CJMBTIResultFragment fragment, String json) {
        fragment.parseResult(json);
    }

    /**
     * Call this before the view is created, because onCreateView and bindViews read activity and
     * answer. The answer and ad id are also kept in the arguments for a fragment the system
     * recreates. It returns this so it can be chained.
     */
    public CJMBTIResultFragment setup(Activity activity, String answer, String adId) {
        this.activity = activity;
        this.answer = answer;
        this.adId = adId;
        Bundle args = new Bundle();
        args.putString("answer", answer);
        args.putString("adId", adId);
        setArguments(args);
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment the system recreates gets no setup call: its host and the kept answer and ad
        // id stand in.
        if (activity == null) {
            activity = getActivity();
            answer = getArguments().getString("answer");
            adId = getArguments().getString("adId");
        }
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied from any parent.
        View view = LayoutInflater.from(activity).inflate(R.layout.cj_fragment_mbti_result, null);
        bindViews(view);
        return view;
    }

    /**
     * Tied to the main looper, so the view updates run on the UI thread whatever thread posts the
     * message.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            alphabetView.setText(result.alphabet + "");
            occupationView.setText(result.occupation);
            String summarize = "";
            // Each paragraph gets a four-space indent, and a newline goes between paragraphs but
            // not after the last. For example, ["A","B"] gives "    A\n    B", and an empty list
            // gives "".
            for (int i = 0; i < result.summarize.size(); i++) {
                summarize += "    " + result.summarize.get(i);
                if (i + 1 != result.summarize.size()) summarize += "\n";
            }
            summarizeView.setText(summarize);
            String desc = "";
            for (int i = 0; i < result.desc.size(); i++) {
                desc += "    " + result.desc.get(i);
                if (i + 1 != result.desc.size()) desc += "\n";
            }
            descView.setText(desc);

            // Text views are overwritten on each message, but rows are only appended; existing
            // children of characteristicLayout are never removed here.
            for (int i = 0; i < result.characteristics.size(); i++) {
                // Inflated without a parent, so addView below gives the row the default layout
                // params of characteristicLayout.
                View itemView = LayoutInflater.from(activity).inflate(R.layout.cj_item_mbti_characteristic, null);
                TextView tvTitle = itemView.findViewById(R.id.tv_title);
                TextView tvDesc = itemView.findViewById(R.id.tv_desc);

                tvTitle.setText(result.characteristics.get(i).title);
                String desc2 = "";
                // Uses the same indent-and-join rule as the summary, applied to this row's
                // paragraphs.
                for (int j = 0; j < result.characteristics.get(i).desc.size(); j++) {
                    desc2 += "    " + result.characteristics.get(i).desc.get(j);
                    if (j + 1 != result.characteristics.get(i).desc.size()) desc2 += "\n";
                }
                tvDesc.setText(desc2);

                characteristicLayout.addView(itemView);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();

        // A width of 0 means the container has not been laid out yet. The ad request uses that
        // width, so it is put off until the first global layout.
        if (nativeExpressContainer.getWidth() == 0) {
            nativeExpressContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    loadAd();
                    // Removed after the first call, so each listener triggers exactly one load. A
                    // later onStart that still sees width 0 registers a new listener.
                    nativeExpressContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            loadAd();
        }
    }

    public void loadAd() {
        // Reads the width at call time. The empty callbacks below mean a failed or closed ad
        // leaves the container as it was.
        nativeExpress.loadAd(activity, nativeExpressContainer.getWidth(), 0, adId, new CJNativeExpressListener() {
            @Override
            public void onShow(View view) {

            }

            @Override
            public void onError(String id, String msg) {

            }

            @Override
            public void loadSuccess(View view) {
                // onStart runs on every start, so each start requests another ad; each success
                // replaces the previous ad view.
                nativeExpressContainer.removeAllViews();
                nativeExpressContainer.addView(view);
            }

            @Override
            public void onClose(View view) {

            }

            @Override
            public void onClick(View view) {
                // The click goes to both probe helpers. The second call is wrapped so that any
                // Throwable it raises, including a missing class, is swallowed rather than
                // breaking the click.
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                } catch (Throwable e) {}
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Same two-helper pattern as the click handler. The first call is not guarded, so an
        // exception from it still propagates.
        ASMProbeHelp.getInstance().trackOnHiddenChanged(this, hidden, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackOnHiddenChanged(this, hidden, false);
        } catch (Throwable e) {}
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Only the guarded helper is told about the pause.
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackFragmentPause(this, false);
        } catch (Throwable e) {}
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both helpers receive the resume event, and only the second call's failures are
        // swallowed.
        ASMProbeHelp.getInstance().trackFragmentResume(this, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackFragmentResume(this, false);
        } catch (Throwable e) {}
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView returns, so the helpers receive the view that bindViews already
        // populated with lookups.
        ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, savedInstanceState, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, savedInstanceState, false);
        } catch (Throwable e) {}
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The superclass call comes first, so the helpers run after the fragment has recorded the
        // new visibility hint.
        ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser, false);
        } catch (Throwable e) {}
    }
}
