/*
 * Abstract base that adds no members to DBFlow's NoModificationModel.
 */
package unnamed;

import com.raizlabs.android.dbflow.structure.NoModificationModel;

public abstract class ReadOnlyModel extends NoModificationModel {
}
