package collections;

import java.util.List;

public final class CollectionUtils {
    public static String join(List<? extends CharSequence> lines) {
        return String.join("\n", lines);
    }
}
