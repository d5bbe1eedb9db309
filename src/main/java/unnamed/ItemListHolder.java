/*
 * Mutable holder pairing list metadata with a list of items. Both start as fresh empty objects,
 * but the setters accept any value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemListHolder {
	public ListMetadata metadata = new ListMetadata();
	public List<ListItem> items = new ArrayList<>();
	

	public ListMetadata getMetadata() {
		return metadata;
	}
	public List<ListItem> getItems() {
		return items;
	}
	public void setMetadata(ListMetadata metadata) {
		this.metadata = metadata;
	}
	public void setItems(List<ListItem> items) {
		this.items = items;
	}
	
}
