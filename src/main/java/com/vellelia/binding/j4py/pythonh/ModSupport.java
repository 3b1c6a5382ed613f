/*
 * Binds building Python values from C formats, parsing call arguments into out-pointers, and
 * creating a module from a definition.
 */
package com.vellelia.binding.j4py.pythonh;

import com.vellelia.binding.j4py.pythonh.moduleobject.PyModuleDef;
import com.vellelia.binding.j4py.pythonh.object.PyObject;

public interface ModSupport {

    /**
     * Passed as apiver to PyModule_Create2 so the interpreter can compare it with its own C API
     * version.
     */
    int PYTHON_API_VERSION = 1013;

    PyObject Py_BuildValue(String format, Object... args);

    int PyArg_Parse(PyObject args, String format, Object... out);

    int PyArg_ParseTuple(PyObject args, String format, Object... out);

    /**
     * keywords lists the accepted parameter names in format order, and each entry in out must be a
     * pointer the C side can write through.
     */
    int PyArg_ParseTupleAndKeywords(PyObject args, PyObject kwds, String format, String[] keywords, Object... out);

    PyObject PyModule_Create2(PyModuleDef def, int apiver);

}
