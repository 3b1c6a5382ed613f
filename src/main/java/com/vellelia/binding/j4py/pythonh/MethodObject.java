package com.vellelia.binding.j4py.pythonh;

import com.vellelia.binding.j4py.pythonh.object.PyObject;

public interface MethodObject {
    /**
     * METH_KEYWORDS is valid only together with METH_VARARGS, e.g. 0x0001 | 0x0002 = 0x0003.
     */
    int METH_VARARGS = 0x0001;
    int METH_KEYWORDS = 0x0002;
    /* METH_NOARGS and METH_O must not be combined with the flags above. */
    int METH_NOARGS = 0x0004;
    int METH_O = 0x0008;

    /* METH_CLASS and METH_STATIC are a little different; these control
       the construction of methods for a class.  These cannot be used for
       functions in modules. */
    int METH_CLASS = 0x0010;
    int METH_STATIC = 0x0020;

    PyObject PyCFunction_Call(PyObject func, PyObject arg, PyObject kwds);
}
