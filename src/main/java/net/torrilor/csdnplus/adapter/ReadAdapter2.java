/*
 * Binds a list of CommsWithId records to list rows, reusing each inflated row through a Holder
 * whose child views xUtils injects from their @ViewInject ids. For every row, getView first
 * applies day or night colours according to the global CSDNApp.isDayFlag, then fills in the
 * content: title and read state, vote and comment counts, source name and icon, avatar, relative
 * time and an optional cropped picture. The source display depends on the item's type. CSDN blog
 * and news items get a fixed name and icon, and content_center items get an icon picked by
 * matching their URL host. Hackernews items show the link host and the poster's avatar, and a
 * missing nickname is requested through RequestData2 with a callback.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.CommsWithId;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;
import net.torrilor.csdnplus.utils.VolleyTool;

public class ReadAdapter2 extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list itself, not a copy, so the
     * caller's later changes show up after a notify; a null list yields zero rows in getCount.
     */
    private List<CommsWithId> mReadList = new ArrayList<CommsWithId>();
    private int layoutId;
    /**
     * Resources are cached once here because the Holder reads many colours for every bound row.
     */
    private Resources re;
    private String from;

    public ReadAdapter2(Context context, int layoutId, List<CommsWithId> readList, String from) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mReadList = readList;
        this.from = from;
        re = mContext.getResources();
    }

    @Override
    public int getCount() {
        return mReadList != null ? mReadList.size() : 0;
    }

    @Override
    public CommsWithId getItem(int i) {
        return mReadList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids are not stable across changes to the list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        final CommsWithId commsWithId = getItem(i);
        // A fresh row is inflated from layoutId and its holder is stored as the tag, and a
        // recycled row reuses that holder. The layout must therefore contain every id the Holder
        // injects, because setItemBackgroundColor runs outside any try block.
        if (view == null) {
            holder = new Holder();
            view = View.inflate(mContext, layoutId, null);
            ViewUtils.inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Colours are applied before the content because setItemContent then overrides the title
        // colour by read state; reversing the order would make every day-mode title use
        // read_list_title.
        holder.setItemBackgroundColor();
        //发布
        holder.setItemContent(commsWithId, holder.tv_pub);

        return view;
    }

    /**
     * A non-static inner class, so it can reach mContext and the cached re of the enclosing
     * adapter.
     */
    private class Holder {

        /**
         * These are substrings tested against a URL host by analyticalHostToIcon.
         */
        private static final String DONEWS = "donews";
        private static final String TECHNODE = "technode";
        private static final String KR_36 = "36kr";
        private static final String SOHU = "sohu";
        private static final String NET_163 = "163";
        private static final String QQ = "qq";
        private static final String SINA = "sina";
        private static final String CSDN_GEEK = "csdn-geek";

        @ViewInject(R.id.tv_time)
        private TextView tv_time;

        @ViewInject(R.id.tv_title)
        private TextView tv_title;

        @ViewInject(R.id.tv_description)
        private TextView tv_description;


        @ViewInject(R.id.iv_head)
        private NetworkImageView iv_head;

        @ViewInject(R.id.civ_user_read_news_item)
        private CircleImageView civ_head;

        @ViewInject(R.id.divider)
        public View divider;

        @ViewInject(R.id.tv_read_news_published_at)
        public TextView tv_pub_at; //日期

        @ViewInject(R.id.tv_read_news_publisher)
        public TextView tv_pub; //用户名称

        @ViewInject(R.id.tv_read_sourse_web)
        public TextView tv_web_s; //web data

        @ViewInject(R.id.ll_web_source)
        public LinearLayout web_source;

        @ViewInject(R.id.tv_read_sourse_web_name)
        public TextView tv_web; //web 名称


        @ViewInject(R.id.ll_readlist_item)
        public LinearLayout ll_readlist_item;

        @ViewInject(R.id.tvup)
        public TextView tvup; //顶一下

        @ViewInject(R.id.tvcomment)
        public TextView tvcomment; //评论

        @ViewInject(R.id.ll_read_item)
        public LinearLayout ll_read_item;


        public Holder() {
        }


        //定制item的背景
        private void setItemBackgroundColor() {
            if (CSDNApp.isDayFlag == true) {//日间模式
                ll_readlist_item.setBackgroundColor(re.getColor(R.color.backgroung_bay));
                ll_read_item.setBackgroundResource(R.drawable.my_bg_color);
                tv_title.setTextColor(re.getColor(R.color.read_list_title));
                tv_time.setTextColor(re.getColor(R.color.published_in));
                tv_pub.setTextColor(re.getColor(R.color.read_list_username)); //用户名称
                tv_pub_at.setTextColor(re.getColor(R.color.published_in)); //日期
                tv_web.setTextColor(re.getColor(R.color.published_in));    //web name color
                tv_web_s.setTextColor(re.getColor(R.color.read_list_source));    //web data
                divider.setBackgroundColor(re.getColor(R.color.listview_line_background_color));
                // Opacity is restored to 1 here because a recycled row may have been dimmed to 0.2
                // by the night branch.
                iv_head.setAlpha(1f);
                civ_head.setAlpha(1f);
            } else {
                // The night branch leaves the title colour alone; setItemContent sets it from the
                // read state.
                ll_readlist_item.setBackgroundColor(re.getColor(R.color.background_night));
                ll_read_item.setBackgroundResource(R.drawable.my_bg_night_color);

                tv_time.setTextColor(re.getColor(R.color.night_white));
                tv_web.setTextColor(re.getColor(R.color.night_white));    //web name color

                tv_pub.setTextColor(re.getColor(R.color.night_white)); //用户名称
                tv_pub_at.setTextColor(re.getColor(R.color.night_white)); //日期
                tv_web_s.setTextColor(re.getColor(R.color.night_white));    //web data
                divider.setBackgroundColor(re.getColor(R.color.background_night_big));
                iv_head.setAlpha(0.2f);
                civ_head.setAlpha(0.2f);
            }
        }

        /*
            设置 item 的内容信息
         */
        private void setItemContent(CommsWithId commsWithId, TextView tv_pub) {
            // Tagging tv_pub with the bound item lets the nickname callback tell whether this row
            // still shows that item once the row has been recycled.
            tv_pub.setTag(commsWithId);
            try {
                if (commsWithId.title != null && !commsWithId.title.equals("")) {
                    tv_title.setText(commsWithId.title);
                } else {
                    tv_title.setText("");
                }

                // The read state is keyed by the item id as a decimal string; a stored "1" means
                // read, and a missing key defaults to "0", which means unread.
                if (CSDNApp.readOrNotNewPref.getString(Integer.toString(commsWithId.id), "0").equals("1")) {
                    //判断该新闻是否已经读过，如果已经读过则设置颜色为灰色
                    tv_title.setTextColor(re.getColor(R.color.click_read));
                } else {
                    if (CSDNApp.isDayFlag == true) {
                        tv_title.setTextColor(re.getColor(R.color.title_color));
                    } else {
                        tv_title.setTextColor(re.getColor(R.color.night_white));
                    }
                }
                tvup.setText(Integer.toString(commsWithId.ups));
                tvcomment.setText(Integer.toString(commsWithId.comments));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // With a null or empty type, the whole source name, avatar and time block is
                // skipped, and only the picture block runs.
                if (commsWithId != null && commsWithId.type != null && !commsWithId.type.equals("")) {
                    String webName = ""; //source_name
                    int webIco = R.drawable.web_icon_unknow;

                    // Any type containing hackernewsv2 is rewritten on the item itself, so the
                    // switch matches it and later bindings see "hackernews".
                    if (commsWithId.type.contains("hackernewsv2"))
                        commsWithId.type = "hackernews";

                    // Any other type keeps an empty name and the unknown-web icon.
                    switch (commsWithId.type) {
                        case "blog":
                            webName = "CSDN博客";
                            webIco = R.drawable.web_icon_csdn;
                            // Visibility is set in every branch because rows are recycled; only
                            // hackernews shows the host line.
                            web_source.setVisibility(View.GONE);
                            break;
                        case "news":
                            webName = "CSDN资讯";
                            webIco = R.drawable.web_icon_csdn;
                            web_source.setVisibility(View.GONE);
                            break;
                        case "content_center":
                            webName = commsWithId.source_name;
                            String host = analyticalHost(commsWithId.url);
                            webIco = analyticalHostToIcon(host);
                            web_source.setVisibility(View.GONE);
                            break;
                        case "hackernews":
                            webName = "极客头条";
                            // -1 is a marker that sends the code below to the user-avatar branch
                            // instead of a drawable.
                            webIco = -1;// 1 line user head
                            host = analyticalHost(commsWithId.url);
                            tv_web.setText(host);
                            web_source.setVisibility(View.VISIBLE);
                            String userNameHackr = commsWithId.type;
                            break;
                        default:
                            break;
                    }

                    //设置web sorce name
                    tv_pub.setText(webName);
                    // Only the hackernews case sets webIco to -1, so only those rows reach this
                    // branch.
                    if (webIco == -1) {
                        //geek
                        String userName = commsWithId.user_name;
                        // A null user name or the csdn-geek account gets the CSDN icon instead of
                        // a user photo.
                        if ("csdn-geek".equals(userName) || userName == null) {
                            civ_head.setImageResource(R.drawable.web_icon_csdn);
                        } else {

                            webName = commsWithId.nick_name;
                            if (webName != null && !webName.equals(""))
                                tv_pub.setText(webName);
                            else {
                                // mContext must be an Activity for this cast; a ClassCastException
                                // falls to the outer catch. The fetched nickname is stored on the
                                // item, so later bindings of it take the branch above.
                                RequestData2.requestNickName((Activity) mContext, new RequestData2.NickNameCallback() {
                                    @Override
                                    public void nickname(String nickname) {
                                        commsWithId.nick_name = nickname;
                                        // This is a reference comparison with the tag set in
                                        // setItemContent, so a row rebound to a different item
                                        // ignores the late nickname.
                                        if (tv_pub.getTag() == commsWithId)
                                            tv_pub.setText(nickname);
                                    }
                                }, commsWithId.user_name);

                            }

                            String headUrl = Utils.getUserPhotoUrl(userName);
                            CSDNApp.imageLoader.displayImage(headUrl, civ_head, CSDNApp.options, CSDNApp.animateFirstListener);
                        }
                    } else {
                        //set 2 source head
                        civ_head.setImageResource(webIco);
                    }


                    String time = commsWithId.created_at;
                    // created_at is parsed into a Date and turned into display text by
                    // DateConverter, then set as HTML.
                    time = DateConverter.displayTime(DateConverter.String2Date(time));
                    Utils.setHtmlToTextView(tv_time, time);
                }
                // The picture is shown regardless of type, whenever pic is non-empty, and is
                // hidden otherwise.
                if (iv_head != null && commsWithId != null && commsWithId.pic != null && !commsWithId.pic.equals("")) {
                    iv_head.setVisibility(View.VISIBLE);
                    iv_head.setDefaultImageResId(R.drawable.default_img);
                    iv_head.setErrorImageResId(R.drawable.default_img);
                    String url = commsWithId.pic;
                    // Every "_thumb" is removed to address the full image, so "a/b_thumb.jpg"
                    // becomes "a/b.jpg".
                    if (url.contains("_thumb")) {
                        url = url.replace("_thumb", "");
                    }
                    // The appended query asks for an auto-oriented image scaled to 580 wide and
                    // cropped to 580x260 from the top (gravity North).
                    url += "?imageMogr2/auto-orient/thumbnail/580x/gravity/North/crop/580x260";
                    iv_head.setImageUrl(url, VolleyTool.getInstance(mContext).getmImageLoader());
                } else {
                    iv_head.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /*
            解析web host
         */
        private String analyticalHost(String url) {
            try {
                if (URLUtil.isHttpUrl(url))
                    url = url.substring("http://".length());
                else if (URLUtil.isHttpsUrl(url))
                    url = url.substring("https://".length());

                int end = url.indexOf('/');
                // end > 0 keeps a string that starts with '/' unchanged instead of cutting it to
                // empty.
                if (end > 0) {
                    url = url.substring(0, end);
                }
            } catch (Exception e) {
                // On failure the url is returned as it stood when the exception occurred.
                e.printStackTrace();
            }
            return url;
        }

        /*
            search icon with diffrent host
         */
        private int analyticalHostToIcon(String host) {
            // The first substring match wins in this order, and anything unmatched keeps the
            // unknown icon; for example, "news.qq.com" gives web_icon_qq.
            int icon = R.drawable.web_icon_unknow;
            if (host.indexOf(SINA) >= 0) {
                icon = R.drawable.web_icon_sina;
            } else if (host.indexOf(QQ) >= 0) {
                icon = R.drawable.web_icon_qq;
            } else if (host.indexOf(NET_163) >= 0) {
                icon = R.drawable.web_icon_163;
            } else if (host.indexOf(SOHU) >= 0) {
                icon = R.drawable.web_icon_sohu;
            } else if (host.indexOf(KR_36) >= 0) {
                icon = R.drawable.web_icon_36kr;
            } else if (host.indexOf(DONEWS) >= 0) {
                icon = R.drawable.web_icon_donews;
            } else if (host.indexOf(TECHNODE) >= 0) {
                icon = R.drawable.web_icon_technode;
            }
            return icon;
        }
    }

}
