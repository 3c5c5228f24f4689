// Stand-in for the xiaojinzi Component router library: caches the generated/annotated classes it loads by name.
package com.xiaojinzi.component.cache;

import java.util.HashMap;
import java.util.Map;

public class ClassCache {
    private static final Map<String, Object> CACHE = new HashMap<>();

    /** One shared instance of the named class, or null when the class is not in the build. */
    public static synchronized Object get(String className) {
        Object o = CACHE.get(className);
        if (o == null) {
            try {
                o = Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
            CACHE.put(className, o);
        }
        return o;
    }

    public static synchronized void clear() {
        CACHE.clear();
    }
}
