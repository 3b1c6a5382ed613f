/*
 * Binds interpreter startup and shutdown, the settings that must precede startup, build and
 * version queries, and sub-interpreter creation.
 */
package com.vellelia.binding.j4py.pythonh;

import com.vellelia.binding.j4py.sys.Stdio;
import com.sun.jna.WString;

public interface PyLifeCircle {

    /**
     * Like the home, path and program-name setters, this only affects the interpreter if called
     * before Py_Initialize.
     */
    int Py_SetStandardStreamEncoding(String encoding, String errors);

    void Py_SetPythonHome(WString home);

    WString Py_GetPythonHome();

    WString Py_GetPath();

    void Py_SetPath(WString path);

    /**
     * argc must equal argv.length. Wide strings are used because the C entry point takes wchar_t
     * arguments.
     */
    int Py_Main(int argc, WString[] argv);

    void Py_Initialize();

    int Py_IsInitialized();

    void Py_Finalize();

    void Py_SetProgramName(WString name);

    WString Py_GetProgramName();

    String Py_GetVersion();

    String Py_GetPlatform();

    String Py_GetCompiler();

    String Py_GetCopyright();

    String Py_GetBuildInfo();

    int Py_FdIsInteractive(Stdio.FILE fp, String filename);

    /**
     * Returns the new sub-interpreter's thread state, already made current, or a null state on
     * failure; pass it to Py_EndInterpreter when done.
     */
    PyState.PyThreadState Py_NewInterpreter();

    void Py_EndInterpreter(PyState.PyThreadState tstate);

}
