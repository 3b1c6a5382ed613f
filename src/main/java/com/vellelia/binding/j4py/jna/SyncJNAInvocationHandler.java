/*
 * Invokes PythonLib methods reflectively while holding a lock, and wraps any failure in a checked
 * Exception whose message is the method name.
 */
package com.vellelia.binding.j4py.jna;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public class SyncJNAInvocationHandler implements InvocationHandler {

    final PythonLib pythonLib;
    final ConcurrentHashMap<String, Object> methodLockMap;

    public SyncJNAInvocationHandler(PythonLib pythonLib) {
        this.pythonLib = pythonLib;
        this.methodLockMap = new ConcurrentHashMap<>();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        final String methodName = method.getName();
        Object methodLock = methodLockMap.get(methodName);
        if (methodLock == null) {
            methodLockMap.put(methodName, methodLock = new Object());
        }
        // The lock passed is the PythonLib class object, so calls through every instance of this
        // handler are serialized together.
        return callWithSync(PythonLib.class, method, args);
    }

    private Object callWithSync(Object lock, Method method, Object[] args) throws Exception {
        try {
            synchronized (lock) {
                return method.invoke(pythonLib, args);
            }
        } catch (Throwable e) {
            throw new Exception(method.getName(), e);
        }
    }
}
