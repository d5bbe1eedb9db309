// Stand-in for the Pangle / CSJ ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk): which views of the app's layout show which part of a native ad.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationViewBinder {

    public final int layoutId;
    public final int titleId;
    public final int sourceId;
    public final int mainImageId;
    public final int mediaViewId;
    public final int logoLayoutId;
    public final int callToActionId;
    public final int iconImageId;

    private MediationViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        sourceId = builder.sourceId;
        mainImageId = builder.mainImageId;
        mediaViewId = builder.mediaViewId;
        logoLayoutId = builder.logoLayoutId;
        callToActionId = builder.callToActionId;
        iconImageId = builder.iconImageId;
    }

    /**
     * This builder takes only these view ids, whereas the SDK's builder also accepts others, such
     * as a description text id.
     */
    public static class Builder {
        private final int layoutId;
        private int titleId;
        private int sourceId;
        private int mainImageId;
        private int mediaViewId;
        private int logoLayoutId;
        private int callToActionId;
        private int iconImageId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder sourceId(int id) {
            sourceId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            mainImageId = id;
            return this;
        }

        public Builder mediaViewIdId(int id) {
            mediaViewId = id;
            return this;
        }

        public Builder logoLayoutId(int id) {
            logoLayoutId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            callToActionId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            iconImageId = id;
            return this;
        }

        public MediationViewBinder build() {
            return new MediationViewBinder(this);
        }
    }
}
