/*
 * ExecutableInfo that also supplies a reflective Constructor through get.
 */
package unnamed;

import java.lang.reflect.Constructor;

public interface ConstructorSupplier extends ExecutableInfo {
    public Constructor get();
}
