/*
 * Maps template id strings to the enum constants and to integer image modes: "1.1", "1.2" and
 * "1.3" give LARGE_PIC/1, SMALL_PIC/2 and GROUP_PIC/3, and any other string, null included, gives
 * NORMAL_PIC or 0.
 */
package com.pelmelio.wpn.sdk;

public enum Template {
    NORMAL_PIC(null),
    LARGE_PIC("1.1"),
    SMALL_PIC("1.2"),
    GROUP_PIC("1.3");

    public static final int MODE_GROUP_IMAGE = 3;
    public static final int MODE_LARGE_IMAGE = 1;
    public static final int MODE_NORMAL_IMAGE = 0;
    public static final int MODE_SMALL_IMAGE = 2;
    public final String id;

    private Template(final String id) {
        this.id = id;
    }

    public static int getImageModeValue(final String s) {
        int n;
        // Calling equals on the literal lets a null s fall through to 0 without an exception.
        if ("1.1".equals(s)) {
            n = 1;
        }
        else if ("1.2".equals(s)) {
            n = 2;
        }
        else if ("1.3".equals(s)) {
            n = 3;
        }
        else {
            n = 0;
        }
        return n;
    }

    public static Template getTemplateById(final String s) {
        if ("1.1".equals(s)) {
            return Template.LARGE_PIC;
        }
        if ("1.2".equals(s)) {
            return Template.SMALL_PIC;
        }
        if ("1.3".equals(s)) {
            return Template.GROUP_PIC;
        }
        return Template.NORMAL_PIC;
    }
}
