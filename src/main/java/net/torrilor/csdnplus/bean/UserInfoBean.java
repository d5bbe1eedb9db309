/*
 * Holds a user's avatar, name, two certificate records and a flower name; isCert works out
 * certification from the two records.
 */
package net.torrilor.csdnplus.bean;

public class UserInfoBean {

    public String avatar;
    public String username;
    public CertInfoBean employee;
    public CertInfoBean student;
    public FlowerNameBean flowerName;

    /**
     * Returns true when either record is non-null and has isCertification set; a null record
     * simply counts as not certified.
     */
    public boolean isCert() {
        return (employee != null && employee.isCertification) || (student != null && student.isCertification);
    }
}
