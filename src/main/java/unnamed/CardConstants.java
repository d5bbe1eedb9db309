/*
 * Holds shared string constants: package prefixes, the generated-package name, an init class
 * prefix and method name, and fully qualified names of Android framework classes and of the card
 * registry, config and annotation classes.
 */
package unnamed;

/**
 * 常量定义
 *
 */
public class CardConstants {
    
    // 包名常量
    public static final String PACKAGE_SEPARATOR = ".";
    /**
     * Prefixes end with the separator, so a startsWith check matches whole package segments only:
     * "net.torrilor." does not match "net.csdnx".
     */
    public static final String APP_PACKAGE_PREFIX = "net.torrilor.csdnplus.";
    public static final String CSDN_PACKAGE_PREFIX = "net.torrilor.";
    /**
     * Unlike the two prefixes above, this name has no trailing separator, so a startsWith check
     * against it would also match any package whose next segment merely begins with "generated".
     */
    public static final String GENERATED_PACKAGE = "net.torrilor.csdnplus.generated";
    
    // 类名常量
    public static final String CARD_INIT_PREFIX = "CardInit";
    public static final String INIT_METHOD_NAME = "init";
    
    // 系统类名常量
    public static final String ACTIVITY_CLASS = "android.app.Activity";
    public static final String FRAGMENT_CLASS = "androidx.fragment.app.Fragment";
    public static final String FRAGMENT_CLASS_ALT = "androidx.fragment.app.Fragment";
    public static final String FRAGMENT_CLASS_LEGACY = "android.app.Fragment";
    public static final String VIEW_HOLDER_CLASS = "androidx.recyclerview.widget.RecyclerView.ViewHolder";
    
    // 卡片相关类名常量
    public static final String CARD_REGISTRY_CLASS = "net.torrilor.feed.card.CardRegistry";
    public static final String CARD_REGISTRY_IMPL_CLASS = "net.torrilor.feed.card.CardRegistryImpl";
    public static final String CARD_CONFIG_CLASS = "net.torrilor.feed.CardConfig";
    public static final String CARD_ANNOTATION_CLASS = "net.torrilor.csdnplus.annotation.Card";
    
}
