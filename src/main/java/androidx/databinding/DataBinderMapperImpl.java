package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this name. addMapper also takes in each mapper's
 * collectDependencies, so the modules' mappers come in through the app's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new net.torrilor.csdnplus.DataBinderMapperImpl());
  }
}
