package unnamed;

/**
 * LocalCacheStore under the name the sign-out uses.
 */
public class LoginCacheCleaner extends LocalCacheStore {
}
