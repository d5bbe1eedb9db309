// Stand-in for the MuPDF viewer sample classes (com.artifex.mupdfdemo), which were never published: what a tap on a page hit.
package com.artifex.mupdfdemo;

public enum Hit {
    Nothing,
    Widget,
    Annotation
}
