/*
 * Callback for events on an ItemHolder and for its removal; it also inherits every member of
 * HttpStatus.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ItemEventListener extends HttpStatus {

    void onItemEvent(@NonNull ItemHolder item, int event);

    void onItemRemoved(@NonNull ItemHolder item);
}
