/*
 * Lets a Java class act as a one-argument Kotlin function from P to R.
 */
package callbacks;

import kotlin.jvm.functions.Function1;

public interface OneArgCallback<P, R> extends Function1<P, R> {
}
