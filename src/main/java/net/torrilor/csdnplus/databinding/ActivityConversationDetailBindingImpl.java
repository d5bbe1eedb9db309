/*
 * Binds the conversation detail screen's views to a ConversationDetailViewModel, and uses a long
 * bit mask of dirty flags so that only the work whose inputs changed is redone. Bits 0–14 each
 * stand for one observed source: fourteen LiveData fields plus the messages list. Bit 15 marks a
 * new viewModel and bit 16 marks a full rebind, while bits 17 and 18 exist only in a local copy
 * inside executeBindings, where they choose the panel height source. The change handlers set their
 * bit, and executeBindings snapshots and clears the mask, re-reads the affected values and writes
 * them into the views. Three click callbacks forward taps to the view model.
 */
package net.torrilor.csdnplus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.conversation.ImEmojiLayout;
import net.torrilor.csdnplus.module.im.setting.bean.IdentityBean;
import net.torrilor.csdnplus.module.im.setting.bean.ImUserInfo;
import net.torrilor.csdnplus.mvvm.viewmodel.ConversationDetailViewModel;
import net.torrilor.feed.collection.ExpandObservableArrayList;
import net.torrilor.feed.view.FeedView;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.view.edittext.CSDNEditText;

import unnamed.BubbleBindingAdapter;
import unnamed.ChatItemTypeResolver;
import unnamed.FeedBindingAdapters;
import unnamed.ImageBindingAdapters;
import unnamed.OnClickCallback;

/**
 * The abstract parent holds the named view fields and the viewModel field. This class adds the
 * bound views that have no name (mboundView*) and implements OnClickCallback.Listener, so every
 * click comes back through _internalCallbackOnClick with a numeric id.
 */
public class ActivityConversationDetailBindingImpl extends ActivityConversationDetailBinding implements OnClickCallback.Listener {

    /**
     * Always null, because the layout pulls in no included layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have an id but no binding expression to their slots in the
     * bindings array (17 through 28). It is filled once in the static block.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Root view, taken from slot 0 of the bindings array.
     */
    @NonNull
    public final RelativeLayout mboundView0;
    /**
     * Slot 12; a click on it calls followUser through callback 1.
     */
    @NonNull
    public final TextView mboundView12;
    /**
     * Slot 14; its visibility follows bubbleVisibility.
     */
    @NonNull
    public final RoundLinearLayout mboundView14;
    /**
     * Slot 15; a click on it calls onCloseBubbleClick through callback 2.
     */
    @NonNull
    public final ImageView mboundView15;
    /**
     * Slot 8; its visibility follows blackBarVisibility.
     */
    @NonNull
    public final View mboundView8;
    /**
     * The three listeners are created once in the constructor with source ids 1, 2 and 3. Each one
     * calls _internalCallbackOnClick with its id, so these ids must match the switch there.
     */
    @Nullable
    public final View.OnClickListener mCallback379;
    @Nullable
    public final View.OnClickListener mCallback380;
    @Nullable
    public final View.OnClickListener mCallback381;
    /**
     * Pending-change mask, guarded by synchronizing on this. Bits 0–14 match the local field ids
     * in onFieldChange, 32768 (bit 15) marks a new viewModel and 65536 (bit 16) a full rebind. For
     * example, 98305 = 65536 + 32768 + 1 reads as: the empty view visibility, the viewModel or
     * everything changed.
     */
    public long mDirtyFlags;

    static {
        sIncludes = null;
        // These slot numbers follow the 17 tagged views in slots 0–16, which gives 29 slots in
        // all, the count passed to mapBindings.
        SparseIntArray sparseTemp = new SparseIntArray();
        sViewsWithIds = sparseTemp;
        sparseTemp.put(R.id.layout_red_envelope, 17);
        sViewsWithIds.put(R.id.view_feed, 18);
        sViewsWithIds.put(R.id.ll_send_container, 19);
        sViewsWithIds.put(R.id.iv_add, 20);
        sViewsWithIds.put(R.id.ll_send, 21);
        sViewsWithIds.put(R.id.ll_input_camera, 22);
        sViewsWithIds.put(R.id.ll_input_pic, 23);
        sViewsWithIds.put(R.id.ll_input_code, 24);
        sViewsWithIds.put(R.id.ll_input_red_envelope, 25);
        sViewsWithIds.put(R.id.rl_title, 26);
        sViewsWithIds.put(R.id.rl_back, 27);
        sViewsWithIds.put(R.id.tv_follow_pop, 28);
    }

    public ActivityConversationDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 29-slot array. Tagged views go in by
        // their tag index and id-only views go in by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    public ActivityConversationDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 is the number of observable local fields (ids 0–14) that the base class tracks. The
        // slot indices must match the layout's tags, or a cast here fails or the wrong view gets
        // bound.
        super(bindingComponent, root, 15, (ImEmojiLayout) bindings[5], (CSDNEditText) bindings[3], (FeedView) bindings[1], (ImageView) bindings[20], (ImageView) bindings[4], (ImageView) bindings[10], (ImageView) bindings[13], (View) bindings[17], (LinearLayout) bindings[2], (LinearLayout) bindings[22], (LinearLayout) bindings[24], (LinearLayout) bindings[6], (LinearLayout) bindings[23], (LinearLayout) bindings[25], (RoundLinearLayout) bindings[21], (LinearLayout) bindings[19], (RelativeLayout) bindings[27], (RelativeLayout) bindings[26], (TextView) bindings[11], (FollowButtonView) bindings[16], (TextView) bindings[28], (TextView) bindings[9], (View) bindings[18], (View) bindings[7]);
        // Starts with every bit set; invalidateAll at the end replaces this with the full-rebind
        // bit alone.
        this.mDirtyFlags = -1;
        // Clears the binding tags that mapBindings used to locate each view.
        this.emojiLayout.setTag(null);
        this.etInput.setTag(null);
        this.feedView.setTag(null);
        this.ivEmoji.setTag(null);
        this.ivIdentity.setTag(null);
        this.ivContentIcon.setTag(null);
        this.llFollowBar.setTag(null);
        this.llInputPanel.setTag(null);
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.mboundView0 = relativeLayout;
        relativeLayout.setTag(null);
        TextView textView = (TextView) bindings[12];
        this.mboundView12 = textView;
        textView.setTag(null);
        RoundLinearLayout roundLinearLayout = (RoundLinearLayout) bindings[14];
        this.mboundView14 = roundLinearLayout;
        roundLinearLayout.setTag(null);
        ImageView imageView = (ImageView) bindings[15];
        this.mboundView15 = imageView;
        imageView.setTag(null);
        View view = (View) bindings[8];
        this.mboundView8 = view;
        view.setTag(null);
        this.tvIdentityDesc.setTag(null);
        this.followButton.setTag(null);
        this.tvNickname.setTag(null);
        this.viewBottomPanel.setTag(null);
        // Tags the root with this binding so that a later lookup on the same view can find it.
        setRootTag(root);
        // Ids 1–3 are the sourceId values that _internalCallbackOnClick switches on.
        this.mCallback379 = new OnClickCallback(this, 1);
        this.mCallback380 = new OnClickCallback(this, 2);
        this.mCallback381 = new OnClickCallback(this, 3);
        // Marks everything dirty and schedules the first executeBindings; no view values are
        // applied until that pass runs.
        invalidateAll();
    }

    /**
     * Receives clicks from the three OnClickCallback listeners. The viewModel is read at click
     * time rather than captured, so a viewModel set later is used without re-attaching listeners,
     * and with no viewModel a click does nothing. Ids 1 (mboundView12) and 3 (followButton) both
     * call followUser, id 2 (mboundView15) calls onCloseBubbleClick, and any other id is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean viewModelIsNotNull = false;
        switch (sourceId) {
            case 1:
                ConversationDetailViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModelIsNotNull = true;
                }
                if (viewModelIsNotNull) {
                    viewModel.followUser();
                    return;
                }
                return;
            case 2:
                ConversationDetailViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    viewModelIsNotNull = true;
                }
                if (viewModelIsNotNull) {
                    viewModel2.onCloseBubbleClick();
                    return;
                }
                return;
            case 3:
                ConversationDetailViewModel viewModel3 = this.viewModel;
                if (viewModel3 != null) {
                    viewModelIsNotNull = true;
                }
                if (viewModelIsNotNull) {
                    viewModel3.followUser();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Takes and clears the dirty mask under the lock, so a change that arrives mid-pass sets fresh
     * bits and triggers another pass instead of being lost. Each value is read only when its mask
     * matches its own bit, the viewModel bit or the full-rebind bit. Views are written under the
     * same masks, so an unchanged input causes no view work.
     */
    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ConversationDetailViewModel viewModel = this.viewModel;
        int backgroundColor;
        int windowHeight;
        String nickname;
        int identityTagVisibility;
        int identityVisibility;
        int loadingVisibility;
        int contentVisibility;
        int emojiIconRes;
        ExpandObservableArrayList<ChatBean> expandObservableArrayList;
        int textColor;
        int followBarVisibility;
        String icon;
        int networkErrorVisibility;
        ChatItemTypeResolver chatItemTypeResolver;
        int bubbleVisibility;
        boolean useFallbackHeight;
        int emptyViewVisibility;
        String inputText;
        String desc;
        int blackBarVisibility;
        // 131071 covers bits 0–16. When none of them is set, nothing relevant changed and every
        // value keeps its default.
        if ((131071 & j) != 0) {
            if ((98305 & j) != 0) {
                // Each block re-registers the observer for its field id, so the binding follows
                // the current viewModel's LiveData (a null viewModel gives null, which drops the
                // observer), and then reads the value. safeUnbox turns a missing value into 0,
                // which is View.VISIBLE for the visibility fields.
                LiveData<Integer> liveData = viewModel != null ? viewModel.emptyViewVisibility : null;
                updateLiveDataRegistration(0, liveData);
                emptyViewVisibility = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                emptyViewVisibility = 0;
            }
            if ((98306 & j) != 0) {
                LiveData<Integer> liveData2 = viewModel != null ? viewModel.identityTagVisibility : null;
                updateLiveDataRegistration(1, liveData2);
                identityTagVisibility = ViewDataBinding.safeUnbox(liveData2 != null ? liveData2.getValue() : null);
            } else {
                identityTagVisibility = 0;
            }
            if ((98308 & j) != 0) {
                // Only the nickname is taken from the user info; a null LiveData, value or
                // nickname gives null text.
                LiveData<ImUserInfo> liveData3 = viewModel != null ? viewModel.userInfo : null;
                updateLiveDataRegistration(2, liveData3);
                ImUserInfo value19 = liveData3 != null ? liveData3.getValue() : null;
                nickname = value19 != null ? value19.getNickname() : null;
            } else {
                nickname = null;
            }
            if ((98312 & j) != 0) {
                LiveData<Integer> liveData4 = viewModel != null ? viewModel.emojiIconRes : null;
                updateLiveDataRegistration(3, liveData4);
                emojiIconRes = ViewDataBinding.safeUnbox(liveData4 != null ? liveData4.getValue() : null);
            } else {
                emojiIconRes = 0;
            }
            // The resolver is not observed. It is read together with the messages list so that
            // both reach bindFeedView together.
            if ((98320 & j) != 0) {
                if (viewModel != null) {
                    expandObservableArrayList = viewModel.messages;
                    chatItemTypeResolver = viewModel.messageTypeResolver;
                } else {
                    chatItemTypeResolver = null;
                    expandObservableArrayList = null;
                }
                // The list is an observable collection rather than LiveData, so it uses the plain
                // registration, and its changes come back through onFieldChange id 4.
                updateRegistration(4, expandObservableArrayList);
            } else {
                chatItemTypeResolver = null;
                expandObservableArrayList = null;
            }
            if ((98336 & j) != 0) {
                LiveData<Integer> liveData5 = viewModel != null ? viewModel.networkErrorVisibility : null;
                updateLiveDataRegistration(5, liveData5);
                networkErrorVisibility = ViewDataBinding.safeUnbox(liveData5 != null ? liveData5.getValue() : null);
            } else {
                networkErrorVisibility = 0;
            }
            if ((98368 & j) != 0) {
                // The icon and the description come from the same IdentityBean, so both refresh
                // together under bit 6.
                LiveData<IdentityBean> liveData6 = viewModel != null ? viewModel.identity : null;
                updateLiveDataRegistration(6, liveData6);
                IdentityBean value20 = liveData6 != null ? liveData6.getValue() : null;
                if (value20 != null) {
                    desc = value20.getDesc();
                    icon = value20.getIcon();
                } else {
                    icon = null;
                    desc = null;
                }
            } else {
                icon = null;
                desc = null;
            }
            // The text and background colors are plain fields that are not observed, so they are
            // re-read only when the viewModel is replaced or everything is invalidated.
            if ((98304 & j) != 0 && viewModel != null) {
                textColor = viewModel.textColor;
                backgroundColor = viewModel.backgroundColor;
            } else {
                backgroundColor = 0;
                textColor = 0;
            }
            if ((98432 & j) != 0) {
                LiveData<Integer> liveData7 = viewModel != null ? viewModel.bubbleVisibility : null;
                updateLiveDataRegistration(7, liveData7);
                bubbleVisibility = ViewDataBinding.safeUnbox(liveData7 != null ? liveData7.getValue() : null);
            } else {
                bubbleVisibility = 0;
            }
            if ((98560 & j) != 0) {
                LiveData<Integer> liveData8 = viewModel != null ? viewModel.identityVisibility : null;
                updateLiveDataRegistration(8, liveData8);
                identityVisibility = ViewDataBinding.safeUnbox(liveData8 != null ? liveData8.getValue() : null);
            } else {
                identityVisibility = 0;
            }
            if ((98816 & j) != 0) {
                LiveData<Integer> liveData9 = viewModel != null ? viewModel.blackBarVisibility : null;
                updateLiveDataRegistration(9, liveData9);
                blackBarVisibility = ViewDataBinding.safeUnbox(liveData9 != null ? liveData9.getValue() : null);
            } else {
                blackBarVisibility = 0;
            }
            if ((99328 & j) != 0) {
                LiveData<Integer> liveData10 = viewModel != null ? viewModel.followBarVisibility : null;
                updateLiveDataRegistration(10, liveData10);
                followBarVisibility = ViewDataBinding.safeUnbox(liveData10 != null ? liveData10.getValue() : null);
            } else {
                followBarVisibility = 0;
            }
            if ((100352 & j) != 0) {
                LiveData<Integer> liveData11 = viewModel != null ? viewModel.loadingVisibility : null;
                updateLiveDataRegistration(11, liveData11);
                loadingVisibility = ViewDataBinding.safeUnbox(liveData11 != null ? liveData11.getValue() : null);
            } else {
                loadingVisibility = 0;
            }
            if ((102400 & j) != 0) {
                // A zero, negative or absent window height selects the fallback. For example, a
                // value of 0 sets bit 18 (262144) in the local mask, while 600 sets bit 17
                // (131072) instead. These bits live only in j and never reach mDirtyFlags.
                LiveData<Integer> liveData12 = viewModel != null ? viewModel.windowHeight : null;
                updateLiveDataRegistration(12, liveData12);
                windowHeight = ViewDataBinding.safeUnbox(liveData12 != null ? liveData12.getValue() : null);
                useFallbackHeight = windowHeight <= 0;
                if ((102400 & j) != 0) {
                    if (useFallbackHeight) {
                        j |= 262144;
                    } else {
                        j |= 131072;
                    }
                }
            } else {
                windowHeight = 0;
                useFallbackHeight = false;
            }
            if ((106496 & j) != 0) {
                // Null text reaches setText when there is no LiveData or no value.
                LiveData<String> liveData13 = viewModel != null ? viewModel.inputText : null;
                updateLiveDataRegistration(13, liveData13);
                inputText = liveData13 != null ? liveData13.getValue() : null;
            } else {
                inputText = null;
            }
            if ((114688 & j) != 0) {
                LiveData<Integer> liveData14 = viewModel != null ? viewModel.contentVisibility : null;
                updateLiveDataRegistration(14, liveData14);
                contentVisibility = ViewDataBinding.safeUnbox(liveData14 != null ? liveData14.getValue() : null);
            } else {
                contentVisibility = 0;
            }
        } else {
            // Defaults for a pass with no relevant bit set; every view write below is skipped in
            // that case.
            contentVisibility = 0;
            desc = null;
            loadingVisibility = 0;
            identityVisibility = 0;
            followBarVisibility = 0;
            bubbleVisibility = 0;
            blackBarVisibility = 0;
            textColor = 0;
            emojiIconRes = 0;
            networkErrorVisibility = 0;
            inputText = null;
            icon = null;
            backgroundColor = 0;
            windowHeight = 0;
            emptyViewVisibility = 0;
            useFallbackHeight = false;
            expandObservableArrayList = null;
            chatItemTypeResolver = null;
            nickname = null;
            identityTagVisibility = 0;
        }
        // Fall back to the panel height when the window height is not positive
        int height;
        // Trace: a windowHeight of 0 with a viewModel present gives height = panelHeight. A
        // windowHeight of 600 skips this, and the next step sets height to 600.
        if ((j & 262144) != 0 && viewModel != null) {
            height = viewModel.panelHeight;
        } else {
            height = 0;
        }
        // Without bit 12, 15 or 16 the height is not applied below, so it is reset to 0 here.
        if ((j & 102400) != 0) {
            if (!useFallbackHeight) {
                height = windowHeight;
            }
        } else {
            height = 0;
        }
        // Each view write uses the same mask as the value it reads, so a view is touched only when
        // its input was recomputed. The emoji layout's visibility follows loadingVisibility.
        if ((j & 100352) != 0) {
            this.emojiLayout.setVisibility(loadingVisibility);
        }
        if ((j & 102400) != 0) {
            // One computed height is applied to the emoji layout, the input panel and the bottom
            // panel together.
            BubbleBindingAdapter.setViewHeight(this.emojiLayout, height);
            BubbleBindingAdapter.setViewHeight(this.llInputPanel, height);
            BubbleBindingAdapter.setViewHeight(this.viewBottomPanel, height);
        }
        if ((j & 106496) != 0) {
            TextViewBindingAdapter.setText(this.etInput, inputText);
        }
        // The text color is applied as an int, and the background color int is turned into a
        // Drawable for the feed view.
        if ((j & 98304) != 0) {
            this.etInput.setTextColor(textColor);
            ViewBindingAdapter.setBackground(this.feedView, Converters.convertColorToDrawable(backgroundColor));
        }
        if ((j & 98320) != 0) {
            // Rebinds the feed whenever the list, the resolver or the viewModel may have changed;
            // every other argument is a constant here.
            FeedBindingAdapters.bindFeedView(this.feedView, expandObservableArrayList, chatItemTypeResolver, null, null, null, Boolean.TRUE, Boolean.FALSE, null, null, null, Boolean.TRUE);
        }
        if ((j & 98312) != 0) {
            ImageBindingAdapters.setImageRes(this.ivEmoji, emojiIconRes);
        }
        if ((j & 98560) != 0) {
            this.ivIdentity.setVisibility(identityVisibility);
        }
        if ((j & 98368) != 0) {
            // The identity icon URL is loaded into ivIdentity, whose visibility is set separately
            // from identityVisibility.
            ImageBindingAdapters.loadImageUrl(this.ivIdentity, icon);
            TextViewBindingAdapter.setText(this.tvIdentityDesc, desc);
        }
        if ((j & 114688) != 0) {
            this.ivContentIcon.setVisibility(contentVisibility);
        }
        if ((j & 99328) != 0) {
            this.llFollowBar.setVisibility(followBarVisibility);
        }
        if ((j & 98336) != 0) {
            // The input panel's visibility follows networkErrorVisibility.
            this.llInputPanel.setVisibility(networkErrorVisibility);
        }
        // Listeners are attached only on a full rebind (bit 16), because they never change and
        // look up the viewModel at click time.
        if ((j & 65536) != 0) {
            this.mboundView12.setOnClickListener(this.mCallback379);
            this.mboundView15.setOnClickListener(this.mCallback380);
            this.followButton.setOnClickListener(this.mCallback381);
        }
        if ((j & 98432) != 0) {
            this.mboundView14.setVisibility(bubbleVisibility);
        }
        if ((j & 98816) != 0) {
            this.mboundView8.setVisibility(blackBarVisibility);
        }
        if ((j & 98306) != 0) {
            this.tvIdentityDesc.setVisibility(identityTagVisibility);
        }
        if ((j & 98308) != 0) {
            TextViewBindingAdapter.setText(this.tvNickname, nickname);
        }
        if ((j & 98305) != 0) {
            // The bottom panel's visibility follows emptyViewVisibility.
            this.viewBottomPanel.setVisibility(emptyViewVisibility);
        }
    }

    /**
     * True while any change, including a new viewModel or a full-rebind request, is still waiting
     * for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Sets only bit 16 and discards the other pending bits. Every mask in executeBindings includes
     * bit 16, so this still refreshes every view and re-attaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 65536;
        }
        requestRebind();
    }

    /**
     * Routes a change from observed local field localFieldId to the handler that sets its dirty
     * bit. The ids 0–14 are the same ones passed to the registration calls in executeBindings.
     * Returning true tells the base class to schedule a rebind, and an unknown id returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEmptyViewVisibility((MutableLiveData<Integer>) object, fieldId);
            case 1:
                return onChangeIdentityTagVisibility((MutableLiveData<Integer>) object, fieldId);
            case 2:
                return onChangeUserInfo((MutableLiveData<ImUserInfo>) object, fieldId);
            case 3:
                return onChangeEmojiIconRes((MutableLiveData<Integer>) object, fieldId);
            case 4:
                return onChangeMessages((ExpandObservableArrayList<ChatBean>) object, fieldId);
            case 5:
                return onChangeNetworkErrorVisibility((MutableLiveData<Integer>) object, fieldId);
            case 6:
                return onChangeIdentity((MutableLiveData<IdentityBean>) object, fieldId);
            case 7:
                return onChangeBubbleVisibility((MutableLiveData<Integer>) object, fieldId);
            case 8:
                return onChangeIdentityVisibility((MutableLiveData<Integer>) object, fieldId);
            case 9:
                return onChangeBlackBarVisibility((MutableLiveData<Integer>) object, fieldId);
            case 10:
                return onChangeFollowBarVisibility((MutableLiveData<Integer>) object, fieldId);
            case 11:
                return onChangeLoadingVisibility((MutableLiveData<Integer>) object, fieldId);
            case 12:
                return onChangeWindowHeight((MutableLiveData<Integer>) object, fieldId);
            case 13:
                return onChangeInputText((MutableLiveData<String>) object, fieldId);
            case 14:
                return onChangeContentVisibility((MutableLiveData<Integer>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Stores the new viewModel and sets bit 15, so the next pass re-reads every value and moves
     * every observer to the new object's LiveData. It then notifies property id 8 and requests a
     * rebind. A null viewModel makes the next pass drop the registrations and reset the values to
     * their defaults.
     */
    @Override
    public void setViewModel(@Nullable ConversationDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 32768L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Only variable id 8, the viewModel, is accepted; any other id returns false and changes
     * nothing. An object of the wrong type for id 8 throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (8 != variableId) {
            return false;
        }
        setViewModel((ConversationDetailViewModel) variable);
        return true;
    }

    /**
     * Each onChange handler reacts only to fieldId 0, a change of the whole observed object, and
     * sets the bit equal to 1 shifted left by its local field id; field 3 here sets 8. Any other
     * fieldId returns false, so no rebind is scheduled.
     */
    public final boolean onChangeEmojiIconRes(MutableLiveData<Integer> checked, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    public final boolean onChangeIdentityTagVisibility(MutableLiveData<Integer> checked, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeUserInfo(MutableLiveData<ImUserInfo> checked, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Field 13: 1 << 13 = 8192, the bit tested by the 106496 mask before the input text is
     * re-read.
     */
    public final boolean onChangeInputText(MutableLiveData<String> checked, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        return true;
    }

    /**
     * Field 4, the messages list, sets 16 so the feed is rebound on the next pass.
     */
    public final boolean onChangeMessages(ExpandObservableArrayList<ChatBean> checked, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    public final boolean onChangeContentVisibility(MutableLiveData<Integer> checked, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16384;
        }
        return true;
    }

    public final boolean onChangeIdentityVisibility(MutableLiveData<Integer> checked, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    public final boolean onChangeNetworkErrorVisibility(MutableLiveData<Integer> checked, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    public final boolean onChangeFollowBarVisibility(MutableLiveData<Integer> checked, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    /**
     * Field 12 sets 4096; together with bits 15 and 16 this makes the 102400 mask that recomputes
     * the panel height.
     */
    public final boolean onChangeWindowHeight(MutableLiveData<Integer> checked, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        return true;
    }

    public final boolean onChangeBubbleVisibility(MutableLiveData<Integer> checked, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    public final boolean onChangeLoadingVisibility(MutableLiveData<Integer> checked, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        return true;
    }

    public final boolean onChangeEmptyViewVisibility(MutableLiveData<Integer> checked, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeBlackBarVisibility(MutableLiveData<Integer> checked, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    public final boolean onChangeIdentity(MutableLiveData<IdentityBean> checked, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }
}
