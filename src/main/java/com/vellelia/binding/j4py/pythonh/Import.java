/*
 * Binds module import and lookup in CPython's module table, plus registration of built-in modules
 * through a native callback.
 */
package com.vellelia.binding.j4py.pythonh;

import com.vellelia.binding.j4py.pythonh.object.PyObject;
import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface Import {

    PyObject PyImport_Import(PyObject module);

    PyObject PyImport_ImportModule(String name);

    PyObject PyImport_ReloadModule(PyObject module);

    PyObject PyImport_AddModule(String name);

    PyObject PyImport_AddModuleObject(PyObject name);

    PyObject PyImport_GetModuleDict();

    PyObject PyImport_GetModule(PyObject name);

    /**
     * Registers a built-in module whose init function runs on first import. It must be called
     * before Py_Initialize to take effect.
     */
    int PyImport_AppendInittab(Pointer name, Initfunc initfunc);

    /**
     * The Java callback JNA exposes as the C init function; it returns the new module object, or
     * null on failure.
     */
    interface Initfunc extends Callback {
        PyObject initfunc();
    }

}
