package unnamed;

/**
 * ApolloConfigLoader under the name its callers use.
 */
public class ApolloConfigHelper extends ApolloConfigLoader {
}
