/*
 * Plain data holder that pairs a title with a list of string items.
 */
package unnamed;

import java.util.ArrayList;

public class TitledList {
    public String title;
    public ArrayList<String> items;
}
