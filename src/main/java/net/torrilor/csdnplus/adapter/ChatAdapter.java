/*
 * Shows chat messages in reverse order of the backing list, so position 0 is the list's last
 * element. Each message gets one of two row types by comparing its from_user with
 * CSDNApp.getUserName(): the logged-in user's messages use a right-hand layout and others a
 * left-hand one, each with a day or night variant. getView fills in a URL-decoded sender name and
 * message text. It shows a timestamp only when DateConverter judges the gap from the row above
 * worth showing. It also loads an avatar and wires it to open OtherHisActivity for that person.
 */
package net.torrilor.csdnplus.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.net.URLDecoder;
import java.util.Date;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.ChatActivity;
import net.torrilor.csdnplus.activity.OtherHisActivity;
import net.torrilor.csdnplus.bean.ChatMsgEntity;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;

public class ChatAdapter extends BaseAdapter {

    /**
     * These are the two values getItemViewType returns. 0 marks messages sent by the logged-in
     * user and 1 messages from anyone else.
     */
    public interface IMsgViewType
    {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
    }

    private List<ChatMsgEntity.Data> coll;
    private LayoutInflater mInflater;
    private ChatActivity context;
    /**
     * Avatar URL for the other party's rows. The logged-in user's own avatar is looked up
     * separately in getView.
     */
    private String imageUrl;

    public ChatAdapter(ChatActivity context, List<ChatMsgEntity.Data> coll, String imageUrl){
        this.coll = coll;
        this.context=context;
        this.imageUrl=imageUrl;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return coll.size();
    }

    @Override
    public Object getItem(int position) {
        // items are shown in reverse order of the list
        return coll.get(coll.size()-position-1);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so it does not follow a message when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same reversed index as getItem. With 5 messages, position 0 reads coll[4] and
        // position 4 reads coll[0].
        ChatMsgEntity.Data entity = coll.get(coll.size()-position-1);

        if (entity.from_user.equals(CSDNApp.getUserName())) {
            return IMsgViewType.IMVT_COM_MSG;
        }else{
            return IMsgViewType.IMVT_TO_MSG;
        }

    }

    @Override
    public int getViewTypeCount() {
        // With two types, ListView hands back only a convertView of the same type, so a recycled
        // row already has the right left or right layout.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChatMsgEntity.Data data = coll.get(coll.size()-position-1);
        int isComMsg=getItemViewType(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The day or night variant is fixed when a row is inflated; recycling reuses the view
            // as it is.
            if (CSDNApp.isDayFlag) {
                if(isComMsg==IMsgViewType.IMVT_TO_MSG){
                    convertView = mInflater.inflate(R.layout.chat_item_left, null);
                }else{
                    convertView = mInflater.inflate(R.layout.chat_item_right, null);
                }
            }else{
                if(isComMsg==IMsgViewType.IMVT_TO_MSG){
                    convertView = mInflater.inflate(R.layout.chat_item_left_night, null);
                }else{
                    convertView = mInflater.inflate(R.layout.chat_item_right_night, null);
                }
            }

            viewHolder.tvSendTime = (TextView) convertView.findViewById(R.id.tv_chat_timestamp);
            viewHolder.ivHead = (CircleImageView)convertView.findViewById(R.id.iv_head);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvChat = (TextView) convertView.findViewById(R.id.tv_chat);
            viewHolder.ivContent = (ImageView)convertView.findViewById(R.id.iv_content);
            viewHolder.rl_chat_item=(RelativeLayout)convertView.findViewById(R.id.rl_chat_item);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Any exception while binding is caught and printed. The head click wiring after this
        // block still runs.
        try{
            viewHolder.isComMsg = isComMsg;
            // Other people's rows take the name from from_user, decoded with URLDecoder. A
            // malformed % escape throws IllegalArgumentException, and the raw string is shown
            // instead.
            if (viewHolder.isComMsg == IMsgViewType.IMVT_TO_MSG) {
                try {
                    viewHolder.tvName.setText(URLDecoder.decode(data.from_user,"utf-8"));
                } catch (Exception ex) {
                    viewHolder.tvName.setText(data.from_user);
                    ex.printStackTrace();
                }
            } else if (viewHolder.isComMsg == IMsgViewType.IMVT_COM_MSG && data.to_user != null) {
                try {
                    viewHolder.tvName.setText(URLDecoder.decode(CSDNApp.getUserName(),"utf-8"));
                } catch (Exception ex) {
                    viewHolder.tvName.setText(CSDNApp.getUserName());
                    ex.printStackTrace();
                }
            }
            // The row above position p holds coll[size-p], the element after this one in the
            // backing list. With 5 messages and position 2, data is coll[2] and lastdata is
            // coll[3], the message shown at position 1. isDisplayTime on their two dates decides
            // whether this row shows its time. Position 0 has no row above and always shows its
            // time.
            if(position>0){
                String displayTime;
                boolean flag = true;
                Date dateTime;
                if(coll.size()-position>0){
                    ChatMsgEntity.Data lastdata = coll.get(coll.size()-position);
                    flag=DateConverter.isDisplayTime(DateConverter.String2Date(lastdata.created_at),DateConverter.String2Date(data.created_at));
                }

                if (flag) {
                    dateTime = DateConverter.String2Date(data.created_at);
                    displayTime = DateConverter.displayTime(dateTime);
                    viewHolder.tvSendTime.setVisibility(View.VISIBLE);
                    viewHolder.tvSendTime.setText(displayTime);
                }else{
                    // Visibility is set in both branches because a recycled row may arrive with
                    // the timestamp shown or hidden.
                    viewHolder.tvSendTime.setVisibility(View.GONE);
                }

            }else{
                String displayTime;
                Date dateTime= DateConverter.String2Date(data.created_at);
                displayTime = DateConverter.displayTime(dateTime);
                viewHolder.tvSendTime.setVisibility(View.VISIBLE);
                viewHolder.tvSendTime.setText(displayTime);
            }

            try {
                // The message body is URL-decoded the same way as the names, with the raw text as
                // fallback.
                viewHolder.tvChat.setText(URLDecoder.decode(data.message, "utf-8"));
            } catch (Exception ex) {
                ex.printStackTrace();
                viewHolder.tvChat.setText(data.message);
            }
            //头像加载
            if(isComMsg==IMsgViewType.IMVT_TO_MSG) {
                // The other party's avatar comes from the URL given to the constructor.
                CSDNApp.imageLoader.displayImage(imageUrl, viewHolder.ivHead,CSDNApp.options,
                        CSDNApp.animateFirstListener);
            }else{
                // The own avatar URL is computed on a new thread for each bind. The display is
                // then posted back with View.post, so imageLoader runs on the UI thread. A null
                // URL leaves the view as it was.
                final ImageView headImageView = viewHolder.ivHead;
                final String name = CSDNApp.getUserName();
                new Thread() {
                    @Override
                    public void run() {
                        final String img = Utils.getUserPhotoUrl(name);
                        if (img != null) {
                            headImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    CSDNApp.imageLoader.displayImage(img,headImageView, CSDNApp.options,
                                            CSDNApp.animateFirstListener);
                                }
                            });
                        }
                    }
                }.start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        String usernames;
        String nicknames;
        // The profile target comes from ChatActivity's static fields for the other party and from
        // CSDNApp for the logged-in user.
        if (viewHolder.isComMsg == IMsgViewType.IMVT_TO_MSG) {
            usernames = ChatActivity.to_username;
            nicknames = ChatActivity.to_nickname;
        }else{
            usernames = CSDNApp.getUserName();
            nicknames = CSDNApp.getNickName();
        }
        // A new listener on each bind means a recycled head view opens the person of its current
        // row.
        viewHolder.ivHead.setOnClickListener(new btClick(usernames, nicknames));
        viewHolder.tvChat.setTag(data);
        viewHolder.ivContent.setTag(data);
        return convertView;
    }
    class ViewHolder{
        public TextView tvSendTime;
        public CircleImageView ivHead;
        public TextView tvName;
        public TextView tvChat;
        /**
         * Overwritten on every bind with the value from getItemViewType.
         */
        public int isComMsg=IMsgViewType.IMVT_TO_MSG;
        public ImageView ivContent;
        public RelativeLayout rl_chat_item;
    }
    /**
     * Click handler that carries the profile to open. It acts only when the clicked view's id is
     * iv_head, and any failure starting the activity is printed and ignored.
     */
    class btClick implements View.OnClickListener {
        private String username;
        private String nickname;

        public btClick(String username, String nickname) {
            this.username = username;
            this.nickname = nickname;
        }

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.iv_head:
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("username", username);
                        bundle.putString("nickname", nickname);
                        Intent intent = new Intent(context, OtherHisActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    }
}
