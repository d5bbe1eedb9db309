/*
 * Holds search results as a public list of SearchBean entries, each with product and strategy
 * strings, TopicBean content, an ext object and report data. resource_id and tags are typed
 * Object, so callers must check their type and cast before use.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class SearchTopicBean {

    /**
     * Public and unset by default, so an absent list is null rather than empty.
     */
    public List<SearchBean> items;

    public static class SearchBean {

        private String product_id;
        private String product_type;
        private String recommend_type;
        /**
         * Typed Object, so its runtime type depends on whoever sets it; a wrong cast throws
         * ClassCastException.
         */
        private Object resource_id;
        private String style;
        private String strategy_id;
        private ExtBean ext;
        private ReportDataBean report_data;
        /**
         * tags is also Object and needs the same type check before casting.
         */
        private Object tags;
        private TopicBean content;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_type() {
            return product_type;
        }

        public void setProduct_type(String product_type) {
            this.product_type = product_type;
        }

        public String getRecommend_type() {
            return recommend_type;
        }

        public void setRecommend_type(String recommend_type) {
            this.recommend_type = recommend_type;
        }

        public Object getResource_id() {
            return resource_id;
        }

        public void setResource_id(Object resource_id) {
            this.resource_id = resource_id;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getStrategy_id() {
            return strategy_id;
        }

        public void setStrategy_id(String strategy_id) {
            this.strategy_id = strategy_id;
        }

        public ExtBean getExt() {
            return ext;
        }

        public void setExt(ExtBean ext) {
            this.ext = ext;
        }

        public ReportDataBean getReport_data() {
            return report_data;
        }

        public void setReport_data(ReportDataBean report_data) {
            this.report_data = report_data;
        }

        public Object getTags() {
            return tags;
        }

        public void setTags(Object tags) {
            this.tags = tags;
        }

        /**
         * Returns the TopicBean itself, not a copy, and may be null when never set.
         */
        public TopicBean getContent() {
            return content;
        }

        public void setContent(TopicBean content) {
            this.content = content;
        }



        /**
         * ExtBean has no fields, so an ext value carries no data through this class.
         */
        public static class ExtBean {

        }
    }
}
