package androidx.databinding;

/**
 * The app-wide mapper DataBindingUtil loads by this name (the data binding compiler would generate
 * it): it merges the mappers of the modules whose layouts use data binding. BindingMapper hands on
 * the opt-in module's mapper among its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    /**
     * Package-private on purpose: DataBindingUtil finds this class by name rather than through a
     * caller.
     */
    DataBinderMapperImpl() {
        // Every binding lookup goes through the mappers added here, so a module missing from this
        // list gets no bindings.
        addMapper(new info.myapp.allemailaccess.BindingMapper());
    }
}
