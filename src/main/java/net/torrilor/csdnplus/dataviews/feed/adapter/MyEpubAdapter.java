/*
 * Shows the user's e-book shelf in a RecyclerView and routes taps on it. In list mode 1 a long
 * press enters edit mode, where taps toggle selection and menu events select all, leave edit mode
 * or delete the selected books on the server and then locally. Outside edit mode a tap either
 * reads a downloaded book the user may open, by fetching its key through EpubKeyCallback, or opens
 * EpubActivity. The adapter receives EventBus events only while attached: a join event with isJoin
 * false moves the matching book into pendingBook, and a later one with isJoin true appends it
 * back.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallelio.model.event.BookJoinCallbackEvent;

import java.util.Iterator;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.EBookEncrypt;
import net.torrilor.csdnplus.bean.RemoveBookRackRequest;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.event.EpubUserVipEvent;
import net.torrilor.csdnplus.bean.event.MyEBookDelEvent;
import net.torrilor.csdnplus.bean.event.MyEBookEditEvent;
import net.torrilor.csdnplus.bean.event.MyEBookMenuEvent;
import net.torrilor.csdnplus.bean.event.MyEBookSelectEvent;
import net.torrilor.csdnplus.bean.gw.EpubResponse;
import net.torrilor.csdnplus.mvvm.ui.activity.EpubActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.view.BaseListAdapter;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.EpubFileChecker;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageLoader2;
import unnamed.Logger5;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;

public class MyEpubAdapter extends BaseListAdapter<EpubResponse, MyEpubAdapter.MyEpubHolder> implements View.OnLongClickListener {
    /**
     * Edit behaviour in binding, clicks, select-all and menu handling needs both this flag and
     * listMode 1.
     */
    public boolean inEditMode;
    /**
     * Filled from EpubUserVipEvent and read in onBookClick to decide whether a VIP-free book opens
     * directly.
     */
    public boolean isVip;
    /**
     * Holds one book taken out by a non-join event until its join event puts it back; a second
     * removal replaces it, so only the latest removed book can return.
     */
    public EpubResponse pendingBook;
    /**
     * Adapter position of the last tapped book, -1 until a tap; join events are ignored while it
     * is -1.
     */
    public int selectedPosition = -1;
    /**
     * 1 allows edit mode and selection; 2 makes join events be ignored.
     */
    public int listMode;

    public MyEpubAdapter(Context context, List<EpubResponse> list, int listMode) {
        super(context, list);
        this.listMode = listMode;
    }

    /**
     * Gives EpubKeyCallback one call for every failure path on the adapter it was given.
     */
    public static void notifyLoadFailed(MyEpubAdapter adapter) {
        adapter.showLoadFailedToast();
    }

    /**
     * Delivered on the main thread, where notifyDataSetChanged is then called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BookJoinCallback(BookJoinCallbackEvent event) {
        if(selectedPosition == -1 || listMode==2){
            return;
        }
        // An empty list drops the event entirely, so a join event then leaves pendingBook held.
        if (mDatas != null && mDatas.size() > 0) {
            try {
                if (!event.isJoin) {
                    // If the list shrank since the click, an out-of-range selectedPosition is not
                    // read, and the scan below looks for the book instead.
                    if (selectedPosition >= mDatas.size() || mDatas.get(selectedPosition) != null) {
                        // The tapped index is tried first; ids are compared as text, e.g. event.id
                        // "57" matches a book whose getId() is 57.
                        if (selectedPosition < mDatas.size() && event.id.equals(mDatas.get(selectedPosition).getId() + "")) {
                            detachBookForJoin(event, selectedPosition);
                        } else {
                            for (int i = 0; i < mDatas.size(); i++) {
                                if (event.id.equals(mDatas.get(i).getId() + "")) {
                                    detachBookForJoin(event, i);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // The book goes back at the end of the list, not at its old index. pendingBook
                    // is cleared after this, so a further matching join event does not append it
                    // again.
                    if (pendingBook != null && event.id.equals(pendingBook.getId() + "")) {
                        mDatas.add(pendingBook);
                        pendingBook = null;
                    }
                }
                // Runs after either branch, even when no book matched.
                notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips the toast when no context is set, since makeText needs one.
     */
    public final void showLoadFailedToast() {
        if (mContext == null) {
            return;
        }
        Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
    }

    public final void detachBookForJoin(BookJoinCallbackEvent event, int i) {
        // remove(i) shifts later books down by one index, so selectedPosition may then point at a
        // different book.
        pendingBook = mDatas.remove(i);
    }

    /**
     * Does nothing outside edit mode, in list modes other than 1, or on an empty list; otherwise
     * sets every book's flag to allSelect.
     */
    public void setAllSelected(boolean allSelect) {
        if (inEditMode && listMode==1 && mDatas != null && mDatas.size() > 0){
            for (int i = 0; i < mDatas.size(); i++) {
                mDatas.get(i).setSelect(allSelect);
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Rebinding after the change lets onBindViewHolder show or hide the check views and, when
     * leaving, clear each rebound book's selection.
     */
    public void setEditMode(boolean editMode) {
        inEditMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registering here ties event delivery to the attach/detach pair, so a detached adapter
        // gets no shelf, VIP or join events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBindViewHolder(@NonNull MyEpubHolder holder, int position) {
        if (mDatas == null || mDatas.get(position) == null) {
            return;
        }
        EpubResponse book = mDatas.get(position);

        ImageLoader2.instance().setImageView(mContext, book.getCover(), holder.coverView);
        holder.titleView.setText(book.getName());
        holder.descView.setText(book.getDescription());

        // Hidden first so a recycled row from a book with categories does not keep its tag; only
        // the first category's name is shown.
        holder.tagView.setVisibility(View.GONE);
        if (book.getCategoryList()!= null && book.getCategoryList().size() > 0){
            holder.tagView.setVisibility(View.VISIBLE);
            if (book.getCategoryList().get(0) != null){
                holder.tagView.setText(book.getCategoryList().get(0).name);
            }
        }

        if (listMode==1 && inEditMode) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            // Outside edit mode the book's selection is cleared as it is bound, so selections do
            // not survive leaving edit mode for rebound rows.
            book.setSelect(false);
            holder.checkView.setVisibility(View.GONE);
        }

        holder.checkView.setSelected(book.isSelect());

        holder.itemView.setTag(book);
        holder.itemView.setOnLongClickListener(this);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listMode==1 && inEditMode){
                    book.setSelect(!book.isSelect());
                    holder.checkView.setSelected(book.isSelect());
                    EventBus.getDefault().post(new MyEBookSelectEvent(book.isSelect()));
                }else {
                    // 埋点点击
                    AnalysisTrackingUtils.trackEbookshelfClick(book.getName());
                    // position is the one captured at bind time; BookJoinCallback uses it as its
                    // first guess for the book's index.
                    selectedPosition = position;
                    onBookClick(book);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }
        });
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press; in list mode 2 or while already editing it
        // returns false and leaves the press to other handling.
        if (!inEditMode && listMode==1) {
            EventBus.getDefault().post(new MyEBookEditEvent());
            setEditMode(true);
            return true;
        }
        return false;
    }

    /**
     * Without a thread mode the default posting thread delivers it; state 1 selects or clears all
     * using isSelectAll, and states other than 1, 2 and 3 are ignored.
     */
    @Subscribe()
    public void selectAllEvent(MyEBookMenuEvent event) {
        if (listMode==1 && inEditMode) {
            if (event.state == 1) {
                setAllSelected(event.isSelectAll);
            } else if (event.state == 2) {
                // 退出编辑模式
                setEditMode(false);
            } else if (event.state == 3) {
                // 删除所有标识为选中的元素
                removeSelectedBooks();
            }
        }
    }

    public final void removeSelectedBooks() {
        // Ids are joined with a trailing comma that is cut off afterwards, e.g. selected ids 12
        // and 40 give "12,40," and then "12,40".
        StringBuilder sb = new StringBuilder();
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i) != null && mDatas.get(i).isSelect()) {
                    sb.append(mDatas.get(i).getId() + ",");
                }
            }
            // With nothing selected no request is sent.
            if (StringUtils2.isNotEmpty(sb.toString())) {
                final String ids = sb.toString().substring(0, sb.toString().length() - 1);
                Logger5.log("EBOOK_IDS", "ids:" + ids);
                ApiClient.instance().removeBookRack(new RemoveBookRackRequest(ids)).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                        // The list changes only after the server reports success; on failure or a
                        // non-ok reply the books stay and nothing is posted.
                        if (response != null && response.body() != null && response.body().data != null && response.body().data.isOk()) {
                            if (mDatas != null && mDatas.size() > 0) {
                                Iterator<EpubResponse> iterator = mDatas.iterator();
                                if (iterator == null) {
                                    return;
                                }
                                // Selection is read again here, so the removed books are those
                                // selected when the reply arrives, not when the request was built.
                                while (iterator.hasNext()) {
                                    if (iterator.next().isSelect()) {
                                        iterator.remove();
                                    }
                                }
                                // setEditMode(false) already notifies, so the else branch notifies
                                // only when books remain.
                                if (mDatas.size() == 0) {
                                    setEditMode(false);
                                } else {
                                    notifyDataSetChanged();
                                }
                                // The event tells listeners whether the shelf is now empty.
                                EventBus.getDefault().post(new MyEBookDelEvent(mDatas.size() == 0));
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {

                    }
                });
            }

        }
    }


    private void onBookClick(final EpubResponse epubResponse) {
        if (epubResponse == null) return;
        // Opens locally only when the file is downloaded; getIsVipFree() 1 also needs isVip true,
        // 0 also needs getIsBuy() 1, and any other value passes both checks. Every other case,
        // e.g. flag 1 with isVip false, goes to EpubActivity with the book id.
        if (EpubFileChecker.isDownloaded(epubResponse.getId(), epubResponse.getPackageVersion())
                && (isVip || epubResponse.getIsVipFree() != 1)
                && (epubResponse.getIsVipFree() != 0 || epubResponse.getIsBuy() == 1)) {
            readBook(epubResponse);
        } else {
            Intent intent = new Intent(mContext, EpubActivity.class);
            intent.putExtra("from", "我的书架");
            intent.putExtra("id", epubResponse.getId());
            mContext.startActivity(intent);
        }
    }

    // 解密epub
    private void fetchEncryptKey(EpubResponse epubResponse) {
        // Both values go to the callback so it opens the same file version that onBookClick
        // checked.
        final long bookId = epubResponse.getId();
        final String packageVersionId = epubResponse.getPackageVersion();

        ApiCall<ResponseResult<EBookEncrypt>> bookEncryptInfo = ApiClient.instance().fetchEpubEncrypt(bookId, false);
        bookEncryptInfo.enqueue(new EpubKeyCallback(this, bookId, epubResponse, packageVersionId));
    }

    @Subscribe
    public void userIsVip(EpubUserVipEvent event) {
        // Only later clicks see the change; rows already bound are not rebound.
        isVip = event.isVip;
    }

    @NeedLogin
    @NeedNet
    @SingleClick
    private void readBook(EpubResponse epubResponse) {
        fetchEncryptKey(epubResponse);
    }

    @NonNull
    @Override
    public MyEpubHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyEpubHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_epub, viewGroup, false));
    }

    /**
     * Holds the five row views looked up once from item_my_epub.
     */
    public class MyEpubHolder extends RecyclerView.ViewHolder {
        public ImageView checkView;
        public RoundImageView coverView;
        public TextView titleView;
        public TextView descView;
        public RoundTextView tagView;

        public MyEpubHolder(@NonNull View itemView) {
            super(itemView);
            checkView = itemView.findViewById(R.id.img_check);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_desc);
            tagView = itemView.findViewById(R.id.tv_ebook_tag);
        }
    }
}
