/*
 * Keeps a boolean per thread that reads false until that thread calls setFlag; one thread's value
 * does not affect another's.
 */
package unnamed;

public class ThreadLocalFlag {
    public static ThreadLocal<Boolean> flag = new ThreadLocal<Boolean>() {
        @Override
        public Boolean initialValue() {
            return false;
        }
    };

    public static void setFlag(boolean b) {
        flag.set(b);
    }

    public static boolean isFlag() {
        return flag.get();
    }

}
