/*
 * Binds conversion between Java doubles and Python float objects.
 */
package com.vellelia.binding.j4py.pythonh;

import com.vellelia.binding.j4py.pythonh.object.PyObject;

public interface FloatObject {

    PyObject PyFloat_FromDouble(double data);

    /**
     * Returns -1.0 on failure, so PyErr_Occurred is needed to tell an error from a real -1.0.
     */
    double PyFloat_AsDouble(PyObject obj);

    PyObject PyFloat_FromString(PyObject obj);

}
