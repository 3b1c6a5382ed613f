/*
 * Binds conversion between Java integers and Python int objects.
 */
package com.vellelia.binding.j4py.pythonh;

import com.vellelia.binding.j4py.pythonh.object.PyObject;
import com.sun.jna.NativeLong;
import com.sun.jna.ptr.IntByReference;

public interface LongObject {

    PyObject PyLong_FromLong(NativeLong v);

    PyObject PyLong_FromLongLong(long v);

    /**
     * Base 0 infers the base from a prefix such as 0x. The C call reports through pend where
     * parsing stopped.
     */
    PyObject PyLong_FromString(String str, String[] pend, int base);

    NativeLong PyLong_AsLong(PyObject pylong);

    long PyLong_AsLongLong(PyObject pylong);

    /**
     * On overflow this returns -1 and sets overflow to +1 or -1 for the direction; otherwise
     * overflow is set to 0.
     */
    long PyLong_AsLongLongAndOverflow(PyObject pylong, IntByReference overflow);

    double PyLong_AsDouble(PyObject pylong);

}
