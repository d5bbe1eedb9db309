package unnamed;

/**
 * ApolloConfigLoader under the name its callers use.
 */
public class ApolloConfigManager extends ApolloConfigLoader {
}
