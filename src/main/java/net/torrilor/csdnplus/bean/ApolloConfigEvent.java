/*
 * Carries one ApolloConfigBean, set in the constructor and replaceable through the setter. The
 * wrapper adds no logic and may hold null.
 */
package net.torrilor.csdnplus.bean;

public class ApolloConfigEvent {
    private ApolloConfigBean mApolloConfigBean;

    public ApolloConfigEvent(ApolloConfigBean apolloConfigBean) {
        mApolloConfigBean = apolloConfigBean;
    }

    public ApolloConfigBean getApolloConfigBean() {
        return mApolloConfigBean;
    }

    public void setApolloConfigBean(ApolloConfigBean apolloConfigBean) {
        mApolloConfigBean = apolloConfigBean;
    }
}
