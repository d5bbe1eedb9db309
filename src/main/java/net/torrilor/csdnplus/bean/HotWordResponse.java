/*
 * Models a hot-word search response: a SearchExt with the sensitive-word flag and a list of
 * ItemsBean hot words. Each ItemsBean is both Serializable and Parcelable. Its Parcelable form is
 * written by writeToParcel and read back by CREATOR in the same field order, and its nested
 * ExtBean and ReportDataBean values travel as Serializable blobs inside the parcel.
 */
package net.torrilor.csdnplus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class HotWordResponse implements Serializable {
    private SearchExt ext;
    /**
     * items is null when the response carried no list, so check it before iterating.
     */
    private List<ItemsBean> items;

    public SearchExt getExt() {
        return ext;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * The extra of the whole answer: whether the searched word is a sensitive one.
     */
    public static class SearchExt implements Serializable {
        private boolean sensitiveWord;

        public boolean isSensitiveWord() {
            return sensitiveWord;
        }
    }

    /**
     * The extra of a hot word: the page it opens and whether it is flagged hot (1).
     */
    public static class ExtBean implements Serializable {
        public String url;
        /**
         * hot_flag is a plain int, so any value other than the one the flag convention uses is
         * also possible and should be handled.
         */
        public int hot_flag;
    }

    /**
     * Parcelable because the search screen receives the chosen hot word in its intent.
     */
    public static class ItemsBean implements Serializable, Parcelable {
        private String style;
        private String product_id;
        private String pv;
        private ExtBean ext;
        private ReportDataBean report_data;
        private boolean shortcut;
        private String url;

        /**
         * CREATOR must read the fields in exactly the order writeToParcel writes them: style,
         * product_id, pv, ext, report_data, shortcut, url. Changing one side without the other
         * shifts every later value into the wrong field.
         */
        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel in) {
                // Starts from the no-arg constructor and assigns the private fields directly,
                // which works because CREATOR sits inside ItemsBean.
                ItemsBean item = new ItemsBean();
                item.style = in.readString();
                item.product_id = in.readString();
                item.pv = in.readString();
                // The casts here match the writeSerializable calls; a reordering would make them
                // throw ClassCastException or hand back the wrong object.
                item.ext = (ExtBean) in.readSerializable();
                item.report_data = (ReportDataBean) in.readSerializable();
                // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte
                // reads back as true.
                item.shortcut = in.readByte() != 0;
                item.url = in.readString();
                return item;
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(style);
            dest.writeString(product_id);
            dest.writeString(pv);
            // writeSerializable requires ExtBean and ReportDataBean to be Serializable; a
            // non-serializable value fails when the parcel is written.
            dest.writeSerializable(ext);
            dest.writeSerializable(report_data);
            dest.writeByte((byte) (shortcut ? 1 : 0));
            dest.writeString(url);
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getPv() {
            return pv;
        }

        public ExtBean getExt() {
            return ext;
        }

        public ReportDataBean getReport_data() {
            return report_data;
        }

        public boolean isShortcut() {
            return shortcut;
        }

        public String getUrl() {
            return url;
        }
    }
}
