/*
 * Binds an EPUB detail screen's views to an EpubViewModel and its eleven LiveData fields, using a
 * 64-bit dirty mask to repaint only the views whose inputs changed. The constructor maps the
 * inflated view tree into a slot array, hands part of it to the parent binding and keeps the rest
 * as fields, then schedules a full bind. Setting the view model or a LiveData change only raises
 * bits under a lock and requests a rebind. executeBindings later snapshots and clears the mask,
 * re-reads the dirty sources and re-registers observers, derives visibility flags and text, and
 * pushes them into the views.
 */
package net.torrilor.csdnplus.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.palette.graphics.Palette;

import java.math.BigDecimal;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.Epub;
import net.torrilor.csdnplus.bean.EpubPublishInfo;
import net.torrilor.csdnplus.bean.epub.EpubCategory;
import net.torrilor.csdnplus.mvvm.viewmodel.EpubViewModel;

import unnamed.BubbleBindingAdapter;
import unnamed.CoverImageAdapter;
import unnamed.NestedScrollAdapter;
import unnamed.ImageBindingAdapters;

/**
 * The views are split between the parent binding's constructor arguments and this class's own
 * final fields, but all come from one bindings array built in the constructor.
 */
public class ActivityEpubBindingImpl extends ActivityEpubBinding  {

    /**
     * Null tells mapBindings that the layout has no included sub-layouts with their own bindings
     * to resolve.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids of views that carry an id but no binding expression to fixed slots 43 to
     * 57, after the slots 0 to 42 that bound views occupy.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 43);
        sViewsWithIds.put(R.id.rl_back, 44);
        sViewsWithIds.put(R.id.rl_share, 45);
        sViewsWithIds.put(R.id.ll_money, 46);
        sViewsWithIds.put(R.id.flow_layout, 47);
        sViewsWithIds.put(R.id.rl_cate, 48);
        sViewsWithIds.put(R.id.view_desc_all_blank, 49);
        sViewsWithIds.put(R.id.ll_container, 50);
        sViewsWithIds.put(R.id.ll_recommend_epub, 51);
        sViewsWithIds.put(R.id.bottom_view, 52);
        sViewsWithIds.put(R.id.rl_empty_back, 53);
        sViewsWithIds.put(R.id.empty_view, 54);
        sViewsWithIds.put(R.id.view_attempt_read_background, 55);
        sViewsWithIds.put(R.id.tv_try_vip_desc, 56);
        sViewsWithIds.put(R.id.tv_try_vip_price, 57);
    }
    // Bits 0-10 track the observed LiveData fields, bit 11 the view model, bit 12 a full rebind.
    public long mDirtyFlags = -1L;
    /**
     * Slot 0 is the layout root; every field below is cast from a fixed slot number, so reordering
     * the layout slots means changing these casts too.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final View backgroundView;
    @NonNull
    public final TextView freeLabelText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final LinearLayout categoryLayout;
    @NonNull
    public final LinearLayout recommendLayout;
    @NonNull
    public final TextView recommendDescText;
    @NonNull
    public final LinearLayout descLayout;
    @NonNull
    public final LinearLayout statusLayout;
    @NonNull
    public final LinearLayout secondaryStatusLayout;
    @NonNull
    public final LinearLayout moneyLayout;
    @NonNull
    public final LinearLayout vipTipLayout;
    @NonNull
    public final LinearLayout authorLayout;
    @NonNull
    public final TextView authorText2;
    @NonNull
    public final LinearLayout copyrightLayout;
    @NonNull
    public final TextView copyrightText;
    @NonNull
    public final LinearLayout fontCountLayout;
    @NonNull
    public final TextView fontCountText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final LinearLayout publishDateLayout;
    @NonNull
    public final TextView publishDateText;
    @NonNull
    public final LinearLayout isbnLayout;
    @NonNull
    public final TextView isbnText;
    @NonNull
    public final View shareBlankView;
    @NonNull
    public final RelativeLayout shareLayout;
    @NonNull
    public final View shareBackgroundView;
    @NonNull
    public final ImageView backImageView;
    @NonNull
    public final ImageView coverImageView;
    @NonNull
    public final TextView coverNameText;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView valueText;

    /**
     * 58 is the slot array length, covering indices 0 to 57; it must exceed the highest index used
     * in sViewsWithIds and in the casts below, or mapBindings will index out of range.
     */
    public ActivityEpubBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the already mapped view array, so both constructors end here with the same slot
     * layout.
     */
    public ActivityEpubBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable field slots, matching the local field ids 0 to 10 that
        // onFieldChange and updateLiveDataRegistration use.
        super(bindingComponent, root, 11
            , (net.torrilor.csdnplus.dataviews.EpubBottomView) bindings[52]
            , (net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView) bindings[54]
            , (com.zhy.view.flowlayout.TagFlowLayout) bindings[47]
            , (android.widget.ImageView) bindings[4]
            , (net.torrilor.roundview.RoundImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[19]
            , (net.torrilor.roundview.RoundLinearLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[43]
            , (net.torrilor.roundview.RoundTextView) bindings[42]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[55]
            , (android.view.View) bindings[49]
            , (android.view.View) bindings[2]
            );
        // Each bound view's tag is cleared after mapBindings has used it to locate the view, so
        // the tag is free for other use; views held by the parent are reached through its fields.
        this.imageView.setTag(null);
        this.roundImageView.setTag(null);
        this.bodyLayout.setTag(null);
        this.listLayout.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backgroundView = (android.view.View) bindings[1];
        this.backgroundView.setTag(null);
        this.freeLabelText = (android.widget.TextView) bindings[10];
        this.freeLabelText.setTag(null);
        this.priceText = (android.widget.TextView) bindings[11];
        this.priceText.setTag(null);
        this.categoryLayout = (android.widget.LinearLayout) bindings[13];
        this.categoryLayout.setTag(null);
        this.recommendLayout = (android.widget.LinearLayout) bindings[14];
        this.recommendLayout.setTag(null);
        this.recommendDescText = (android.widget.TextView) bindings[15];
        this.recommendDescText.setTag(null);
        this.descLayout = (android.widget.LinearLayout) bindings[16];
        this.descLayout.setTag(null);
        this.statusLayout = (android.widget.LinearLayout) bindings[17];
        this.statusLayout.setTag(null);
        this.secondaryStatusLayout = (android.widget.LinearLayout) bindings[20];
        this.secondaryStatusLayout.setTag(null);
        this.moneyLayout = (android.widget.LinearLayout) bindings[22];
        this.moneyLayout.setTag(null);
        this.vipTipLayout = (android.widget.LinearLayout) bindings[23];
        this.vipTipLayout.setTag(null);
        this.authorLayout = (android.widget.LinearLayout) bindings[24];
        this.authorLayout.setTag(null);
        this.authorText2 = (android.widget.TextView) bindings[25];
        this.authorText2.setTag(null);
        this.copyrightLayout = (android.widget.LinearLayout) bindings[26];
        this.copyrightLayout.setTag(null);
        this.copyrightText = (android.widget.TextView) bindings[27];
        this.copyrightText.setTag(null);
        this.fontCountLayout = (android.widget.LinearLayout) bindings[28];
        this.fontCountLayout.setTag(null);
        this.fontCountText = (android.widget.TextView) bindings[29];
        this.fontCountText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[3];
        this.nameText.setTag(null);
        this.publishDateLayout = (android.widget.LinearLayout) bindings[30];
        this.publishDateLayout.setTag(null);
        this.publishDateText = (android.widget.TextView) bindings[31];
        this.publishDateText.setTag(null);
        this.isbnLayout = (android.widget.LinearLayout) bindings[32];
        this.isbnLayout.setTag(null);
        this.isbnText = (android.widget.TextView) bindings[33];
        this.isbnText.setTag(null);
        this.shareBlankView = (android.view.View) bindings[35];
        this.shareBlankView.setTag(null);
        this.shareLayout = (android.widget.RelativeLayout) bindings[36];
        this.shareLayout.setTag(null);
        this.shareBackgroundView = (android.view.View) bindings[37];
        this.shareBackgroundView.setTag(null);
        this.backImageView = (android.widget.ImageView) bindings[38];
        this.backImageView.setTag(null);
        this.coverImageView = (android.widget.ImageView) bindings[39];
        this.coverImageView.setTag(null);
        this.coverNameText = (android.widget.TextView) bindings[40];
        this.coverNameText.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[5];
        this.scrollView.setTag(null);
        this.valueText = (android.widget.TextView) bindings[9];
        this.valueText.setTag(null);
        this.roundLinearLayout.setTag(null);
        this.roundTextView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.countText.setTag(null);
        this.authorText.setTag(null);
        this.pageText.setTag(null);
        this.lineView.setTag(null);
        // Marks the root so the binding can later be looked up from its view.
        setRootTag(root);
        // Runs last, after every field is assigned, because the rebind it requests reads those
        // fields in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns, not ORs, the full-rebind bit; every test mask in executeBindings
                // includes 0x1000, so all branches recompute, and any bits set earlier, including
                // the initial -1, are replaced.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards only the read; any nonzero bit, including ones raised while
        // executeBindings was running, means another pass is due.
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
        // 8 is the variable id for the view model, the only variable this layout accepts; any
        // other id returns false so the caller can tell the id was not recognised, and the value
        // is ignored.
        if (8 == variableId) {
            setViewModel((net.torrilor.csdnplus.mvvm.viewmodel.EpubViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable net.torrilor.csdnplus.mvvm.viewmodel.EpubViewModel ViewModel) {
        // The field is written outside the lock while only the flag update is inside;
        // executeBindings reads mViewModel after taking its snapshot, so it sees this value on the
        // pass this call requests.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x800 is part of every mask in executeBindings, so a new view model recomputes
            // listeners, re-registers all eleven LiveData slots and refreshes every view.
            mDirtyFlags |= 0x800L;
        }
        // Sends the same id 8 that setVariable accepts to any property listeners on this binding.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch key is the slot passed to updateLiveDataRegistration in executeBindings, not
        // the LiveData's meaning; each case raises the bit 1 << slot. Unknown slots return false,
        // so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelEpub((androidx.lifecycle.MutableLiveData<net.torrilor.csdnplus.bean.Epub>) object, fieldId);
            case 3 :
                return onChangeViewModelLikeCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelShareCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelDesc((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelBuyState((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelEmpty((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelVisible((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelVip((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 is registered with buyBarVisibleLiveData in executeBindings, so bit 0x1 here makes
     * the next pass re-read that value. A fieldId of 0 means the whole value changed; returning
     * true makes the base class request a rebind.
     */
    public final boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8, which executeBindings tests to re-read the LiveData in slot 3,
     * downloadBarVisibleLiveData.
     */
    public final boolean onChangeViewModelLikeCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLikeCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, the slot for epubLiveData; this one bit drives every field derived from the
     * Epub bean, so it is the costliest to raise.
     */
    public final boolean onChangeViewModelEpub(androidx.lifecycle.MutableLiveData<net.torrilor.csdnplus.bean.Epub> ViewModelEpub, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x40 for slot 6, payBarVisibleLiveData, which drives roundTextView's visibility.
     */
    public final boolean onChangeViewModelBuyState(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelBuyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x100 for slot 8, coverColorLiveData, which drives the background colour of
     * backgroundView.
     */
    public final boolean onChangeViewModelProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2 for slot 1, loadingVisibleLiveData, which drives bodyLayout's visibility.
     */
    public final boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x20 for slot 5, publishInfoLiveData, the text written into valueText.
     */
    public final boolean onChangeViewModelDesc(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x200 for slot 9, topBarVisibleLiveData, which drives nameText's visibility.
     */
    public final boolean onChangeViewModelVisible(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10 for slot 4, vipBarVisibleLiveData, which drives roundLinearLayout's
     * visibility.
     */
    public final boolean onChangeViewModelShareCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelShareCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x80 for slot 7, readBarVisibleLiveData, which drives secondaryStatusLayout's
     * visibility.
     */
    public final boolean onChangeViewModelEmpty(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x400 for slot 10, joinedLiveData, the Boolean passed to bindStatus on imageView.
     */
    public final boolean onChangeViewModelVip(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen together under the lock, so a change that arrives while views
        // are being updated sets fresh bits and triggers a later pass instead of being lost. Bits
        // above 0x1000 are set only on the local copy and mark derived conditions for this pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        EpubViewModel viewModel = mViewModel;
        int coverColorValue;
        boolean vipStatusValue;
        boolean notVipFree;
        String authorShort;
        String buyText;
        String isbn;
        String fontCount;
        String copyright;
        boolean priceIsZero;
        boolean publishDateEmpty;
        boolean isbnEmpty;
        boolean fontCountEmpty;
        boolean copyrightEmpty;
        String authorString;
        int vipBarVisibilityValue;
        boolean authorShortEmpty;
        int loadingValue;
        View.OnClickListener onBackClick;
        View.OnClickListener onPayClick;
        String recommendDesc;
        NestedScrollView.OnScrollChangeListener onScrollChangeListener;
        boolean descriptionEmpty;
        int readBarVisibilityValue;
        int buyStateValue;
        String publishDate;
        String cover;
        BigDecimal price;
        boolean epubIsNull;
        int payBarVisibilityValue;
        int topBarVisibilityValue;
        View.OnClickListener onTabClick;
        int size;
        Palette.PaletteAsyncListener paletteListener;
        EpubPublishInfo infos;
        Epub epubValue;
        int downloadBarVisibilityValue;
        String publishInfoValue;
        View.OnClickListener onBookRackClick;
        View.OnClickListener onListClick;
        boolean recommendDescEmpty;
        String name;
        String description;
        // 0x1fff covers bits 0 to 12, every external source; if none is set, every value falls
        // back to the defaults in the final else branch.
        if ((dirtyFlags & 0x1fffL) != 0L) {
            // Listeners and screenWidth change only with the view model (0x800) or a full rebind
            // (0x1000). A null view model clears all click listeners and gives a size of 0.
            if ((dirtyFlags & 0x1800L) != 0L && viewModel != null) {
                onScrollChangeListener = viewModel.scrollListener;
                onTabClick = viewModel.trackingClickListener;
                onBookRackClick = viewModel.bookRackClickListener;
                onListClick = viewModel.showReadBarClickListener;
                size = viewModel.screenWidth;
                onBackClick = viewModel.hideDownloadBarClickListener;
                onPayClick = viewModel.showBuyBarClickListener;
            } else {
                size = 0;
                onScrollChangeListener = null;
                onTabClick = null;
                onBookRackClick = null;
                onListClick = null;
                onBackClick = null;
                onPayClick = null;
            }
            // Each mask of the form 0x18xx pairs one slot bit with the view-model and full-rebind
            // bits, so a slot is re-read when its own value changes or when the source it comes
            // from may have been replaced.
            if ((dirtyFlags & 0x1801L) != 0L) {
                LiveData<Integer> buyState = viewModel != null ? viewModel.buyBarVisibleLiveData : null;
                // Re-registering on every pass moves the observer to whatever LiveData the current
                // view model exposes; passing null drops the old observer, so a replaced view
                // model's LiveData no longer triggers rebinds.
                updateLiveDataRegistration(0, buyState);
                // safeUnbox turns a missing value into 0, which is View.VISIBLE, so a LiveData
                // with no value yet leaves statusLayout shown.
                buyStateValue = ViewDataBinding.safeUnbox(buyState != null ? buyState.getValue() : null);
            } else {
                buyStateValue = 0;
            }
            if ((dirtyFlags & 0x1802L) != 0L) {
                LiveData<Integer> loading = viewModel != null ? viewModel.loadingVisibleLiveData : null;
                updateLiveDataRegistration(1, loading);
                loadingValue = ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null);
            } else {
                loadingValue = 0;
            }
            // All Epub-derived values, and the palette listener handed to the cover loader, are
            // recomputed together whenever the Epub value, the view model or a full rebind is
            // dirty.
            if ((dirtyFlags & 0x1804L) != 0L) {
                LiveData<Epub> epub;
                if (viewModel != null) {
                    epub = viewModel.epubLiveData;
                    paletteListener = viewModel.paletteListener;
                } else {
                    epub = null;
                    paletteListener = null;
                }
                updateLiveDataRegistration(2, epub);
                epubValue = epub != null ? epub.getValue() : null;
                int isEbookVipFree;
                // A null Epub yields null strings and an isEbookVipFree of 0, so later checks
                // treat the book as not free and every text section as empty.
                if (epubValue != null) {
                    cover = epubValue.getCover();
                    isEbookVipFree = epubValue.getIs_ebook_vip_free();
                    infos = epubValue.getInfos();
                    price = epubValue.getPrice();
                    name = epubValue.getName();
                    recommendDesc = epubValue.getRecommend_desc();
                    description = epubValue.getDescription();
                    authorShort = epubValue.getAuthor_short();
                } else {
                    isEbookVipFree = 0;
                    cover = null;
                    infos = null;
                    price = null;
                    name = null;
                    recommendDesc = null;
                    description = null;
                    authorShort = null;
                }
                // The derived bits record which lookups are valid for this pass: 0x80000 and
                // 0x200000 allow reading infos and the category list below, and are set only when
                // an Epub exists.
                epubIsNull = epubValue == null;
                if (epubIsNull) {
                    dirtyFlags |= 0x100000L | 0x400000L;
                } else {
                    dirtyFlags |= 0x80000L | 0x200000L;
                }
                // Only the exact value 1 counts as VIP-free; 0, 2 or a missing Epub all give true,
                // which is the flag later passed to goneIf for pageText.
                notVipFree = isEbookVipFree != 1;
                // The price is formatted through a string resource even when null, so the buy text
                // is still set when no price is known.
                buyText = this.roundTextView.getResources().getString(R.string.epub_buy, price);
                recommendDescEmpty = TextUtils.isEmpty(recommendDesc);
                descriptionEmpty = TextUtils.isEmpty(description);
                // Uses titleText's resources to format the author line; authorShort may be null
                // here, and authorShortEmpty below separately controls whether authorLayout is
                // hidden.
                authorString = this.titleText.getResources().getString(R.string.epub_author, authorShort);
                authorShortEmpty = TextUtils.isEmpty(authorShort);
                // Missing publish info leaves all four fields null, so their layouts are treated
                // as empty.
                if (infos != null) {
                    publishDate = infos.getPublishDate();
                    isbn = infos.getIsbn();
                    fontCount = infos.getFontCount();
                    copyright = infos.getCopyright();
                } else {
                    publishDate = null;
                    isbn = null;
                    fontCount = null;
                    copyright = null;
                }
                // A null price becomes 0.0F, so an unpriced book takes the same path as a free
                // one.
                float priceValue = price != null ? price.floatValue() : 0.0F;
                publishDateEmpty = TextUtils.isEmpty(publishDate);
                isbnEmpty = TextUtils.isEmpty(isbn);
                fontCountEmpty = TextUtils.isEmpty(fontCount);
                copyrightEmpty = TextUtils.isEmpty(copyright);
                // Compares after conversion to float, so a BigDecimal of 0.00 gives 0.0F and
                // counts as zero, while 0.01 gives a nonzero float and takes the price path.
                priceIsZero = priceValue == 0.0F;
                // 0x4000 marks a zero price and 0x2000 a nonzero one; only 0x2000 is tested later,
                // to decide whether the price string is built.
                if (priceIsZero) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            } else {
                authorShortEmpty = false;
                notVipFree = false;
                epubIsNull = false;
                descriptionEmpty = false;
                recommendDescEmpty = false;
                priceIsZero = false;
                publishDateEmpty = false;
                isbnEmpty = false;
                fontCountEmpty = false;
                copyrightEmpty = false;
                epubValue = null;
                authorString = null;
                publishDate = null;
                cover = null;
                paletteListener = null;
                infos = null;
                price = null;
                name = null;
                recommendDesc = null;
                description = null;
                authorShort = null;
                buyText = null;
                isbn = null;
                fontCount = null;
                copyright = null;
            }
            // Slot 3 feeds shareLayout's visibility; shareLayout also gets its click listener from
            // the 0x1800 block, so the two are updated under different conditions.
            if ((dirtyFlags & 0x1808L) != 0L) {
                LiveData<Integer> downloadBarVisibility = viewModel != null ? viewModel.downloadBarVisibleLiveData : null;
                updateLiveDataRegistration(3, downloadBarVisibility);
                downloadBarVisibilityValue = ViewDataBinding.safeUnbox(downloadBarVisibility != null ? downloadBarVisibility.getValue() : null);
            } else {
                downloadBarVisibilityValue = 0;
            }
            if ((dirtyFlags & 0x1810L) != 0L) {
                LiveData<Integer> vipBarVisibility = viewModel != null ? viewModel.vipBarVisibleLiveData : null;
                updateLiveDataRegistration(4, vipBarVisibility);
                vipBarVisibilityValue = ViewDataBinding.safeUnbox(vipBarVisibility != null ? vipBarVisibility.getValue() : null);
            } else {
                vipBarVisibilityValue = 0;
            }
            // Slot 5 is the only String source; a null value is passed to setText as is, with no
            // fallback text.
            if ((dirtyFlags & 0x1820L) != 0L) {
                LiveData<String> publishInfo = viewModel != null ? viewModel.publishInfoLiveData : null;
                updateLiveDataRegistration(5, publishInfo);
                publishInfoValue = publishInfo != null ? publishInfo.getValue() : null;
            } else {
                publishInfoValue = null;
            }
            if ((dirtyFlags & 0x1840L) != 0L) {
                LiveData<Integer> payBarVisibility = viewModel != null ? viewModel.payBarVisibleLiveData : null;
                updateLiveDataRegistration(6, payBarVisibility);
                payBarVisibilityValue = ViewDataBinding.safeUnbox(payBarVisibility != null ? payBarVisibility.getValue() : null);
            } else {
                payBarVisibilityValue = 0;
            }
            if ((dirtyFlags & 0x1880L) != 0L) {
                LiveData<Integer> readBarVisibility = viewModel != null ? viewModel.readBarVisibleLiveData : null;
                updateLiveDataRegistration(7, readBarVisibility);
                readBarVisibilityValue = ViewDataBinding.safeUnbox(readBarVisibility != null ? readBarVisibility.getValue() : null);
            } else {
                readBarVisibilityValue = 0;
            }
            // A null colour becomes 0; convertColorToDrawable(0) gives a fully transparent
            // drawable, not a missing background.
            if ((dirtyFlags & 0x1900L) != 0L) {
                LiveData<Integer> coverColor = viewModel != null ? viewModel.coverColorLiveData : null;
                updateLiveDataRegistration(8, coverColor);
                Integer coverColorBoxed = coverColor != null ? coverColor.getValue() : null;
                coverColorValue = coverColorBoxed != null ? coverColorBoxed : 0;
            } else {
                coverColorValue = 0;
            }
            if ((dirtyFlags & 0x1a00L) != 0L) {
                LiveData<Integer> topBarVisibility = viewModel != null ? viewModel.topBarVisibleLiveData : null;
                updateLiveDataRegistration(9, topBarVisibility);
                topBarVisibilityValue = ViewDataBinding.safeUnbox(topBarVisibility != null ? topBarVisibility.getValue() : null);
            } else {
                topBarVisibilityValue = 0;
            }
            // A missing Boolean unboxes to false, so an unknown join state is bound as not joined.
            if ((dirtyFlags & 0x1c00L) != 0L) {
                LiveData<Boolean> vipStatus = viewModel != null ? viewModel.joinedLiveData : null;
                updateLiveDataRegistration(10, vipStatus);
                vipStatusValue = ViewDataBinding.safeUnbox(vipStatus != null ? vipStatus.getValue() : null);
            } else {
                vipStatusValue = false;
            }
        } else {
            vipStatusValue = false;
            priceIsZero = false;
            size = 0;
            recommendDescEmpty = false;
            payBarVisibilityValue = 0;
            vipBarVisibilityValue = 0;
            downloadBarVisibilityValue = 0;
            topBarVisibilityValue = 0;
            readBarVisibilityValue = 0;
            buyStateValue = 0;
            loadingValue = 0;
            epubIsNull = false;
            authorShortEmpty = false;
            descriptionEmpty = false;
            coverColorValue = 0;
            notVipFree = false;
            publishDateEmpty = false;
            isbnEmpty = false;
            fontCountEmpty = false;
            copyrightEmpty = false;
            epubValue = null;
            onPayClick = null;
            onBackClick = null;
            onListClick = null;
            onBookRackClick = null;
            paletteListener = null;
            onScrollChangeListener = null;
            cover = null;
            onTabClick = null;
            publishInfoValue = null;
            authorString = null;
            infos = null;
            price = null;
            publishDate = null;
            name = null;
            recommendDesc = null;
            description = null;
            authorShort = null;
            buyText = null;
            isbn = null;
            fontCount = null;
            copyright = null;
        }
        // Built only when the price was nonzero on this pass; for example a price of 9.90 sets
        // 0x2000 and gives "9.90", while a zero price leaves this null and uses the fixed label
        // below.
        String priceString = (dirtyFlags & 0x2000L) != 0L && price != null ? price.toString() : null;
        // Valid only when an Epub exists (0x80000); a missing Epub is forced to true a few lines
        // down instead.
        boolean infosNull = (dirtyFlags & 0x80000L) != 0L && infos == null;
        List<EpubCategory> categoryList;
        boolean categoryListNull;
        // The category list is read only when the Epub was non-null on this pass; otherwise the
        // flag stays false here and is corrected below if the Epub was null.
        if ((dirtyFlags & 0x200000L) != 0L) {
            categoryList = epubValue != null ? epubValue.getCategory_list() : null;
            categoryListNull = categoryList == null;
        } else {
            categoryListNull = false;
            categoryList = null;
        }
        // The Epub mask is kept in a local because the cover, price, labels and info sections
        // below are all repainted together under it.
        long epubBindFlags = dirtyFlags & 0x1804L;
        String priceLabel;
        if (epubBindFlags != 0L) {
            // A zero price shows the fixed label literal; any other price shows its BigDecimal
            // string exactly, with no rounding or currency added.
            priceLabel = priceIsZero ? "\u514d\u8d39" : priceString;
            // A missing Epub means neither publish info nor a category list exists, so both null
            // flags are forced true before they are folded into the hide conditions.
            if (epubIsNull) {
                infosNull = true;
            }
            if (epubIsNull) {
                categoryListNull = true;
            }
            // These bits record which null case was taken; the category bit 0x8000 is then tested
            // below to decide whether the list size is checked.
            dirtyFlags |= infosNull ? 0x40000L : 0x20000L;
            dirtyFlags |= categoryListNull ? 0x10000L : 0x8000L;
        } else {
            categoryListNull = false;
            infosNull = false;
            priceLabel = null;
        }
        boolean categoryListEmpty;
        // Runs only when a list exists; an empty list hides the category section just like a
        // missing one, while any entries keep it visible.
        if ((dirtyFlags & 0x8000L) != 0L) {
            if (epubValue != null) {
                categoryList = epubValue.getCategory_list();
            }
            categoryListEmpty = categoryList != null && categoryList.isEmpty();
        } else {
            categoryListEmpty = false;
        }
        boolean hideInfos = epubBindFlags != 0L && (infosNull || copyrightEmpty);
        // Outside an Epub pass this is false, but it is only used inside the epub block, so the
        // default never reaches the view.
        boolean hideCategory = epubBindFlags != 0L && (categoryListNull || categoryListEmpty);
        // The join state is pushed only when slot 10, the view model or a full rebind is dirty.
        if ((dirtyFlags & 0x1c00L) != 0L) {
            BubbleBindingAdapter.bindStatus(this.imageView, vipStatusValue);
        }
        // Click and scroll listeners, and the screen-width sizes, are rebound only when the view
        // model changes; a null model clears every listener set here.
        if ((dirtyFlags & 0x1800L) != 0L) {
            this.imageView.setOnClickListener(onBookRackClick);
            this.listLayout.setOnClickListener(onListClick);
            this.moneyLayout.setOnClickListener(onPayClick);
            // The same screenWidth is applied to shareBlankView, shareBackgroundView and lineView,
            // so all three take one width source.
            BubbleBindingAdapter.bindSize(this.shareBlankView, size);
            this.shareLayout.setOnClickListener(onTabClick);
            BubbleBindingAdapter.bindSize(this.shareBackgroundView, size);
            this.backImageView.setOnClickListener(onBackClick);
            NestedScrollAdapter.setOnScrollChangeListener(this.scrollView, onScrollChangeListener);
            BubbleBindingAdapter.bindSize(this.lineView, size);
        }
        // Every Epub-derived view is rewritten as a group; a change to any one Epub field repaints
        // all of them.
        if (epubBindFlags != 0L) {
            // The palette listener travels with the cover URL so the colour extracted from this
            // cover can be reported back through the view model.
            CoverImageAdapter.loadCover(this.roundImageView, cover, paletteListener);
            // Passes the zero-price flag to goneIf for freeLabelText, while priceText receives the
            // fixed label, so both respond to the same condition.
            BubbleBindingAdapter.goneIf(this.freeLabelText, priceIsZero);
            TextViewBindingAdapter.setText(this.priceText, priceLabel);
            BubbleBindingAdapter.goneIf(this.categoryLayout, hideCategory);
            BubbleBindingAdapter.goneIf(this.recommendLayout, recommendDescEmpty);
            TextViewBindingAdapter.setText(this.recommendDescText, recommendDesc);
            BubbleBindingAdapter.goneIf(this.descLayout, descriptionEmpty);
            BubbleBindingAdapter.goneIf(this.vipTipLayout, hideInfos);
            BubbleBindingAdapter.goneIf(this.authorLayout, authorShortEmpty);
            TextViewBindingAdapter.setText(this.authorText2, authorShort);
            BubbleBindingAdapter.goneIf(this.copyrightLayout, copyrightEmpty);
            TextViewBindingAdapter.setText(this.copyrightText, copyright);
            BubbleBindingAdapter.goneIf(this.fontCountLayout, fontCountEmpty);
            TextViewBindingAdapter.setText(this.fontCountText, fontCount);
            TextViewBindingAdapter.setText(this.nameText, name);
            BubbleBindingAdapter.goneIf(this.publishDateLayout, publishDateEmpty);
            TextViewBindingAdapter.setText(this.publishDateText, publishDate);
            BubbleBindingAdapter.goneIf(this.isbnLayout, isbnEmpty);
            TextViewBindingAdapter.setText(this.isbnText, isbn);
            // The same cover URL is also loaded into coverImageView through a separate adapter,
            // without the palette listener.
            ImageBindingAdapters.setImageUrl(this.coverImageView, cover);
            TextViewBindingAdapter.setText(this.coverNameText, name);
            // Only visibility is set here; valueText's text comes from slot 5 further down, so its
            // text and its visibility follow different sources.
            BubbleBindingAdapter.goneIf(this.valueText, hideInfos);
            TextViewBindingAdapter.setText(this.roundTextView, buyText);
            TextViewBindingAdapter.setText(this.titleText, authorString);
            TextViewBindingAdapter.setText(this.subtitleText, description);
            // subtitleText and countText both receive the description, and authorText receives the
            // book name, not an author value.
            TextViewBindingAdapter.setText(this.countText, description);
            TextViewBindingAdapter.setText(this.authorText, name);
            // pageText is passed the notVipFree flag, so a book whose isEbookVipFree is not
            // exactly 1 takes the true case.
            BubbleBindingAdapter.goneIf(this.pageText, notVipFree);
        }
        if ((dirtyFlags & 0x1802L) != 0L) {
            // The loading LiveData holds a raw visibility constant that is applied directly, so
            // the view model must post View.VISIBLE, INVISIBLE or GONE values.
            this.bodyLayout.setVisibility(loadingValue);
        }
        if ((dirtyFlags & 0x1900L) != 0L) {
            // Rebuilt on each coverColor change; a colour of 0 applies a transparent drawable
            // rather than clearing the background.
            ViewBindingAdapter.setBackground(this.backgroundView, Converters.convertColorToDrawable(coverColorValue));
        }
        if ((dirtyFlags & 0x1801L) != 0L) {
            // Slot 0's value is applied directly as statusLayout's visibility.
            this.statusLayout.setVisibility(buyStateValue);
        }
        if ((dirtyFlags & 0x1880L) != 0L) {
            // Slot 7's value is applied directly as secondaryStatusLayout's visibility.
            this.secondaryStatusLayout.setVisibility(readBarVisibilityValue);
        }
        if ((dirtyFlags & 0x1a00L) != 0L) {
            // nameText's text comes from the Epub block but its visibility from slot 9, so the two
            // can change independently.
            this.nameText.setVisibility(topBarVisibilityValue);
        }
        if ((dirtyFlags & 0x1808L) != 0L) {
            // Slot 3's value controls shareLayout's visibility, separate from the click listener
            // bound in the view-model block.
            this.shareLayout.setVisibility(downloadBarVisibilityValue);
        }
        if ((dirtyFlags & 0x1820L) != 0L) {
            // Overwrites valueText's text from publish info; an Epub change alone does not touch
            // this text.
            TextViewBindingAdapter.setText(this.valueText, publishInfoValue);
        }
        if ((dirtyFlags & 0x1810L) != 0L) {
            // Slot 4's value is applied directly as roundLinearLayout's visibility.
            this.roundLinearLayout.setVisibility(vipBarVisibilityValue);
        }
        if ((dirtyFlags & 0x1840L) != 0L) {
            // roundTextView gets its buy text from the Epub block and its visibility from slot 6,
            // so each updates on its own bit.
            this.roundTextView.setVisibility(payBarVisibilityValue);
        }
    }
}
