package androidx.databinding;

/**
 * Normally generated; the app has no instance binding adapters, so it stays empty.
 */
public interface DataBindingComponent {
}
