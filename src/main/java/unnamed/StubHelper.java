/*
 * Static no-op helpers that ignore every argument. The generic ones return null, the int ones
 * return 0, and the void ones do nothing.
 */
package unnamed;

@VersionTag(version = "1.2")
public class StubHelper {

    /**
     * T is inferred at each call site, so the null return fits whatever reference type the caller
     * assigns it to.
     */
    public static <T> T nullFromInt(int a) {
        return null;
    }

    public static <T> T nullFromIntLongsObject(int a, long b, long c, Object d) {
        return null;
    }

    public static <T> T nullFromIntLongObject(int a, long b, Object c) {
        return null;
    }

    public static <T> T nullFromIntTwoObjects(int a, Object b, Object c) {
        return null;
    }

    public static <T> T nullFromIntFourObjects(int a, Object b, Object c, Object d, Object e) {
        return null;
    }

    public static <T> T nullFromObject(Object a) {
        return null;
    }

    /**
     * Always returns 0. These overloads differ only in their parameter lists, so one can be picked
     * to match a given call shape.
     */
    public static int zeroFromInt(int a) {
        return 0;
    }

    public static int zeroFromIntLongsObject(int a, long b, long c, Object d) {
        return 0;
    }

    public static int zeroFromIntLongObject(int a, long b, Object c) {
        return 0;
    }

    public static int zeroFromIntTwoObjects(int a, Object b, Object c) {
        return 0;
    }

    public static int zeroFromIntFourObjects(int a, Object b, Object c, Object d, Object e) {
        return 0;
    }

    public static int zeroFromObject(Object a) {
        return 0;
    }

    /**
     * Both void variants discard their argument without any side effect.
     */
    public static void doNothingInt(int a) {}

    public static void doNothingObject(Object a) {}

}
