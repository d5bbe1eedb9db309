/*
 * Describes an unlock member for a class; when built from a name alone, the class is resolved
 * lazily through resolveClass(3) on first use, and format renders it as unlock(formatted class).
 */
package unnamed;

public class UnlockAction extends AbstractMemberDescriptor
        implements UnlockDescriptor
{
    public Class classType;

    public UnlockAction(Class type) {
        super(8, "unlock", type);
        classType = type;
    }

    public UnlockAction(String name) {
        super(name);
    }

    public Class getClassType() {
        if (classType == null)
            classType = resolveClass(3);
        return classType;
    }

    @Override
    public String format(TypeFormatter formatter) {
        if (classType == null)
            classType = resolveClass(3);
        return "unlock(" + formatter.formatClass(classType) + ")";
    }

}
