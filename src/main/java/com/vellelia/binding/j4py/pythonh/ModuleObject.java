/*
 * Binds module dict and name access, and provides a helper that fills a module definition header
 * the way the C macro does.
 */
package com.vellelia.binding.j4py.pythonh;

import com.vellelia.binding.j4py.pythonh.moduleobject.PyModuleDef_Base;
import com.vellelia.binding.j4py.pythonh.object.PyObject;

public interface ModuleObject {

    PyObject PyModule_GetDict(PyObject pyobj);

    PyObject PyModule_GetNameObject(PyObject pyObj);

    String PyModule_GetName(PyObject pyobj);

    /**
     * Fills the object header with a null type and refcount 1 through ObjectH.PyObject_HEAD_INIT,
     * then zeroes the init, index and copy fields. It returns the same base so the call can be
     * used inline.
     */
    static PyModuleDef_Base PyModuleDef_HEAD_INIT(PyModuleDef_Base base) {
        ObjectH.PyObject_HEAD_INIT(base.ob_base, null);
        base.m_init = null;
        base.m_index = 0;
        base.m_copy = null;
        return base;
    }

}
