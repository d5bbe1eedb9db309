package unnamed;

/**
 * A tab of a tab layout, as CommonTabEntity.
 */
public interface CustomTabEntity extends CommonTabEntity, com.flyco.tablayout.listener.CustomTabEntity {
}
