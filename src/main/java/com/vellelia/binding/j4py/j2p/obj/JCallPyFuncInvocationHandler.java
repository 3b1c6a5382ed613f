/*
 * Turns calls on a Java interface proxy into calls of the same-named attribute of one wrapped
 * Python object. Parameters are sorted into positional and keyword arguments by their PyArgs and
 * PyKWArgs annotations, the attribute is fetched and turned into a function with toFunc, and the
 * result is returned either as the raw IObj or converted with toValue, depending on the Java
 * method's return type.
 */
package com.vellelia.binding.j4py.j2p.obj;

import com.vellelia.binding.j4py.j2p.IFunc;
import com.vellelia.binding.j4py.j2p.IObj;
import com.vellelia.binding.j4py.j2p.PyArgs;
import com.vellelia.binding.j4py.j2p.PyKWArgs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.HashMap;
import java.util.LinkedList;

public class JCallPyFuncInvocationHandler implements InvocationHandler {
    final IObj obj;

    public JCallPyFuncInvocationHandler(IObj obj) {
        this.obj = obj;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        //* 收集参数
        HashMap<String, Object> pykwargs = new HashMap<>();
        LinkedList pyargs = new LinkedList<>();
        Parameter[] parameters = method.getParameters();
        for (int i = 0; i < parameters.length; i++) {
            Parameter parameter = parameters[i];
            PyArgs pyArgs = parameter.getAnnotation(PyArgs.class);
            if (pyArgs != null) {
                // A null value under PyArgs is dropped, so later positional arguments shift left
                // by one.
                if (args[i] != null) pyargs.add(args[i]);
                continue;
            }
            PyKWArgs pyKWArgs = parameter.getAnnotation(PyKWArgs.class);
            if (pyKWArgs != null) {
                // A null under a PyKWArgs with hasDefault is left out so the Python default
                // applies; otherwise the null is put in the map under that name.
                if (pyKWArgs.hasDefault() && args[i] == null) {
                    continue;//默认跳过
                }
                pykwargs.put(pyKWArgs.value().isEmpty() ? parameter.getName() : pyKWArgs.value(), args[i]);
            }else {
                // Unannotated parameters are always positional, null included.
                pyargs.add(args[i]);
            }
        }

        IObj result;
        IFunc func = obj.getAttr(method.getName()).toFunc();
        if (pykwargs.isEmpty()) {
            result = func.callObject(obj.getCtx().getJ2Py().tuple(pyargs));
        } else {
            result = func.call(obj.getCtx().getJ2Py().tuple(pyargs), obj.getCtx().getJ2Py().map().putAll(pykwargs).build());
        }

        if (IObj.class.isAssignableFrom(method.getReturnType())) {
            return result;
        } else {
            return result.toValue();
        }
    }

    public IObj getObj() {
        return obj;
    }

}
