/*
 * Entry mapper for data binding: its only step registers the app's own mapper, which then answers
 * every lookup.
 */
package androidx.databinding;

/**
 * What the data binding compiler would generate: DataBindingUtil loads this class by name, and it
 * hands on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.sollerio.gtmccloud.DataBinderMapperImpl());
    }
}
