/*
 * Mutable pair of name and value strings, both null until assigned.
 */
package unnamed;

public class NameValuePair2 {
    public String name;
    public String value;
}
