/*
 * Binds CEval entry points for the current frame's builtins, globals and locals, and the calls
 * that release and reacquire the GIL around native work.
 */
package com.vellelia.binding.j4py.pythonh;

import com.vellelia.binding.j4py.pythonh.object.PyObject;
import com.sun.jna.Pointer;

public interface CEval {

    PyObject PyEval_GetBuiltins();

    PyObject PyEval_GetGlobals();

    PyObject PyEval_GetLocals();

    Pointer PyEval_GetFrame();

    /**
     * Releases the GIL and returns the current thread state, which must later be passed to
     * PyEval_RestoreThread on the same thread.
     */
    PyState.PyThreadState PyEval_SaveThread();

    void PyEval_RestoreThread(PyState.PyThreadState tstate);

    int PyEval_ThreadsInitialized();

    void PyEval_InitThreads();
}
