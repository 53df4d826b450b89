package androidx.databinding;

/** The app's mapper: the one DataBindingUtil asks, merging the mapper of the app module. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.sf.leafnet.DataBinderMapperImpl());
  }
}
