// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served): NoModificationModel, base of models that are only read.
package com.raizlabs.android.dbflow.structure;

public abstract class NoModificationModel {
}
