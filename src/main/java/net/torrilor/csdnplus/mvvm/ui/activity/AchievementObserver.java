/*
 * Renders the achievements payload of the personal page. Interest tags go to the activity's tag
 * layout, social entries and achievement rows are inflated into two separate containers, and
 * medals go to applyMedals. Each non-empty section replaces what was shown before, while a null or
 * empty section leaves the earlier views in place. Achievement rows get their description by
 * filling a template from '#'-separated values, and rows with a url get an
 * AchievementClickListener that carries the filled text for its dialog.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.regex.Matcher;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.AchieveMents;
import net.torrilor.csdnplus.databinding.ItemAchievementmoduleBinding;
import net.torrilor.csdnplus.databinding.ItemSocialmoduleBinding;

import unnamed.ImageLoader2;
import unnamed.StringUtils;

/**
 * 成就观察
 */
public class AchievementObserver implements Observer<AchieveMents> {
    /**
     * The page that every update writes into. Click listeners created here reach the activity, its
     * bindings and its view model through this field.
     */
    public final PersonalCenterActivity activity;
    public AchievementObserver(PersonalCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onChanged(AchieveMents achieveMents) {
        AchieveMents.MedalModuleBean medalModuleBean = achieveMents.medalModule;
        List<String> interestModules = achieveMents.interestModule;
        List<AchieveMents.AchievementModuleBean> achievements = achieveMents.achievementModule;
        List<AchieveMents.SocialModuleBean> socials = achieveMents.socialModule;
        if (interestModules != null && interestModules.size() > 0) {
            activity.bindTags(interestModules);
        }
        if (socials != null && socials.size() > 0) {
            // Clearing first makes a repeated emission rebuild the list instead of appending a
            // second copy of every entry.
            activity.getPageBinding().articleRoundLayout.removeAllViews();
            for (int i = 0; i < socials.size(); i++) {
                AchieveMents.SocialModuleBean bean = socials.get(i);
                ItemSocialmoduleBinding binding = ItemSocialmoduleBinding.inflate(LayoutInflater.from(activity));
                // The day or night icon is picked from the global mode flag at bind time, so a
                // later mode switch shows only after the data is emitted again.
                Glide.with(activity).load(ImageLoader2.getInstance().formatUrl(CSDNApp.isDayMode ? bean.iconDay : bean.iconNight)).into(binding.ivIcon);
                binding.tvDesc.setText(bean.text);
                activity.getPageBinding().articleRoundLayout.addView(binding.getRoot());
            }
        }

        if (medalModuleBean != null && medalModuleBean.list.size() > 0) {
            activity.applyMedals(medalModuleBean.list);
        }

        if (achievements != null && achievements.size() > 0) {
            // Same reset as for the social container, so achievement rows are rebuilt rather than
            // duplicated.
            activity.getPageBinding().followRoundLayout.removeAllViews();
            for (int i = 0; i < achievements.size(); i++) {
                AchieveMents.AchievementModuleBean bean = achievements.get(i);
                ItemAchievementmoduleBinding binding = ItemAchievementmoduleBinding.inflate(LayoutInflater.from(activity));
                Glide.with(activity).load(ImageLoader2.getInstance().formatUrl( bean.icon)).into(binding.iconImage);
                String template = bean.template;
                // bean.variable must be non-null. Each match of templatePattern in the template
                // uses the next '#'-separated variable to replace the first remaining "###". For
                // example, template "获得 ### 个 ###" with variable "3#赞" gives "获得 3 个 赞".
                // Placeholders without a variable stay as they are, and a '$' or '\' in a variable
                // is taken literally.
                String[] variables = bean.variable.split("#");
                // The separator pattern comes from the view model, and only the number of its
                // matches matters here: each match triggers at most one literal "###" replacement.
                Matcher matcher = activity.getPageViewModel().hashSeparator.matcher(template);
                int k = 0;
                while (matcher.find()) {
                    if(variables!=null&&k<variables.length)
                    {
                        String replaceStr = variables[k];
                        k++;
                        template = template.replaceFirst("###", Matcher.quoteReplacement(replaceStr));
                    }
                }
                binding.descText.setText(template);

                // Rows without a url get a null listener, so tapping them does nothing through
                // this code.
                if(!TextUtils.isEmpty(bean.url)){
                    binding.getRoot().setOnClickListener(new AchievementClickListener(this,bean,template));
                }else{
                    binding.getRoot().setOnClickListener(null);
                }
                // The side label and its container are shown only when sideText has content;
                // otherwise the container is set to GONE and takes no space.
                if(StringUtils.isNotEmpty(bean.sideText))
                {
                    binding.medalGetText.setText(bean.sideText);
                    binding.medalGetLayout.setVisibility(View.VISIBLE);
                }else
                {
                    binding.medalGetLayout.setVisibility(View.GONE);
                }
                activity.getPageBinding().followRoundLayout.addView(binding.getRoot());
            }
        }
    }
}
