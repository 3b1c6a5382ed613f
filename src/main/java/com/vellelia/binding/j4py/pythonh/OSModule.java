/*
 * Binds PyOS_FSPath, which returns a str or bytes path for a path-like object.
 */
package com.vellelia.binding.j4py.pythonh;

import com.vellelia.binding.j4py.pythonh.object.PyObject;

public interface OSModule {
    PyObject PyOS_FSPath(PyObject path);
}
