package com.gallelio.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.readium.r2.shared.Link;

/**
 * One entry of a book's table of contents: its link (title and href) and the entries nested under
 * it, which is empty for a leaf.
 */
public class TOCLinkWrapper implements Serializable {

    private final Link tocLink;
    private final ArrayList<TOCLinkWrapper> tocLinkWrappers = new ArrayList<>();

    public TOCLinkWrapper(Link tocLink) {
        this.tocLink = tocLink;
    }

    public Link getTocLink() {
        return tocLink;
    }

    public ArrayList<TOCLinkWrapper> getTocLinkWrappers() {
        return tocLinkWrappers;
    }
}
