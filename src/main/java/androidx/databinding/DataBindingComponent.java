package androidx.databinding;

/**
 * The binding component interface the data binding compiler would generate; no binding adapters
 * need one here, so it is empty.
 */
public interface DataBindingComponent {
}
