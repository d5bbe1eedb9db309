/*
 * Holds a tag with an id, a title, a selection flag that starts false, and a list of
 * BlogChildrenTag children that starts empty.
 */
package net.torrilor.csdnplus.bean;

import java.util.ArrayList;
import java.util.List;

public class BlogTags {
    public int id = 0;
    public String title = "";
    public List<BlogChildrenTag> bct = new ArrayList<>();
    public boolean isSelect = false;
}
