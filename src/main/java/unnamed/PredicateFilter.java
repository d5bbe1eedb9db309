/*
 * Item filter that delegates acceptance to a supplied predicate.
 */
package unnamed;

public class PredicateFilter extends ItemFilter {
    public final Predicate predicate;

    public PredicateFilter(Predicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public boolean accept(FilterValues values) {
        // A null predicate makes the filter reject every value.
        return predicate != null && predicate.test(values);
    }

    public interface Predicate {
        boolean test(FilterValues values);
    }
}
