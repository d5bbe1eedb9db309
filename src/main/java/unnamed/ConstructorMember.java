/*
 * Describes a constructor as a reflective member. It names it "<clinit>" when its modifiers
 * include static and "<init>" otherwise. It resolves the member to a java.lang.reflect.Constructor
 * on demand and can format it as a string.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

public class ConstructorMember extends ExecutableMember implements ConstructorSupplier {
    @Override
    public String getName() {
        return Modifier.isStatic(this.getModifiers()) ? "<clinit>" : "<init>";
    }

    /**
     * Filled by get on the first successful lookup and reused after that.
     */
    public Constructor cachedConstructor;

    public ConstructorMember(String className) {
        super(className);
    }

    public ConstructorMember(int modifiers, Class type) {
        // Builds a member with no declared type information of its own, passing SignatureBase's
        // empty arrays for the remaining signature parts.
        super(modifiers, Modifier.isStatic(modifiers) ? "<clinit>" : "<init>", type, SignatureBase.EMPTY_CLASSES,
                SignatureBase.EMPTY_STRINGS, SignatureBase.EMPTY_CLASSES);
    }

    @Override
    public Constructor get() {
        if (cachedConstructor == null) {
            try {
                // The lookup matches the declared parameter types. If it fails, the cache stays
                // null, null is returned, and the next call tries again.
                cachedConstructor = getType().getDeclaredConstructor(getParameterTypes());
            } catch (Exception e) {
                // Ignore
            }
        }
        return cachedConstructor;
    }

    @Override
    public String format(TypeFormatter formatter) {
        // Formats as modifiers, then type name, ".", and member name. Parameters are not included.
        StringBuffer buffer = new StringBuffer();

        buffer.append(formatter.formatModifiers(getModifiers()));
        buffer.append(formatter.formatTypeName(getType(), getCanonicalName()));
        buffer.append(".");

        buffer.append(getName());

        return buffer.toString();
    }
}
