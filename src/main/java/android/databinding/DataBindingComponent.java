package android.databinding;

/** The component the data binding compiler writes; this app's layouts use no binding adapters that need one. */
public interface DataBindingComponent {
}
