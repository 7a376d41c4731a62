package androidx.databinding;

/**
 * The app-wide mapper DataBindingUtil loads by this name (the data binding compiler would generate
 * it): it merges the mappers of the modules whose layouts use data binding.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.calldorado.optin.DataBinderMapperImpl());
    }
}
