package androidx.databinding;

/**
 * The app-level mapper DataBindingUtil creates by this name; the host mapper's
 * collectDependencies() brings in the mappers of the other modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.briritor.host.palm.DataBinderMapperImpl());
  }
}
