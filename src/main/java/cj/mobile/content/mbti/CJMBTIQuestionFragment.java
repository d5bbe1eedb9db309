/*
 * Shows one MBTI question with two options, reports the chosen option's value to a listener, and
 * fills a native ad slot under it. configure must run before the view is created, because
 * bindViews reads question, questionCount, listener and activity. onStart then loads the ad once
 * the ad container has a width. The next button's label decides whether an answer is reported
 * through the video path or the plain path.
 */
package cj.mobile.content.mbti;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cj.mobile.CJNativeExpress;
import cj.mobile.R;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.model.MBTIAnswerListener;
import cj.mobile.model.MBTIQuestion;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class CJMBTIQuestionFragment extends Fragment {

    public MBTIQuestion question;

    public RadioGroup optionGroup;
    public RadioButton optionA;
    public RadioButton optionB;
    public TextView questionView;
    public TextView nextButton;
    public FrameLayout adContainer;
    public String adSlotId;

    public Activity activity;

    /**
     * Every step whose 1-based number is a multiple of this value is video-gated; a zero value
     * makes the modulo in bindViews throw ArithmeticException.
     */
    public int questionCount;

    public CJNativeExpress nativeExpress = new CJNativeExpress();

    public MBTIAnswerListener listener;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through the activity from configure, so that field must already be set when the
        // fragment's view is created.
        View view = LayoutInflater.from(activity).inflate(R.layout.cj_fragment_mbti_question, null);
        bindViews(view);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The ad needs the container's width, so wait for the first layout if it is not known yet
        if (adContainer.getWidth() == 0) {
            adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    loadNativeAd();
                    // Removing the listener after its first call means one load per onStart rather
                    // than one on every later layout pass.
                    adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            loadNativeAd();
        }
    }

    public void bindViews(View view) {
        optionGroup = view.findViewById(R.id.rg_option);
        optionA = view.findViewById(R.id.rb_optionA);
        optionB = view.findViewById(R.id.rb_optionB);
        nextButton = view.findViewById(R.id.tv_next);
        questionView = view.findViewById(R.id.tv_question);
        adContainer = view.findViewById(R.id.fl_native_express);


        // Every questionCount-th question requires watching a video before moving on
        if (question.index == question.lastIndex) {
            // With questionCount 5, index 4 gives (4+1)%5 == 0 and a video label, while index 3
            // gives 4 and a plain label; the last question gets result wording instead of
            // next-question wording.
            nextButton.setText(((question.index + 1) % questionCount == 0) ? "观看视频查结果" : "查看结果");
        } else {
            nextButton.setText(((question.index + 1) % questionCount == 0) ? "观看视频下一题" : "下一题");
        }

        // Numbering is 1-based: index 0 with lastIndex 9 shows "1/10. " before the text.
        questionView.setText((question.index + 1) + "/" + (question.lastIndex + 1) + ". " + question.content);

        optionA.setText(question.optionAText);
        optionB.setText(question.optionBText);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionGroup.getCheckedRadioButtonId() == R.id.rb_optionA) {
                    // The video path is picked from the label's prefix rather than by recomputing
                    // the modulo, so the labels set above and this prefix check must stay in step.
                    if (nextButton.getText().toString().startsWith("观看视频")) {
                        listener.onAnswerWithVideo(question.index, question.optionAValue);
                    } else {
                        listener.onAnswer(question.index, question.optionAValue);
                    }
                } else if (optionGroup.getCheckedRadioButtonId() == R.id.rb_optionB) {
                    if (nextButton.getText().toString().startsWith("观看视频")) {
                        listener.onAnswerWithVideo(question.index, question.optionBValue);
                    } else {
                        listener.onAnswer(question.index, question.optionBValue);
                    }
                } else {
                    // With no option checked, nothing reaches the listener; only a short toast is
                    // shown.
                    Toast.makeText(activity, "选中选项后才能看下一题", Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch, including the toast case.
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

    }


    /**
     * Returns this so it can be chained right after construction.
     */
    public CJMBTIQuestionFragment configure(Activity activity, String adSlotId, MBTIQuestion question, int questionCount, MBTIAnswerListener listener) {
        this.activity = activity;
        this.question = question;
        this.listener = listener;
        this.adSlotId = adSlotId;
        this.questionCount = questionCount;
        return this;
    }

    public void loadNativeAd() {
        int height = 0;
        // The width comes from the container, which onStart ensures has been laid out; the height
        // argument is always 0.
        nativeExpress.loadAd(activity, adContainer.getWidth(), height, adSlotId, new CJNativeExpressListener() {
            @Override
            public void loadSuccess(View view) {
                // Clearing first keeps a later onStart load from stacking a second ad view in the
                // container.
                adContainer.removeAllViews();
                adContainer.addView(view);
            }

            @Override
            public void onError(String adId, String error) {
            }

            @Override
            public void onShow(View view) {
            }

            @Override
            public void onClick(View view) {
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);

            }

            @Override
            public void onClose(View view) {
            }
        });
    }
}
