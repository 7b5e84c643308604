/*
 * Calls a method by name on an object, including private and inherited methods, and returns its
 * result or null.
 */
package com.dordano.library.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

@SuppressWarnings("all")
public class ReflectionUtils {
    /**
     * 反射调用某个方法
     *
     * @param object         对象
     * @param methodName     方法名
     * @param types          参数类型
     * @param parameterValue 参数值
     * @return 方法的返回值, 找不到方法或调用失败时返回null
     */
    public static Object invokeMethod(Object object, String methodName,
                                      Object[] parameterValue, Class[] types) {
        Object instance = null;
        if (object == null || TextUtils.isEmpty(methodName)) {
            return instance;
        }
        Method method = null;
        //根据 methodName types 获取唯一的方法
        Class cls = object.getClass();
        // Searches from the runtime class up through its superclasses and stops before Object, so
        // methods declared only on Object are never found. getDeclaredMethod also sees private
        // members, and the first exact parameter-type match wins.
        for (; cls != Object.class && cls != null; cls = cls.getSuperclass()) {
            try {
                method = cls.getDeclaredMethod(methodName, types);
                break;
            } catch (Exception e) {
                // 继续在父类中查找
            }
        }
        if (method != null) {
            // Lets private or protected methods be invoked. A throwing method, wrong argument
            // values or a void method all give null.
            method.setAccessible(true);
            try {
                instance = method.invoke(object, parameterValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }
}
