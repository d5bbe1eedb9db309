package unnamed;

/**
 * Exposure of a list's items: the range of items in view, whether the range holds data.
 */
public abstract class ExposureListener extends ChangeCallbackAdapter {

    public abstract void onExposure(int first, int last, boolean isData);

    @Override
    public void onRangeChanged(int start, int end, boolean isData) {
        onExposure(start, end, isData);
    }
}
