// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served): the conflict actions named in the column annotations.
package com.raizlabs.android.dbflow.annotation;

public enum ConflictAction {
    NONE,
    FAIL
}
