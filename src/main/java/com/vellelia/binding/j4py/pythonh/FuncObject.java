/*
 * Binds creation of a Python function object from a code object and a globals dict.
 */
package com.vellelia.binding.j4py.pythonh;

import com.vellelia.binding.j4py.pythonh.object.PyObject;

public interface FuncObject {

    PyObject PyFunction_New(PyObject code, PyObject global);

}
