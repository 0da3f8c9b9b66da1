package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil loads by this name. It starts from the app's
 * own mapper; that mapper's collectDependencies() brings in the login library's and the
 * app-suite library's mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.tallavia.skinexpert.DataBinderMapperImpl());
    }
}
