package unnamed;

import java.util.HashMap;

/**
 * The single-click aspect: the woven click handlers keep here, by the join point's signature, the
 * time of the last click that went through, and drop a click that comes too soon after it.
 */
public class SingleClickAspect {

    public static final SingleClickAspect INSTANCE = new SingleClickAspect();

    public final HashMap<String, Long> map = new HashMap<>();

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public static SingleClickAspect getInstance() {
        return INSTANCE;
    }

    public static SingleClickAspect current() {
        return INSTANCE;
    }

    public static SingleClickAspect getAspect() {
        return INSTANCE;
    }

    /** The last-click times, as the woven code reads them. */
    public static HashMap<String, Long> ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(SingleClickAspect aspect) {
        return aspect.map;
    }

    public static HashMap<String, Long> getClickMap(SingleClickAspect aspect) {
        return aspect.map;
    }

    public static HashMap<String, Long> getClickTimeMap(SingleClickAspect aspect) {
        return aspect.map;
    }

    public static HashMap<String, Long> clickTimeMap(SingleClickAspect aspect) {
        return aspect.map;
    }
}
