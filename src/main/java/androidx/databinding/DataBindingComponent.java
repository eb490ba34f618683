package androidx.databinding;

// The component interface the data-binding compiler generates for an app: it would carry getters
// for instance binding adapters; the app has none, so it is empty.
public interface DataBindingComponent {
}
