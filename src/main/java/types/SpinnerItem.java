package types;

/**
 * A value with the label that shows it.
 */
public final class SpinnerItem<T> {
    public final String label;
    public final T value;

    public SpinnerItem(String label, T value) {
        this.label = label;
        this.value = value;
    }
}
