package net.torrilor.csdnplus;

/**
 * Data-binding field ids of the app module. The bindings here compare their variable ids as
 * literals; only _all, the id meaning "every field", is read by name.
 */
public class BR {
    public static final int _all = 0;
}
