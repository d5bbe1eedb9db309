/*
 * A visitor string and a header string, both read-only with no setters or constructor.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class VisitorUser implements Serializable {
    private String visitor;
    private String header;

    public String getVisitor() {
        return visitor;
    }

    public String getHeader() {
        return header;
    }
}
