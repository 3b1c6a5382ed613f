/*
 * PyList_New makes a list of len empty slots, which must each be filled before the list is used
 * from Python.
 */
package com.vellelia.binding.j4py.pythonh;

import com.vellelia.binding.j4py.pythonh.object.PyObject;

public interface ListObject {
    PyObject PyList_New(int len);
}
