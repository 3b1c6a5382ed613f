/*
 * Binds checking, raising, fetching, normalizing, printing and clearing the interpreter's pending
 * exception.
 */
package com.vellelia.binding.j4py.pythonh;

import com.vellelia.binding.j4py.pythonh.object.PyObject;
import com.sun.jna.ptr.PointerByReference;

public interface PyErrors {
    PyObject PyErr_Occurred();

    PyObject PyErr_SetString(PyObject exception, String message);

    /**
     * Moves the pending exception's type, value and traceback into the three out-pointers and
     * clears the indicator; the caller then owns those references.
     */
    void PyErr_Fetch(PointerByReference exceptionTypePointer,
                     PointerByReference exceptionValuePointer,
                     PointerByReference exceptionTracebackPointer);

    void PyErr_GetExcInfo(PointerByReference exceptionTypePointer, PointerByReference exceptionValuePointer, PointerByReference exceptionTraceBackPointer);

    /**
     * Turns a lazily created exception into a full instance, replacing the pointed-to type and
     * value in place. Call it after PyErr_Fetch when the value must be an instance.
     */
    void PyErr_NormalizeException(PointerByReference exceptionTypePointer,
                                  PointerByReference exceptionValuePointer,
                                  PointerByReference exceptionTracebackPointer);

    void PyErr_Print();

    /**
     * A nonzero setSysLast also stores the exception as sys.last_type, sys.last_value and
     * sys.last_traceback.
     */
    void PyErr_PrintEx(int setSysLast);

    void PyErr_Clear();

}
