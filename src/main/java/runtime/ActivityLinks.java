package runtime;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class ActivityLinks {
    public static <T> KClass<T> of(Class<T> activityClass) {
        return JvmClassMappingKt.getKotlinClass(activityClass);
    }
}
