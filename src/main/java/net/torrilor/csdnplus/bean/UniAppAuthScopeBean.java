/*
 * One requested authorization scope: its key, display name and a selection state.
 */
package net.torrilor.csdnplus.bean;

public class UniAppAuthScopeBean {

    public final static int UNSELECT = 0;
    public final static int SELECTED = 1;
    public final static int MUST = 2; // 必须

    private String scope;
    private String scopeName;
    /**
     * setSelectState stores any int without checking it, so values outside 0 to 2 match none of
     * the constants.
     */
    private int selectState; // 0未选中，1选中，2必选

    public String getScope() {
        return scope;
    }

    public String getScopeName() {
        return scopeName;
    }

    public int getSelectState() {
        return selectState;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }
}
