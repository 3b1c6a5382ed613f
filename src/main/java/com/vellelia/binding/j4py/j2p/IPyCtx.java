/*
 * Shared context that every wrapper carries. It holds the native library, both converters and
 * cached constants. It creates wrappers for owned (newRef) versus borrowed (borrowRef) pointers
 * and checks for a pending Python error.
 */
package com.vellelia.binding.j4py.j2p;

import com.vellelia.binding.j4py.j2p.env.J2PyConverter;
import com.vellelia.binding.j4py.j2p.env.Py2JConverter;
import com.vellelia.binding.j4py.j2p.env.PyConst;
import com.vellelia.binding.j4py.jna.PythonLib;
import com.vellelia.binding.j4py.pythonh.object.PyObject;

public interface IPyCtx {
    PythonLib getPythonLib();
    Py2JConverter getPy2J();
    J2PyConverter getJ2Py();
    PyConst getPyConst();
    IObj newRef(PyObject obj);
    IObj borrowRef(PyObject obj);
    void checkError();
}
