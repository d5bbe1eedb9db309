/*
 * Shows one page of emoji faces in a RecyclerView and reports taps back through an
 * EmojiView.OnEmojiClickListener. The constructor appends a delete entry to the given list, so
 * that entry comes last and counts toward getItemCount. Each row's height is derived from the
 * keyboard height when the holder is created. Binding loads the face image and attaches a click
 * handler that tells the listener whether the tapped face is the delete entry.
 */
package com.torrilor.bbscomponent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.base.ForumFace;
import com.torrilor.bbscomponent.dataviews.EmojiView;
import com.torrilor.bbscomponent.utils.DensityUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class EmojiListAdapter extends RecyclerView.Adapter<EmojiListAdapter.ListHolder> {
    private List<ForumFace> mDatas;
    private Context mContext;
    private int mKeyboardHeight;
    private EmojiView.OnEmojiClickListener mOnEmojiClickListener;

    public EmojiListAdapter(Context mContext,List<ForumFace> datas,int keyboardHeight,EmojiView.OnEmojiClickListener l) {
        this.mContext=mContext;
        mDatas=datas;
        mKeyboardHeight=keyboardHeight;
        mOnEmojiClickListener=l;
        // A null list is replaced by an empty one so the delete entry can still be appended; a
        // non-null list is changed in place, so the caller's list also gains the entry.
        if(mDatas==null){
            mDatas=new ArrayList<>();
        }
        // 添加删除按钮
        ForumFace ff=new ForumFace("delete","delete",R.drawable.bbs_delete_topic_face_icon,"");
        mDatas.add(ff);
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_item_emoji, parent, false);
        // 动态设置表情item的高度
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Three rows share the keyboard height minus a 48dp strip; with a height of 800 and
        // dip2px(48) returning 144, each row is (800-144)/3 = 218 px, the integer division
        // dropping any remainder.
        layoutParams.height=(mKeyboardHeight- DensityUtil.dip2px(48))/3;
        v.setLayoutParams(layoutParams);
        return new ListHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, int position) {
        if(position>=mDatas.size()){
            return;
        }
        final ForumFace data = mDatas.get(position);
        if(data==null){
            return;
        }
        Glide.with(mContext).load(data.rid).into(holder.ivEmoji);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With no listener the tap is ignored, but the exit and tracking calls still run
                // so the enter call stays paired.
                if(mOnEmojiClickListener==null){
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                // The flag is true for any face whose id is "delete", which includes the entry
                // appended in the constructor.
                mOnEmojiClickListener.onEmojiClick("delete".equals(data.id),data);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }
    static class ListHolder extends RecyclerView.ViewHolder{
        RelativeLayout root;
        ImageView ivEmoji;
        ListHolder(View v){
            super(v);
            root =(RelativeLayout) v.findViewById(R.id.root);
            ivEmoji=(ImageView) v.findViewById(R.id.iv_emoji);
        }
    }
}
