// Stand-in for the Alibaba OpenIM SDK (not served): plain in-memory replacement holding only what the app calls.
package com.alibaba.mobileim.aop;

import java.lang.reflect.Constructor;
import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps the customisation class bound to each point and makes one instance of it, through its
 * (Pointcut) constructor (private ones too), the first time the kit asks for it.
 */
public class AdviceBinder {

    private static final Map<PointCutEnum, Class<?>> sClasses = new EnumMap<>(PointCutEnum.class);
    private static final Map<PointCutEnum, Object> sAdvices = new EnumMap<>(PointCutEnum.class);

    public static synchronized void bindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
        sClasses.put(pointCut, adviceClass);
        sAdvices.remove(pointCut);
    }

    /**
     * Kit internal: a new instance of the advice bound to that point, or null when none is bound.
     * Each chat screen gets its own, as its page customisations keep that page's state.
     */
    public static synchronized <T> T newAdvice(PointCutEnum pointCut, Class<T> type) {
        Class<?> c = sClasses.get(pointCut);
        if (c == null) {
            return null;
        }
        try {
            Constructor<?> constructor = c.getDeclaredConstructor(Pointcut.class);
            constructor.setAccessible(true);
            return type.cast(constructor.newInstance(new Pointcut()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create advice " + c.getName(), e);
        }
    }

    /** The bound advice of that point, or null when none is bound (the kit then uses its defaults). */
    public static synchronized <T> T getAdvice(PointCutEnum pointCut, Class<T> type) {
        Object advice = sAdvices.get(pointCut);
        if (advice == null) {
            Class<?> c = sClasses.get(pointCut);
            if (c == null) {
                return null;
            }
            try {
                Constructor<?> constructor = c.getDeclaredConstructor(Pointcut.class);
                constructor.setAccessible(true);
                advice = constructor.newInstance(new Pointcut());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create advice " + c.getName(), e);
            }
            sAdvices.put(pointCut, advice);
        }
        return type.cast(advice);
    }
}
