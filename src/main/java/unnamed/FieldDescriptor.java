/*
 * Describes one reflected field by name. It lazily resolves and caches the field's class and its
 * java.lang.reflect.Field, and renders a signature string from the modifiers, an optional type and
 * the name qualified by the declaring class.
 */
package unnamed;

import java.lang.reflect.Field;

public class FieldDescriptor extends ReflectiveMember implements ReflectedFieldInfo {
    public Field field;
    public Class<?> type;

    public FieldDescriptor(String name) {
        super(name);
    }

    public FieldDescriptor(int modifiers, String descriptor, Class<?> type, Class<?> enclosingClass) {
        // The third argument goes to the superclass, while the fourth becomes the value that
        // getTargetClass returns.
        super(modifiers, descriptor, type);
        this.type = enclosingClass;
    }

    @Override
    public Class<?> getTargetClass() {
        if (this.type == null) {
            // Computed once with extractType(3) and cached; if that yields null, the computation
            // repeats on the next call.
            this.type = this.extractType(3);
        }

        return this.type;
    }

    @Override
    public Field getTargetField() {
        if (this.field == null) {
            try {
                // Finds only fields declared directly on the declaring class. On any exception the
                // field stays null and the lookup is retried on the next call.
                this.field = this.getDeclaringClass().getDeclaredField(this.getName());
            } catch (Exception ignored) {
            }
        }

        return this.field;
    }

    @Override
    public String describe(TypeFormatter context) {
        StringBuffer sb = new StringBuffer();
        sb.append(context.formatModifiers(this.getModifiers()));
        if (context.includeType) {
            sb.append(context.formatType(this.getTargetClass()));
        }

        if (context.includeType) {
            sb.append(" ");
        }

        // Example: with includeType off, the result is the formatted modifiers followed by
        // Owner.name, with no type and no extra space.
        sb.append(context.formatTypeName(this.getDeclaringClass(), this.getDeclaringClassName())).append(".").append(this.getName());
        return sb.toString();
    }
}
