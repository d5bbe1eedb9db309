package unnamed;

/**
 * A tab of a tab layout: its title and its selected and unselected icons.
 */
public interface CommonTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
