/*
 * Java callback shape for a native method that receives self and one tuple of positional
 * arguments.
 */
package com.vellelia.binding.j4py.pythonh.moduleobject;

import com.vellelia.binding.j4py.pythonh.object.PyObject;
import com.sun.jna.Callback;

@FunctionalInterface
public interface PyCFunction extends Callback {
    PyObject callback(PyObject self, PyObject args);
}
