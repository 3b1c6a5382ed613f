/*
 * Declares CPython string calls: building a Python str from a Java string, reading one back as
 * UTF-8 or wide text, and getting its length.
 */
package com.vellelia.binding.j4py.pythonh;

import com.vellelia.binding.j4py.pythonh.object.PyObject;
import com.sun.jna.Pointer;
import com.sun.jna.WString;
import com.sun.jna.ptr.IntByReference;

public interface UnicodeObject {
    PyObject PyUnicode_FromString(String str);

    /**
     * py类型 转换为 java类型
     */
    String PyUnicode_AsUTF8(PyObject unicode);

    /**
     * py类型 转换为 java类型
     */
    Pointer PyUnicode_AsUTF8AndSize(PyObject unicode, IntByReference size);

    WString PyUnicode_AsUnicode(PyObject unicode);

    WString PyUnicode_AsUnicodeCopy(PyObject unicode);

    /**
     * Counts code points, not bytes.
     */
    int PyUnicode_GetLength(PyObject unicode);
}
