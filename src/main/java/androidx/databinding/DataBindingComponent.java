package androidx.databinding;

/**
 * The component the data-binding compiler generates for each app: it would hand out the
 * instances of non-static binding adapters. The app's adapters are all static, so it has no
 * members.
 */
public interface DataBindingComponent {
}
