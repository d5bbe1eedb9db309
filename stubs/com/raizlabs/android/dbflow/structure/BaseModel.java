// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served): BaseModel, a model that saves itself through its table's adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

import unnamed.ModelAdapter;

public class BaseModel {

    public enum Action {
        UPDATE,
        DELETE,
        CHANGE
    }

    public boolean save() {
        ModelAdapter<BaseModel> adapter = FlowManager.getModelAdapter(getClass());
        return adapter.save(this);
    }
}
