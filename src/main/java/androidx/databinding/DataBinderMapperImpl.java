package androidx.databinding;

/**
 * The mapper DataBindingUtil starts from, which the data binding compiler would generate: it hands
 * the app's layouts to the hand-written BindingMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new info.myapp.allemailaccess.BindingMapper());
    }
}
