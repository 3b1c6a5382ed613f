/*
 * Binds PyBool_FromLong: a zero value gives False and any nonzero value gives True.
 */
package com.vellelia.binding.j4py.pythonh;

import com.vellelia.binding.j4py.pythonh.object.PyObject;
import com.sun.jna.NativeLong;

public interface BoolObject {
    PyObject PyBool_FromLong(NativeLong v);
}
