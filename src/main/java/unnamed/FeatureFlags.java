package unnamed;

/**
 * The own-article switch (SelfShareSwitch) under the name the older article screen uses.
 */
public class FeatureFlags extends SelfShareSwitch {
}
