/*
 * Base class for Java code exposed to Python as a C function taking positional and keyword
 * arguments. The native callback wraps the argument tuple and keyword dict as borrowed views and
 * passes them to call. It then hands the result's raw pointer back to the interpreter. The self
 * pointer is not passed on.
 */
package com.vellelia.binding.j4py.j2p;

import com.vellelia.binding.j4py.j2p.env.PyContext;
import com.vellelia.binding.j4py.pythonh.moduleobject.PyCFunctionWithKeywords;
import com.vellelia.binding.j4py.pythonh.object.PyObject;

/**
 * 注册时使用 {@link com.vellelia.binding.j4py.pythonh.moduleobject.PyMethodDef#funcWithKw}
 */
public abstract class PyExtFunction implements PyCFunctionWithKeywords {
    IPyCtx context;

    /**
     * @param kwargs 没有关键字参数时为null
     */
    protected abstract IObj call(ISeq args , IMap kwargs);

    @Override
    public final PyObject callback(PyObject self, PyObject args, PyObject kwargs){
        // The context is fetched once, on the first call, and reused afterwards.
        if (context == null) context = PyContext.getInstance();
        IObj result = call(context.borrowRef(args).toSeq() ,kwargs == null ? null : context.borrowRef(kwargs).toMap());
        // A C function must return a new reference that the interpreter takes over, so the wrapper
        // is told before its pointer leaves Java. For the same reason, call must not return null.
        result.hasBeStolenRef();
        return result.get$PyObj();
    }
}
