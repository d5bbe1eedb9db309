/*
 * Groups the layout config for the "my" page: one base module, a list of further modules and a
 * header. Each part is stored and returned by reference, and any part never set is null.
 */
package net.torrilor.csdnplus.bean;

import java.util.List;

public class MyConfigModule {

    private MyModuleConfigBean base;
    private List<MyModuleConfigBean> module;
    private MyHeaderConfigBean header;

    //***********************getter/setter********************

    public MyModuleConfigBean getBase() {
        return base;
    }

    public List<MyModuleConfigBean> getModule() {
        return module;
    }

    public MyHeaderConfigBean getHeader() {
        return header;
    }

    public void setBase(MyModuleConfigBean base) {
        this.base = base;
    }

    public void setModule(List<MyModuleConfigBean> module) {
        this.module = module;
    }

    public void setHeader(MyHeaderConfigBean header) {
        this.header = header;
    }

}
