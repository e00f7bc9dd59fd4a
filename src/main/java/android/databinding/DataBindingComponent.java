package android.databinding;

/**
 * The component the data-binding runtime (com.android.databinding:library) hands to every binding. The
 * data-binding compiler generates it from the app's @BindingAdapter methods; the app declares none, so it
 * holds no getters.
 */
public interface DataBindingComponent {
}
