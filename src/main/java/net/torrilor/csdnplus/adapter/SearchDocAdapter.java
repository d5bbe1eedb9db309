/*
 * Binds download search results of type SearchDownloadList into rows of a layout chosen by the
 * caller: title, description, a file-type icon and coloured type tag with relative time, a
 * downloaded marker and the size in MB. Rows are reused through a Holder kept as the row tag. Four
 * of its views are found with findViewById and the rest are filled by ViewUtils.inject from
 * @ViewInject ids. Night colours are applied first, then all content is written inside one try
 * block, so an exception in any step is printed and the remaining fields of that row are not
 * written.
 */
package net.torrilor.csdnplus.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.SearchDownloadList;
import net.torrilor.csdnplus.bean.db.Document;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;

public class SearchDocAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Layout resource inflated for each new row; it has to contain every id the Holder looks up or
	 * injects.
	 */
	private int layoutId;

	private List<SearchDownloadList> newInfoList = new ArrayList<SearchDownloadList>();
	public SearchDocAdapter(Context mContext, int layoutId, List<SearchDownloadList> newInfoList) {
		this.mContext = mContext;
		this.layoutId = layoutId;
		this.newInfoList = newInfoList;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return newInfoList != null ? newInfoList.size() : 0;
	}

	@Override
	public SearchDownloadList getItem(int position) {
		return newInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchDownloadList mSearchDownloadList = getItem(position);
		Holder holder;

		// On the first use of a row, the four plain views are looked up by id and the annotated
		// ones are injected, then the holder is stored as the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mContext, layoutId, null);
			holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.setItemBackgroundColor();

		try {
			if (mSearchDownloadList.title != null && !mSearchDownloadList.title.equals("")) {
                Utils.setHtmlToTextView(holder.tv_title, mSearchDownloadList.title.trim());
			} else {
				holder.tv_title.setText("");
			}
			// The description is trimmed, and null or blank hides the view. Otherwise all
			// whitespace is removed before HTML rendering, so "a b\nc" becomes "abc". VISIBLE is
			// set explicitly because a recycled row may have been hidden.
			String des = mSearchDownloadList.desc == null ? null : mSearchDownloadList.desc.trim();
			if (des == null || des.equals("")) {
				holder.tv_description.setVisibility(View.GONE);
			}else{
				holder.tv_description.setVisibility(View.VISIBLE);
				holder.tv_description.setText(Html.fromHtml(des.replaceAll("\\s","")));
			}
			 final String type = mSearchDownloadList.filetype;
			 final String source;
			 String time =  mSearchDownloadList.created_at;
             time = DateConverter.displayTime(DateConverter.String2Date(time));
			 // The tag is the file type upper-cased in brackets; for example, "pdf" gives "[PDF]".
			 String displayType = "["+type.toUpperCase()+"]";
			 // Only the lower-case values doc, pdf, ppt and txt match. Each sets its own icon and
			 // wraps the tag in a font element with its own colour, followed by a space and the
			 // time. Any other type clears the icon and leaves source null, which yields an empty
			 // time line.
			 switch (type) {
			 case "doc":
				 Drawable drawabledoc= mContext.getResources().getDrawable(R.drawable.doc_list);
				 holder.iv_head.setImageDrawable(drawabledoc);
				 source = "<font color='0x71c98d'>" + displayType + "</font>" +
						 " " + time;
				 break;
			 case "pdf":
				 Drawable drawablepdf= mContext.getResources().getDrawable(R.drawable.pdf_list);
				 holder.iv_head.setImageDrawable(drawablepdf);
				 source = "<font color='0x00a0e9'>" + displayType + "</font>" +
						 " " + time;
				 break;
			 case "ppt":
				 Drawable drawableppt= mContext.getResources().getDrawable(R.drawable.ppt_list);
				 holder.iv_head.setImageDrawable(drawableppt);
				 source = "<font color='0xff7d51'>" + displayType + "</font>" +
						 " " + time;
				 break;
			 case "txt":
				 Drawable drawabletxt= mContext.getResources().getDrawable(R.drawable.txt_list);
				 holder.iv_head.setImageDrawable(drawabletxt);
				 source = "<font color='0xfb7d7d'>" + displayType + "</font>" +
						 " " + time;
				 break;
			 default:
			 	holder.iv_head.setImageDrawable(null);
			 	source = null;
			 	break;
			 }
			 // This rendering has its own catch so that the download marker and size below are
			 // still written if it fails.
			 try {
				 holder.tv_time.setText(source == null ? "" : Html.fromHtml(source));
			 }catch (Exception ex){
				 ex.printStackTrace();
			 }
             // Visibility follows Document.isDownload for this result and is set both ways, since
             // the row may be recycled.
             if (Document.isDownload(mSearchDownloadList)) {
                 holder.tv_download.setVisibility(View.VISIBLE);
             } else {
                 holder.tv_download.setVisibility(View.GONE);
             }
			 // sourcesize is divided by 1024 twice and formatted with two decimals; for example,
			 // 1572864 gives "1.50 MB" and 0 gives "0.00 MB".
			 DecimalFormat df = new DecimalFormat("##0.00");
			 holder.tv_doc_size.setText(new StringBuilder(df.format((mSearchDownloadList.sourcesize/1024.0f)/1024.0f))
					 .append(" MB").toString());

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return convertView;
	}

	private class Holder {
		@ViewInject(R.id.tv_doc_size)
		private TextView tv_doc_size;//文档大小
		@ViewInject(R.id.tv_download)
		private TextView tv_download;
		/**
		 * These four fields are filled by findViewById in getView rather than by injection.
		 */
		private ImageView iv_head;
		private TextView tv_title;
		private TextView tv_description;
		private TextView tv_time;
		@ViewInject(R.id.lldoc)
		public LinearLayout lldoc;
		@ViewInject(R.id.divider)
		private View divider;
		@ViewInject(R.id.line)
		private View line;
		@ViewInject(R.id.line1)
		private View line1;

		/**
		 * Acts only in night mode (CSDNApp.isDayFlag false), switching the background, text
		 * colours and divider lines to night resources. In day mode nothing is set.
		 */
		private void setItemBackgroundColor() {
      		Resources re = mContext.getResources();
      		if (CSDNApp.isDayFlag == false) {
      			lldoc.setBackgroundResource(R.drawable.my_bg_night_color);
      			tv_title.setTextColor(re.getColor(R.color.night_white));
      			tv_time.setTextColor(re.getColor(R.color.night_white));
      			tv_description.setTextColor(re.getColor(R.color.night_white));
      			tv_description.setTextColor(re.getColor(R.color.night_white));
			tv_doc_size.setTextColor(re.getColor(R.color.night_white));
      			line.setBackgroundColor(re.getColor(R.color.divider));
      			line1.setBackgroundColor(re.getColor(R.color.divider));
      			divider.setBackgroundColor(re.getColor(R.color.background_night_big));
			}
		}
	}

}
