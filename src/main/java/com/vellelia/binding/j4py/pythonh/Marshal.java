/*
 * Binds CPython's marshal serialization, which writes and reads longs and objects through C FILE
 * handles or in-memory buffers. The version argument selects the marshal format used on output.
 */
package com.vellelia.binding.j4py.pythonh;

import com.vellelia.binding.j4py.pythonh.object.PyObject;
import com.vellelia.binding.j4py.sys.Stdio;

public interface Marshal {

    void PyMarshal_WriteLongToFile(long value, Stdio.FILE file, int version);

    void PyMarshal_WriteObjectToFile(PyObject object, Stdio.FILE file, int version);

    PyObject PyMarshal_WriteObjectToString(PyObject object, int version);

    long PyMarshal_ReadLongFromFile(Stdio.FILE file);

    int PyMarshal_ReadShortFromFile(Stdio.FILE file);

    PyObject PyMarshal_ReadObjectFromFile(Stdio.FILE file);

    PyObject PyMarshal_ReadLastObjectFromFile(Stdio.FILE file);

    /**
     * len gives how many bytes of data to parse, so it should not exceed data.length.
     */
    PyObject PyMarshal_ReadObjectFromString(byte[] data, long len);

}
