/*
 * Binds CPython's call that creates a tuple of a given size.
 */
package com.vellelia.binding.j4py.pythonh;

import com.vellelia.binding.j4py.pythonh.object.PyObject;

public interface TupleObject {
    PyObject PyTuple_New(int size);
}
