package com.vellelia.binding.j4py.j2p;

import com.vellelia.binding.j4py.pythonh.moduleobject.PyCFunction;
import com.vellelia.binding.j4py.pythonh.object.PyObject;

public abstract class PyExtFunction implements PyCFunction {
    IPyCtx context;
    abstract IObj call(ISeq args , IMap kwargs);

    @Override
    public final PyObject callback(PyObject args, PyObject kwargs){
        return call(context.borrowRef(args).toSeq() ,context.borrowRef(kwargs).toMap()).get$PyObj();
    }
}
