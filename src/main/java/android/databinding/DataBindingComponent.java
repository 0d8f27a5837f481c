package android.databinding;

/**
 * Stands where the data binding compiler generates the component interface; the app's layouts
 * use no instance binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
