/*
 * Implements the recommended-epub row binding. A single RecommendEpub variable fills the cover
 * image, title, description and formatted price. No field is observed, so the views change only
 * when setRecommendEpub or invalidateAll sets a dirty bit and executeBindings runs. The buy, read
 * and VIP views are located by id only and never bound to data.
 */
package net.torrilor.csdnplus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.ImageBindingAdapters;

public class ItemRecommendEpubBindingImpl extends ItemRecommendEpubBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Views with ids but no bindings get slots 5, 6 and 7, after the five bound views, so
        // mapBindings can place them in the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_vip, 5);
        sViewsWithIds.put(R.id.tv_buy, 6);
        sViewsWithIds.put(R.id.tv_read, 7);
    }

    public ItemRecommendEpubBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover the five bound views plus the three id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemRecommendEpubBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no LiveData or observable is registered by this binding.
        super(bindingComponent, root, 0
            , (RoundImageView) bindings[1]
            , (LinearLayout) bindings[0]
            , (RoundTextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (RoundTextView) bindings[7]
            , (RoundTextView) bindings[5]
            );
        // Only the five bound views carried binding tags to clear; the id-only views are found by
        // id.
        this.coverImage.setTag(null);
        this.rootLayout.setTag(null);
        this.descriptionText.setTag(null);
        this.priceText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; anything else returns false.
        if (3 == variableId) {
            setRecommendEpub((net.torrilor.csdnplus.bean.RecommendEpub) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecommendEpub(@Nullable net.torrilor.csdnplus.bean.RecommendEpub RecommendEpub) {
        this.mRecommendEpub = RecommendEpub;
        synchronized(this) {
            // Bit 0x1 marks a new item; both bits share the 0x3 mask, so either one causes a
            // complete rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is never a field change to act on.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot-and-clear under the lock keeps a change arriving mid-bind from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String recommendEpubPrice = null;
        java.lang.String recommendEpubCover = null;
        java.lang.String recommendEpubPriceJavaLangObjectNullRecommendEpubPriceMboundView4AndroidStringEpubMoney = null;
        java.lang.String recommendEpubDescription = null;
        net.torrilor.csdnplus.bean.RecommendEpub recommendEpub = mRecommendEpub;
        java.lang.String recommendEpubName = null;

        // The price text is built from the epub_money resource only when a price is present;
        // otherwise it stays null.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves every value null. That clears the three texts and passes a
                // null cover URL to setImageUrl.
                if (recommendEpub != null) {
                    // read recommendEpub.price
                    recommendEpubPrice = recommendEpub.price;
                    // read recommendEpub.cover
                    recommendEpubCover = recommendEpub.cover;
                    // read recommendEpub.description
                    recommendEpubDescription = recommendEpub.description;
                    // read recommendEpub.name
                    recommendEpubName = recommendEpub.name;
                }

                // read @string/epub_money
                recommendEpubPriceJavaLangObjectNullRecommendEpubPriceMboundView4AndroidStringEpubMoney = recommendEpubPrice != null ? priceText.getResources().getString(R.string.epub_money, recommendEpubPrice) : null;
        }
        // Uses the same mask as the read block, so each rebind rewrites all four views. For
        // example, setting an item with price "9.9" gives flags 0x1, and 0x1 & 0x3 is nonzero. The
        // cover, title, description and the epub_money text built from "9.9" are then all applied.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapters.setImageUrl(this.coverImage, recommendEpubCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, recommendEpubDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, recommendEpubPriceJavaLangObjectNullRecommendEpubPriceMboundView4AndroidStringEpubMoney);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, recommendEpubName);
        }
    }
    /**
     * Bits are 0x1 new item and 0x2 full refresh; the all-ones start is replaced by 0x2 when the
     * constructor calls invalidateAll.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
