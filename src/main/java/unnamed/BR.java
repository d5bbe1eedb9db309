package unnamed;

/**
 * Data-binding field ids of the davinci module, as its mapper numbers them.
 */
public class BR {
    public static final int _all = 0;

    public static final int onClick = 1;

    public static final int viewModel = 2;
}
