/*
 * Passes a generated class name, with ItemCallback and RouteRegistrar, to ServiceRegistry at
 * startup.
 */
package unnamed;

public class RouterInitializer {

    /**
     * 注册生成的 UriAnnotationInit 实现类
     */
    public static void registerRouters() {
        // The class is named by a string, so the compiler won't catch a renamed class.
        ServiceRegistry.l(ItemCallback.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_87c86f27758fd989b01d485d93d0a02", RouteRegistrar.class, false);
    }
}
