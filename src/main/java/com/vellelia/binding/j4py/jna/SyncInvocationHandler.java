/*
 * Serializes calls on a JNA library proxy. synchronizedLibrary wraps an existing proxy in a new
 * proxy with the same interfaces, and that proxy's handler forwards each call to the original
 * Library.Handler while holding a lock. The constructor accepts only a proxy whose handler is a
 * Library.Handler and throws IllegalArgumentException otherwise.
 */
package com.vellelia.binding.j4py.jna;

import com.sun.jna.Library;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class SyncInvocationHandler implements InvocationHandler {

    final Library library;
    final Library.Handler handler;

    SyncInvocationHandler(Library library) {
        this.library = library;
        Class<?> cls = library.getClass();
        if (!Proxy.isProxyClass(cls)) {
            throw new IllegalArgumentException("Library must be a proxy class");
        }
        InvocationHandler ih = Proxy.getInvocationHandler(library);
        if (!(ih instanceof Library.Handler)) {
            throw new IllegalArgumentException("Unrecognized proxy handler: " + ih);
        }
        handler = (Library.Handler) ih;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // The lock is this handler instance, so calls through one wrapped library run one at a
        // time, while separately wrapped libraries do not exclude each other.
        synchronized (this) {
            // The inner library, not the outer proxy, is passed as the proxy argument.
            return handler.invoke(library, method, args);
        }
    }

    public static Library synchronizedLibrary(Library library) {
        Class<?> cls = library.getClass();
        return (Library) Proxy.newProxyInstance(cls.getClassLoader(), cls.getInterfaces(),
            new SyncInvocationHandler(library));
    }
}
