/*
 * JNA by-reference view of a native Python object.
 */
package com.vellelia.binding.j4py.pythonh.object;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * typedef struct _object PyObject;
 */
public class PyObject extends _object implements Structure.ByReference {

    public PyObject() {
        super();
    }

    /**
     * Reads the native fields as soon as the pointer is wrapped.
     */
    public PyObject(Pointer pointer) {
        super(pointer);
        read();
    }
}
