package runtime;

/**
 * Base of the app's function objects written in Java.
 */
public abstract class LambdaBase {
}
