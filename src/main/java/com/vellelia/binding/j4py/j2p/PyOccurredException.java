/*
 * Turns the interpreter's pending error into a Java RuntimeException. newException fetches the
 * type, value and traceback and renders each one with Py2JConverter.toString. It formats them as
 * "type:value" with the traceback on the next line. The static helpers throw only when
 * PyErr_Occurred reports an error, so a failure sentinel with no pending error passes without an
 * exception.
 */
package com.vellelia.binding.j4py.j2p;

import com.vellelia.binding.j4py.jna.PythonLib;
import com.vellelia.binding.j4py.pythonh.object.PyObject;
import com.sun.jna.ptr.PointerByReference;

public class PyOccurredException extends RuntimeException {
    IPyCtx pyCtx;
    PyObject pyObject;

    private PyOccurredException(IPyCtx pyCtx, PyObject pyObject, String message) {
        super(message);
        this.pyCtx = pyCtx;
        this.pyObject = pyObject;
    }

    public static PyOccurredException newException(IPyCtx python){
        PythonLib pyh = python.getPythonLib();
        // Read before the fetch, because PyErr_Fetch clears the error indicator and PyErr_Occurred
        // would then report nothing.
        PyObject pyObject = pyh.PyErr_Occurred();
        PointerByReference type = new PointerByReference(),
                value = new PointerByReference(),
                traceback = new PointerByReference();
        // The three fetched objects become this code's references, hence the Py_DecRef calls after
        // rendering.
        pyh.PyErr_Fetch(type,value,traceback);
        PyObject ptype = type.getValue() == null ? null : new PyObject(type.getValue()),
                pvalue = value.getValue() == null ? null : new PyObject(value.getValue()),
                ptraceback = traceback.getValue() == null ? null : new PyObject(traceback.getValue());
        // Rendering must come before the DecRef calls below, which may free the objects. A missing
        // part renders as an empty string, e.g. "ValueError:bad\n" when there is no traceback.
        String t = python.getPy2J().toString(ptype),
                v = python.getPy2J().toString(pvalue),
                p = python.getPy2J().toString(ptraceback);
        pyh.Py_DecRef(ptype);
        pyh.Py_DecRef(pvalue);
        pyh.Py_DecRef(ptraceback);
        return new PyOccurredException(python, pyObject,String.format("%s:%s\n%s",t,v,p));
    }

    public static void throwException(IPyCtx python){
        PyObject pyObject = python.getPythonLib().PyErr_Occurred();
        if(pyObject != null)
            throw newException(python);
    }

    /**
     * For C calls that signal failure by returning null.
     */
    public static void checkNotNull(IPyCtx python, Object obj){
        if(obj == null)
            throwException(python);
    }

    /**
     * For C calls that signal failure by returning 0.
     */
    public static void checkNotZero(IPyCtx python, int result){
        if(result == 0)
            throwException(python);
    }
}
