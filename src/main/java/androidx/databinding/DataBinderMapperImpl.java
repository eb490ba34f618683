/*
 * Registers the app package's mapper once at construction; MergedDataBinderMapper then asks it
 * whenever a layout's binding is requested.
 */
package androidx.databinding;

// The glue the data-binding compiler generates for an app: DataBindingUtil creates this class and
// asks it, and through it the app's mapper, for each layout's binding.
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.avast.android.antitrack.DataBinderMapperImpl());
  }
}
