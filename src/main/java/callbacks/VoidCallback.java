/*
 * Lets a Java class act as a no-argument Kotlin function returning R.
 */
package callbacks;

import kotlin.jvm.functions.Function0;

public interface VoidCallback<R> extends Function0<R> {
}
