/*
 * Binds the CPython dict API. Item lookups take keys as PyObject or as C strings, and the bulk
 * operations copy, update and merge whole dicts.
 */
package com.vellelia.binding.j4py.pythonh;

import com.vellelia.binding.j4py.pythonh.object.PyObject;

public interface DictObject {

    PyObject PyDict_New();

    /**
     * Returns a borrowed reference, or null when the key is missing; errors raised during lookup
     * are suppressed, unlike PyDict_GetItemWithError.
     */
    PyObject PyDict_GetItem(PyObject obj1, PyObject obj2);

    PyObject PyDict_GetItemWithError(PyObject obj1, PyObject obj2);


    int PyDict_SetItem(PyObject obj1, PyObject obj2, PyObject obj3);

    int PyDict_DelItem(PyObject obj1, PyObject obj2);

    void PyDict_Clear(PyObject obj2);

    PyObject PyDict_Keys(PyObject obj);

    PyObject PyDict_Values(PyObject obj);

    PyObject PyDict_Items(PyObject obj);

    int PyDict_Size(PyObject obj);

    PyObject PyDict_Copy(PyObject obj);

    int PyDict_Contains(PyObject obj1, PyObject obj2);

    int PyDict_ClearFreeList();

    int PyDict_Update(PyObject obj1, PyObject obj2);

    /**
     * A nonzero last argument lets values from obj2 overwrite existing keys. With 0, keys already
     * in obj1 keep their values.
     */
    int PyDict_Merge(PyObject obj1, PyObject obj2, int i);

    /**
     * obj2 must be an iterable of two-element key/value sequences, and the int argument has the
     * same overwrite meaning as in PyDict_Merge.
     */
    int PyDict_MergeFromSeq2(PyObject obj1, PyObject obj2, int i);

    PyObject PyDict_GetItemString(PyObject obj, String key);


    int PyDict_SetItemString(PyObject obj, String key, PyObject val);

    int PyDict_DelItemString(PyObject obj, String key);

}
