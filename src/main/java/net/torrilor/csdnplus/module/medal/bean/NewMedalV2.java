/*
 * Models one medal together with a user profile: the outer object holds a MedalDataBean and the
 * package-level UserInfoBean. MedalDataBean carries the medal's id, level, type and status ints,
 * two long timestamps, a text detail and a list of MedalDetailDataListBean entries. Each of those
 * entries gives image URLs, a description, a time string and boolean flags. All members are plain
 * field accessors with no validation or derived values, so nulls and any int or long values pass
 * through unchanged.
 */
package net.torrilor.csdnplus.module.medal.bean;

import java.io.Serializable;
import java.util.List;

public class NewMedalV2 implements Serializable {
    private MedalDataBean medalData;
    /**
     * No nested UserInfoBean exists in this class, so this resolves to the package-level type.
     * That is the same type MedalUserInfoEventBusBean takes, unlike AlreadyMedalBean's nested
     * copy.
     */
    private UserInfoBean userInfo;

    public MedalDataBean getMedalData() {
        return medalData;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setMedalData(MedalDataBean medalData) {
        this.medalData = medalData;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public static class MedalDataBean implements Serializable {
        private int classification;
        /**
         * createTime and updateTime are longs stored as given, with no unit conversion applied
         * here.
         */
        private long createTime;
        private int getLevel;
        private int id;
        private boolean ifGet;
        /**
         * ifPopup is an int rather than a boolean like the flags in the nested entries, so any
         * value is kept, not just 0 or 1.
         */
        private int ifPopup;
        /**
         * Stays null if never set. The getter returns the stored list itself, so changes made
         * through it affect this object.
         */
        private List<MedalDetailDataListBean> medalDetailDataList;
        /**
         * A single string, kept apart from the per-entry desc values in the list.
         */
        private String medalDetails;
        private int medalLevel;
        private String medalName;
        private int medalType;
        private int status;
        private long updateTime;

        public int getClassification() {
            return classification;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getGetLevel() {
            return getLevel;
        }

        public int getId() {
            return id;
        }

        public int getIfPopup() {
            return ifPopup;
        }

        public List<MedalDetailDataListBean> getMedalDetailDataList() {
            return medalDetailDataList;
        }

        public String getMedalDetails() {
            return medalDetails;
        }

        public int getMedalLevel() {
            return medalLevel;
        }

        public String getMedalName() {
            return medalName;
        }

        public int getMedalType() {
            return medalType;
        }

        public int getStatus() {
            return status;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setClassification(int classification) {
            this.classification = classification;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setGetLevel(int getLevel) {
            this.getLevel = getLevel;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIfPopup(int ifPopup) {
            this.ifPopup = ifPopup;
        }

        public void setMedalDetailDataList(List<MedalDetailDataListBean> medalDetailDataList) {
            this.medalDetailDataList = medalDetailDataList;
        }

        public void setMedalDetails(String medalDetails) {
            this.medalDetails = medalDetails;
        }

        public void setMedalLevel(int medalLevel) {
            this.medalLevel = medalLevel;
        }

        public void setMedalName(String medalName) {
            this.medalName = medalName;
        }

        public void setMedalType(int medalType) {
            this.medalType = medalType;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * One entry of the medal's detail list. Each entry holds both an obtained and a
         * not-obtained image URL alongside its ifGet flag.
         */
        public static class MedalDetailDataListBean implements Serializable {
            private String desc;
            private String getImageUrl;
            private String getTime;
            private boolean ifGet;
            private boolean ifShow;
            /**
             * The accessors isSelect and setSelect name this property select, while the field
             * itself is named isSelect. Tools that map by accessors and tools that map by field
             * names therefore use different keys for it.
             */
            private boolean isSelect;
            /**
             * A flag separate from ifGet; nothing here links the two values.
             */
            private boolean loginUserNameIfGet;
            private String noGetImageUrl;
            private String sourceUrl;

            public String getDesc() {
                return desc;
            }

            public String getGetImageUrl() {
                return getImageUrl;
            }

            public String getGetTime() {
                return getTime;
            }

            public String getNoGetImageUrl() {
                return noGetImageUrl;
            }

            public String getSourceUrl() {
                return sourceUrl;
            }

            public boolean isIfGet() {
                return ifGet;
            }

            public boolean isIfShow() {
                return ifShow;
            }

            public boolean isLoginUserNameIfGet() {
                return loginUserNameIfGet;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setGetImageUrl(String getImageUrl) {
                this.getImageUrl = getImageUrl;
            }

            public void setGetTime(String getTime) {
                this.getTime = getTime;
            }

            public void setIfGet(boolean ifGet) {
                this.ifGet = ifGet;
            }

            public void setIfShow(boolean ifShow) {
                this.ifShow = ifShow;
            }

            public void setLoginUserNameIfGet(boolean loginUserNameIfGet) {
                this.loginUserNameIfGet = loginUserNameIfGet;
            }

            public void setNoGetImageUrl(String noGetImageUrl) {
                this.noGetImageUrl = noGetImageUrl;
            }

            /**
             * The parameter is named select, so the assignment reaches the field without needing
             * this.
             */
            public void setSelect(boolean select) {
                isSelect = select;
            }

            public void setSourceUrl(String sourceUrl) {
                this.sourceUrl = sourceUrl;
            }
        }
    }
}
