/*
 * Binds running Python source from strings or C FILE handles. The Simple and AnyFile variants run
 * in __main__ and return a status, while the String and File variants take explicit globals and
 * locals and return the result object.
 */
package com.vellelia.binding.j4py.pythonh;

import com.vellelia.binding.j4py.pythonh.object.PyObject;
import com.vellelia.binding.j4py.sys.Stdio;
import com.sun.jna.Structure;

public interface PythonRun {

    /**
     * Returns 0 on success. On an exception it prints the traceback and returns -1, so the
     * exception cannot be inspected afterwards.
     */
    int PyRun_SimpleString(String pythonCode);

    int PyRun_SimpleStringFlags(String pythonCode, Structure.ByReference flags);

    int PyRun_SimpleFile(Stdio.FILE fp, String filename);

    /**
     * A nonzero closeit closes fp before returning.
     */
    int PyRun_SimpleFileEx(Stdio.FILE fp, String filename, int closeit);

    int PyRun_SimpleFileExFlags(Stdio.FILE fp, String filename, int closeit, Compile.PyCompilerFlags flags);

    /**
     * Chooses the interactive loop when Py_FdIsInteractive reports fp as interactive, and runs the
     * file as a script otherwise.
     */
    int PyRun_AnyFile(Stdio.FILE fp, String filename);

    int PyRun_AnyFileEx(Stdio.FILE fp, String filename, int closeit);

    int PyRun_AnyFileFlags(Stdio.FILE fp, String filename, Compile.PyCompilerFlags flags);

    int PyRun_AnyFileExFlags(Stdio.FILE fp, String filename, int closeit, Compile.PyCompilerFlags flags);

    /**
     * type is a start mode from Compile: 256 for one interactive statement, 257 for a module and
     * 258 for a single expression. For example, 258 with "1+1" returns the int 2.
     */
    PyObject PyRun_String(String pythonCode, int type, PyObject globals, PyObject locals);

    PyObject PyRun_StringFlags(String str,  int s, PyObject globals, PyObject locals, Structure.ByReference flags);

    PyObject PyRun_File(Stdio.FILE fp, String filename, int type, PyObject globals, PyObject locals);

    PyObject PyRun_FileEx(Stdio.FILE fp, String filename, int type, PyObject globals, PyObject locals, int closeit);

    PyObject PyRun_FileFlags(Stdio.FILE fp, String filename, int type, PyObject globals, PyObject locals, Compile.PyCompilerFlags flags);

    PyObject PyRun_FileExFlags(Stdio.FILE fp, String filename, int type, PyObject globals, PyObject locals, int closeit, Compile.PyCompilerFlags flags);

    /**
     * Reads and runs one statement from fp, returning 0 on success, -1 on error, or an
     * end-of-input code the C API defines.
     */
    int PyRun_InteractiveOne(Stdio.FILE fp, String filename);

    int PyRun_InteractiveLoop(Stdio.FILE fp, String filename);

}
