package net.torrilor.csdnplus.fragment.main;

/**
 * The home tab under its newer route ("/newHomePage"); it is the home feed of HomeFragment.
 */
public class HomeV2Fragment extends HomeFragment {
}
