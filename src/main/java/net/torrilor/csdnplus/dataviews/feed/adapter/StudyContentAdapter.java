/*
 * Top-level adapter for the study feed. Each StudyData item's studyType is its view type;
 * onCreateViewHolder maps that type to a holder class and layout, and onBindViewHolder casts the
 * item to the bean class that holder expects. Before binding, holders that report exposure get the
 * adapter's current and previous page traces. The adapter registers itself as the filter row's
 * edit listener, forwards taps to its own listener, and remembers the filter row's position so
 * refreshFilterItem can rebind it.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.StudyBestCourseBean;
import net.torrilor.csdnplus.bean.StudyColumnInfoBean;
import net.torrilor.csdnplus.bean.StudyData;
import net.torrilor.csdnplus.bean.StudyGuessLikeItemBean;
import net.torrilor.csdnplus.bean.StudyLimitDiscountItemBean;
import net.torrilor.csdnplus.bean.StudyTitleBean;
import net.torrilor.view.BaseListAdapter;

public class StudyContentAdapter extends BaseListAdapter<StudyData, RecyclerView.ViewHolder> implements StudyGuessLikeFiltrateHolder.OnFilterEditListener {

    /**
     * Position of the filter row as last bound; stays -1 until one is bound.
     */
    public int selectedPosition = -1;

    public PageTrace primaryTrace;
    public PageTrace secondaryTrace;

    /**
     * Receives edit taps forwarded from the filter row; it is read at tap time, so it can be set
     * before or after binding.
     */
    public StudyGuessLikeFiltrateHolder.OnFilterEditListener filterEditListener;

    //猜你喜欢的source
    public String guessLikeSource;

    public StudyContentAdapter(Context mContext, List<StudyData> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an item with studyType 3 yields view type 3 and so a StudyLimitDiscountHolder;
        // a null or empty list yields -1.
        return mDatas != null && !mDatas.isEmpty() ? mDatas.get(position).studyType : -1;
    }

    public void refreshFilterItem() {
        // Only a filter row that has been bound is refreshed.
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StudyData item = mDatas.get(position);
        if (item != null) {
            // Traces are set before bind because the column and course strips copy them into their
            // child adapters during bind.
            if (holder instanceof BIReportViewHolder) {
                ((BIReportViewHolder) holder).setCurrentTrace(primaryTrace);
                ((BIReportViewHolder) holder).setPreviousTrace(secondaryTrace);
            }
            if (holder instanceof StudyTitleViewHolder) {
                ((StudyTitleViewHolder) holder).bind((StudyTitleBean) item);
            } else if (holder instanceof StudyGuessLikeFiltrateHolder) {
                // Each bean is cast to the class its holder expects, so a studyType that does not
                // match the bean's class throws ClassCastException.
                selectedPosition = position;
                ((StudyGuessLikeFiltrateHolder) holder).bindFilters((StudyTitleBean) item, position);
                ((StudyGuessLikeFiltrateHolder) holder).setOnFilterClickListener(this);
            } else if (holder instanceof StudyColumnRvHolder) {
                ((StudyColumnRvHolder) holder).bind((StudyColumnInfoBean) item, position);
            } else if (holder instanceof StudyBestCourseRvHolder) {
                ((StudyBestCourseRvHolder) holder).bind((StudyBestCourseBean.CourseInfo) item, position);
            } else if (holder instanceof StudyLimitDiscountHolder) {
                ((StudyLimitDiscountHolder) holder).bind((StudyLimitDiscountItemBean) item, position);
            } else if (holder instanceof StudyBestColumnHolder) {
                ((StudyBestColumnHolder) holder).bind((StudyLimitDiscountItemBean) item, position);
            } else if (holder instanceof StudyGuessLikeHolder) {
                ((StudyGuessLikeHolder) holder).bind((StudyGuessLikeItemBean) item, position, guessLikeSource);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType ==  0) {
            return new StudyTitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_study_title, parent, false));
        } else if (viewType == -1) {
            // Reached both for a studyType of -1 and for an empty list.
            return new StudyGuessLikeFiltrateHolder(LayoutInflater.from(mContext).inflate(R.layout.item_study_guess_like_filtrate_content, parent, false));
        } else if (viewType == 1) {
            return new StudyColumnRvHolder(LayoutInflater.from(mContext).inflate(R.layout.item_study_column_content, parent, false));
        } else if(viewType == 2) {
            return new StudyBestCourseRvHolder(LayoutInflater.from(mContext).inflate(R.layout.item_study_bean_course_rv, parent, false));
        } else if (viewType == 3) {
            return new StudyLimitDiscountHolder(LayoutInflater.from(mContext).inflate(R.layout.item_study_limit_discount, parent, false));
        } else if (viewType == 4) {
            return new StudyBestColumnHolder(LayoutInflater.from(mContext).inflate(R.layout.item_study_best_column, parent, false));
        } else if (viewType == 5) {
            return new StudyGuessLikeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_study_guess_like, parent, false));
        }
        // Any type other than -1 to 5 gets this placeholder, which onBindViewHolder has no branch
        // for.
        return new EmptyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_study_empty, parent, false));
    }

    /**
     * Called by the filter row; passes the tap on only when an outside listener is set.
     */
    @Override
    public void onFilterEditClick(){
        if (filterEditListener != null) {
            filterEditListener.onFilterEditClick();
        }
    }

    public void setGuessLikeSource(String source) {
        guessLikeSource = source;
    }

    public void setPrimaryTrace(PageTrace pageTrace) {
        this.primaryTrace = pageTrace;
    }

    public void setSecondaryTrace(PageTrace pageTrace) {
        this.secondaryTrace = pageTrace;
    }

    public void setOnFilterClickListener(StudyGuessLikeFiltrateHolder.OnFilterEditListener listener) {
        filterEditListener = listener;
    }

    /**
     * Placeholder for unknown view types; it holds no views or data.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
