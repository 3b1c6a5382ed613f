/*
 * Wraps one native Python object handle and forwards the generic object-protocol operations to the
 * C API through pythonLib. Calls that yield a new Python object return it wrapped for the same
 * ctx, mostly through newReference. Mutating calls treat a C result of -1 as a raised Python error
 * and throw PyOccurredException built from ctx. Query calls compare the C result with 1, so an
 * error result of -1 reads as false. cast2Java presents the object as a Java interface through a
 * dynamic proxy.
 */
package com.vellelia.binding.j4py.j2p.obj;

import com.vellelia.binding.j4py.j2p.IObj;
import com.vellelia.binding.j4py.j2p.IPyCtx;
import com.vellelia.binding.j4py.j2p.IStr;
import com.vellelia.binding.j4py.j2p.PyOccurredException;
import com.vellelia.binding.j4py.pythonh.object.PyObject;

import java.lang.reflect.Proxy;

public class PyObjectProtocol extends BasePyObject implements IObj {

    public PyObjectProtocol(IPyCtx ctx, PyObject pyObject) {
        super(ctx, pyObject);
    }

    @Override
    public IObj type() {
        PyObject pyType = pythonLib.PyObject_Type(get$PyObj());
        return new PyObjectProtocol(ctx, pyType);
    }

    @Override
    public int size() {
        // The C result is passed through unchanged, so a Python error shows up as -1 rather than
        // as an exception.
        return pythonLib.PyObject_Size(get$PyObj());
    }

    @Override
    public IObj getItem(IObj key) {
        return newReference(pythonLib.PyObject_GetItem(get$PyObj(), key.get$PyObj()));
    }

    @Override
    public void setItem(IObj key, IObj v) {
        if (-1 == pythonLib.PyObject_SetItem(get$PyObj(), key.get$PyObj(), v.get$PyObj())) {
            throw PyOccurredException.newException(ctx);
        }
    }

    @Override
    public void delItem(IObj key) {
        if (-1 == pythonLib.PyObject_DelItem(get$PyObj(), key.get$PyObj())) {
            throw PyOccurredException.newException(ctx);
        }
    }

    public boolean isTrue() {
        // PyObject_IsTrue gives 1, 0 or -1, and only 1 maps to true; an empty Python list
        // therefore yields false.
        return 1 == pythonLib.PyObject_IsTrue(get$PyObj());
    }

    public boolean not() {
        // PyObject_Not gives 1 for a falsy object, so not() on an empty list is true, while an
        // error result of -1 gives false.
        return 1 == pythonLib.PyObject_Not(get$PyObj());
    }

    @Override
    public IObj callMethod(String name, IObj... args) {

        // the extra trailing null element terminates the argument list
        PyObject[] pyPyObjects = new PyObject[args.length + 1];
        for (int i = 0; i < args.length; i++) {
            pyPyObjects[i] = args[i].get$PyObj();
        }

        // The method name becomes a temporary Python str inside try-with-resources, so it is
        // closed once the call returns; with two args the array's third slot stays null as the
        // terminator.
        try (IStr n = ctx.getJ2Py().str(name);) {
            return newReference(
                    pythonLib.PyObject_CallMethodObjArgs(get$PyObj(), n.get$PyObj(), pyPyObjects));
        }
    }

    @Override
    public IStr str() {
        // The result is wrapped as PyStr so that its toValue yields a Java String.
        return new PyStr(ctx, pythonLib.PyObject_Str(get$PyObj()));
    }

    @Override
    public IObj repr() {
        return newReference(pythonLib.PyObject_Repr(get$PyObj()));
    }

    @Override
    public boolean isSubclass(IObj cls) {
        return 1 == pythonLib.PyObject_IsSubclass(get$PyObj(), cls.get$PyObj());
    }

    @Override
    public boolean isInstance(IObj cls) {
        return 1 == pythonLib.PyObject_IsInstance(get$PyObj(), cls.get$PyObj());
    }

    @Override
    public long hash() {
        return pythonLib.PyObject_Hash(get$PyObj());
    }

    @Override
    public IObj dir() {
        return newReference(pythonLib.PyObject_Dir(get$PyObj()));
    }

    @Override
    public Object toValue() {
        // Callables are rejected first, then None maps to Java null by comparing with the
        // context's none constant, and anything else is wrapped through PyObj.newInstance.
        if (isCallable()) {
            throw new RuntimeException();
        }

        if (this.equals(ctx.getPyConst().none)) {
            return null;
        }

        return PyObj.newInstance(this);
    }

    @Override
    public boolean hasAttr(String attr) {
        return pythonLib.PyObject_HasAttrString(get$PyObj(), attr) == 1;
    }

    @Override
    public IObj getAttr(String attr) {
        //returns new reference
        PyObject attrPtr = pythonLib.PyObject_GetAttrString(get$PyObj(), attr);
        return newReference(attrPtr);
    }

    @Override
    public void setAttr(String name, IObj attr) {
        if (-1 == pythonLib.PyObject_SetAttrString(get$PyObj(), name, attr.get$PyObj())) {
            throw PyOccurredException.newException(ctx);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T cast2Java(Class<T> typeMapping) {
        // The proxy uses the thread's context class loader, and every interface call goes to a
        // JCallPyFuncInvocationHandler bound to this object.
        return (T) Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(),
            new Class[] { typeMapping }, new JCallPyFuncInvocationHandler(this));
    }

}
