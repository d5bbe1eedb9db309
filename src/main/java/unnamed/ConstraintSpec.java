package unnamed;

/**
 * Describes a type of constraint.
 */
public interface ConstraintSpec {

    /**
     * @return the parent spec
     */
    ConstraintSpec getParent();

    /**
     * @return the validators of this constraint
     */
    ConstraintValidator[] getValidators();

    /**
     * @return the target class of this constraint
     */
    Class<?> getTargetType();

    /**
     * @return whether null is allowed
     */
    boolean isNullable();
}
