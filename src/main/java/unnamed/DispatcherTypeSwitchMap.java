/*
 * Lookup table for switching over DispatcherType: BASIC's ordinal maps to case 1, FULL's to case
 * 2, and any other constant to 0.
 */
package unnamed;

import nl.komponents.kovenant.android.DispatcherType;

public final class DispatcherTypeSwitchMap {

    public static final int[] $SwitchMap$nl$komponents$kovenant$android$DispatcherType = new int[DispatcherType.values().length];

    static {
        $SwitchMap$nl$komponents$kovenant$android$DispatcherType[DispatcherType.BASIC.ordinal()] = 1;
        $SwitchMap$nl$komponents$kovenant$android$DispatcherType[DispatcherType.FULL.ordinal()] = 2;
    }
}
