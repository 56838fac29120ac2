/*
 * Looks up classes by name and calls static or instance methods reflectively. The search looks at
 * the given class first and then at each superclass in turn. Every failure is logged through LogMe
 * and returns null, so a caller cannot tell a failure from a method that returned null or nothing.
 */
package com.cyromex.app.lib.util;

import com.cyromex.app.lib.util.sys.LogMe;

import java.lang.reflect.Method;

/**
 * 反射工具。"All" 表示沿继承链查找，私有方法也可调用；失败时记录日志并返回 null
 */
public class ReflectUtil {

    public static Class<?> getClassFromName(String className) {
        try {
            // Class.forName also initializes the class, which runs its static initializers.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            LogMe.e("ReflectUtil", e);
            return null;
        }
    }

    public static Object invokeStaticMethodAll(Class<?> cls, String methodName, Class<?>[] paramTypes, Object[] args) {
        if (cls == null) {
            return null;
        }
        return invoke(cls, null, methodName, paramTypes, args);
    }

    public static Object invokeMethodAll(Object obj, String methodName, Class<?>[] paramTypes, Object[] args) {
        if (obj == null) {
            return null;
        }
        return invoke(obj.getClass(), obj, methodName, paramTypes, args);
    }

    private static Object invoke(Class<?> cls, Object target, String methodName, Class<?>[] paramTypes, Object[] args) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                // getDeclaredMethod finds this class's own methods, private ones included, but
                // needs the exact declared parameter types: an int parameter needs int.class, not
                // Integer.class. On NoSuchMethodException the loop moves up one superclass.
                // Interfaces are never searched.
                Method method = c.getDeclaredMethod(methodName, paramTypes);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // 继续在父类中查找
            } catch (Exception e) {
                LogMe.e("ReflectUtil", e);
                return null;
            }
        }
        LogMe.e("ReflectUtil", "no method " + methodName + " in " + cls.getName());
        return null;
    }
}
