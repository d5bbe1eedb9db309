/*
 * Mutable record of one test assignment, made of eight private fields, each with a plain getter
 * and setter and no validation. The int fields read 0 and the strings read null until they are
 * set.
 */
package net.torrilor.csdnplus.bean;

public class ABTestBean {
    private String extend;

    private int hashId;

    private int id;

    private int iterId;

    private String remark;

    private int testId;

    private String treatment;

    private int treatmentId;



    public String getExtend() {
        return this.extend;
    }

    public int getHashId() {
        return this.hashId;
    }

    public int getId() {
        return this.id;
    }

    public int getIterId() {
        return this.iterId;
    }

    public String getRemark() {
        return this.remark;
    }

    public int getTestId() {
        return this.testId;
    }

    public String getTreatment() {
        return this.treatment;
    }

    public int getTreatmentId() {
        return this.treatmentId;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setHashId(int hashId) {
        this.hashId = hashId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIterId(int iterId) {
        this.iterId = iterId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public void setTreatmentId(int treatmentId) {
        this.treatmentId = treatmentId;
    }

    /**
     * Prints only id and treatment and leaves out the other six fields. For example, id 3 with
     * treatment B gives ABTestBean{id=3, treatment='B'}, and an unset treatment prints as
     * treatment='null'.
     */
    @Override
    public String toString() {
        return "ABTestBean{" +
                "id=" + id +
                ", treatment='" + treatment + '\'' +
                '}';
    }
}
