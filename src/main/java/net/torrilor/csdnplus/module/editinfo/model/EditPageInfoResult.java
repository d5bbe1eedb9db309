/*
 * Serializable aggregate of four nested parts: user info, work, career and education. Each part is
 * held by reference and exposed through plain getters and setters, so any part that was never set
 * reads as null.
 */
package net.torrilor.csdnplus.module.editinfo.model;

import java.io.Serializable;

import net.torrilor.csdnplus.bean.CareerInfo;
import net.torrilor.csdnplus.bean.WorkInfo;

public class EditPageInfoResult implements Serializable {

    private EditPageUserInfo editPageUserInfo;


    private WorkInfo workInfo;


    private CareerInfo careerInfo;

    /**
     * EducationInfo comes from this same package without an import, while WorkInfo and CareerInfo
     * are imported from the bean package.
     */
    private EducationInfo educationInfo;

    public CareerInfo getCareerInfo() {
        return careerInfo;
    }

    public EditPageUserInfo getEditPageUserInfo() {
        return editPageUserInfo;
    }

    public EducationInfo getEducationInfo() {
        return educationInfo;
    }

    public WorkInfo getWorkInfo() {
        return workInfo;
    }

    public void setCareerInfo(CareerInfo careerInfo) {
        this.careerInfo = careerInfo;
    }

    public void setEditPageUserInfo(EditPageUserInfo editPageUserInfo) {
        this.editPageUserInfo = editPageUserInfo;
    }

    public void setEducationInfo(EducationInfo educationInfo) {
        this.educationInfo = educationInfo;
    }

    public void setWorkInfo(WorkInfo workInfo) {
        this.workInfo = workInfo;
    }
}
