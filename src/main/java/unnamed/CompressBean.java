/*
 * Holds two strings that Jackson binds from the JSON keys "agency" and "status". Jackson builds it
 * through the no-argument constructor and fields, and toString prints status before agency.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CompressBean {
    @JsonProperty("agency")
    public String agency;
    @JsonProperty("status")
    public String status;

    public CompressBean() {
    }

    public String getAgency() {
        return this.agency;
    }

    public String getStatus() {
        return this.status;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "CompressBean [status=" + this.status + ", agency=" + this.agency + "]";
    }

    /**
     * Takes status first and agency second, the reverse of the field order above.
     */
    public CompressBean(String status, String agency) {
        this.status = status;
        this.agency = agency;
    }
}
