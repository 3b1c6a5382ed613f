/*
 * Wraps a Python str. toValue converts the native string to a Java String through the context's
 * Python-to-Java converter, while str and toStr return this same wrapper instead of creating a new
 * Python object.
 */
package com.vellelia.binding.j4py.j2p.obj;

import com.vellelia.binding.j4py.j2p.IPyCtx;
import com.vellelia.binding.j4py.j2p.IStr;
import com.vellelia.binding.j4py.pythonh.object.PyObject;

@SuppressWarnings("unchecked")
public class PyStr extends PySequenceProtocol implements IStr {

    public PyStr(IPyCtx python, PyObject pyObject) {
        super(python, pyObject);
    }

    @Override
    public String toValue() {
        return ctx.getPy2J().getString(get$PyObj());
    }

    @Override
    public boolean isStr() {
        return true;
    }

    @Override
    public PyStr toStr() {
        return this;
    }

    @Override
    public synchronized IStr str() {
        return this;
    }
}
