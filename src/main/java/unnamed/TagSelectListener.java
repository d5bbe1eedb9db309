package unnamed;

/**
 * Step navigation of TagorColumnFragment: on to the next step or back to the last one.
 */
public interface TagSelectListener {
    void onNext();

    void onLast();
}
