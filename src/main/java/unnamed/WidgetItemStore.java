package unnamed;

import java.util.List;
import net.torrilor.csdnplus.widget.seven.WidgetDataItem;

/**
 * The rows the statistics widget shows: SeventhWidgetFactory's shared cache.
 */
public class WidgetItemStore {

    public static List<WidgetDataItem> getItems() {
        return SeventhWidgetFactory.getCachedItems();
    }
}
