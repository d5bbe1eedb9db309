/*
 * Pairs a ReportDataBean with a refresh flag. The flag is reached only through isUpData and
 * setUpData.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class BaseDataBean implements Serializable {
    public ReportDataBean report_data;

    /**
     * Defaults to false; setUpData is the only way to change it.
     */
    private boolean isUpData;

    public ReportDataBean getReport_data() {
        return report_data;
    }

    public void setReport_data(ReportDataBean report_data) {
        this.report_data = report_data;
    }

    public boolean isUpData() {
        return isUpData;
    }

    public void setUpData(boolean upData) {
        isUpData = upData;
    }
}
