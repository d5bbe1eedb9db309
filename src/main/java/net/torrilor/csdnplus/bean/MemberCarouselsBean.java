/*
 * Holds member-page banners: an activity and an interview, both typed InterviewBean, plus a list
 * of CarouselsBean slides. All nested types are static and Serializable, so the whole object
 * serializes as one graph.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class MemberCarouselsBean implements Serializable {
    /**
     * activity reuses InterviewBean, so it has the same link, picture and title fields as
     * interview.
     */
    private InterviewBean activity;
    private InterviewBean interview;
    /**
     * carousels is null when absent.
     */
    private List<CarouselsBean> carousels;

    public InterviewBean getActivity() {
        return activity;
    }

    public InterviewBean getInterview() {
        return interview;
    }

    public List<CarouselsBean> getCarousels() {
        return carousels;
    }

    /**
     * Each slide carries an id, a picture and a link but no title, unlike InterviewBean.
     */
    public static class CarouselsBean implements Serializable {
        private String id;
        private String pic_file;
        private String link_url;

        public String getId() {
            return id;
        }

        public String getPic_file() {
            return pic_file;
        }

        public String getLink_url() {
            return link_url;
        }
    }

    public static class InterviewBean implements Serializable {
        private String link_url;
        private String pic_file;
        private String title;

        public String getLink_url() {
            return link_url;
        }

        public String getPic_file() {
            return pic_file;
        }

        public String getTitle() {
            return title;
        }
    }
}
