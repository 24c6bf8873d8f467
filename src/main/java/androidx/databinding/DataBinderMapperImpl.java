package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates by this name (normally generated).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.jalrabex.store.DataBinderMapperImpl());
    }
}
