/*
 * Converts in both directions between a data type and a model type.
 */
package unnamed;

@AllowedSubtypes
public abstract class ModelConverter<DataClass, ModelClass> {
    public abstract DataClass toData(ModelClass modelclass);

    public abstract ModelClass toModel(DataClass dataclass);
}
