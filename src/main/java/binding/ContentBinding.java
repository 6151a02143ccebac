package binding;

/**
 * Base of the bindings of a wizard step's content; a step without views to bind uses it as it is.
 */
public class ContentBinding {
}
