/*
 * Binds reference counting, attribute access, string conversion, comparison, truth and hashing on
 * Python objects. Two static helpers set up an object header in Java memory the way the C header
 * macros do.
 */
package com.vellelia.binding.j4py.pythonh;

import com.vellelia.binding.j4py.pythonh.object.PyObject;
import com.vellelia.binding.j4py.pythonh.object._object;
import com.vellelia.binding.j4py.pythonh.object._typeobject;

public interface ObjectH {

    /**
     * Each reference the caller owns must be released exactly once here. An extra call frees a
     * live object, and a missing one leaks it.
     */
    void Py_DecRef(PyObject op);

    void Py_IncRef(PyObject op);



    PyObject PyObject_GetAttr(PyObject op, PyObject arg);

    PyObject PyObject_GetAttrString(PyObject op, String arg);

    int PyCallable_Check(PyObject op);

    PyObject PyObject_Repr(PyObject op);

    PyObject PyObject_Str(PyObject op);

    PyObject PyObject_ASCII(PyObject op);

    PyObject PyObject_Bytes(PyObject op);

    /**
     * opid is one of the C comparison codes Py_LT through Py_GE, numbered 0 to 5. For example, 2
     * asks for ==.
     */
    PyObject PyObject_RichCompare(PyObject PyObj, PyObject PyObj2, int opid);

    /**
     * Returns 1 or 0 for the comparison result and -1 on error; identical objects give 1 for ==
     * and 0 for != without calling the comparison.
     */
    int PyObject_RichCompareBool(PyObject PyObj, PyObject PyObj2, int opid);

    int PyObject_SetAttrString(PyObject op, String name, PyObject v);

    int PyObject_HasAttrString(PyObject op, String name);

    int PyObject_SetAttr(PyObject op, PyObject name, PyObject v);

    int PyObject_HasAttr(PyObject op, PyObject name);

    int PyObject_Not(PyObject op);

    int PyObject_IsTrue(PyObject op);

    /**
     * -1 signals an error, since a successful hash is never -1 in CPython.
     */
    long PyObject_Hash(PyObject op);


    PyObject PyObject_Dir(PyObject op);









    static void _PyObject_EXTRA_INIT(_object._PyObject op) {

    }

    /**
     * Gives the header a reference count of 1 and the given type.
     * ModuleObject.PyModuleDef_HEAD_INIT calls it with a null type.
     */
    static void PyObject_HEAD_INIT(_object._PyObject op, _typeobject PyTypeObj) {
        _PyObject_EXTRA_INIT(op);
        op.ob_refcnt = 1;
        op.ob_type = PyTypeObj;
    }

}
