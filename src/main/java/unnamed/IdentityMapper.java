/*
 * A StringMapper that returns its input unchanged. It holds no state, so the single shared
 * INSTANCE can serve every caller.
 */
package unnamed;

public final class IdentityMapper implements StringMapper {
    public static final StringMapper INSTANCE = new IdentityMapper();

    @Override
    public String map(String str) {
        return str;
    }
}
