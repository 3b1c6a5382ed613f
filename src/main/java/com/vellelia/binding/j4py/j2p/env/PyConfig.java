/*
 * Holds the settings used to start an embedded Python runtime and owns the loaded native library
 * that the rest of the binding calls through. The constructor loads the library at once and builds
 * the extension-function table on top of it, so registerExt can add module definitions before any
 * context exists. The encoding, home, path and program name fields are package-visible, and
 * PyContext.init reads them only when the runtime is not yet initialized.
 */
package com.vellelia.binding.j4py.j2p.env;

import com.vellelia.binding.j4py.j2p.PyExtFunctions;
import com.vellelia.binding.j4py.jna.PyConcurrentLib;
import com.vellelia.binding.j4py.jna.PySynchronizedLib;
import com.vellelia.binding.j4py.jna.PythonLib;
import com.vellelia.binding.j4py.jna.SyncInvocationHandler;
import com.vellelia.binding.j4py.pythonh.moduleobject.PyModuleDef;
import com.sun.jna.Native;

public class PyConfig {
    String encoding = "utf-8";
    String home;
    String path;
    String programName;
    final PyExtFunctions pyExtFunctions;
    private PythonLib pythonLib;
    private PySynchronizedLib pySynchronizedLib;

    public PyConfig(){
        // Without an argument, the library name comes from the j4py.python system property and
        // falls back to python38.
        this(System.getProperty("j4py.python", "python38"));
    }
    public PyConfig(String libPython) {
        this.pythonLib = PythonLib.newInstance(libPython);
        this.pyExtFunctions = new PyExtFunctions(this.pythonLib);
    }
    private synchronized  PyConcurrentLib getPyConcurrentLib(String libPython){
       // Each call loads a new library proxy and wraps it so that its native calls go through
       // SyncInvocationHandler; unlike getPySynchronizedLib, nothing is cached.
       return (PyConcurrentLib) SyncInvocationHandler.synchronizedLibrary(Native.loadLibrary(libPython, PyConcurrentLib.class));
    }
    private synchronized  PySynchronizedLib getPySynchronizedLib(String libPython){
       // The library is loaded on the first request and reused after that; because the method is
       // synchronized, concurrent first calls load it only once.
       if(this.pySynchronizedLib == null){
          return this.pySynchronizedLib = (PySynchronizedLib) SyncInvocationHandler.synchronizedLibrary(Native.loadLibrary(libPython, PySynchronizedLib.class));
       }
       return  this.pySynchronizedLib;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public PyExtFunctions getPyExtFunctions() {
        return pyExtFunctions;
    }

    /**
     * Forwards the given module definitions to the PyExtFunctions instance built in the
     * constructor over the same native library.
     */
    public void registerExt(PyModuleDef ... modules){
        this.pyExtFunctions.registerExt(modules);
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public PythonLib getPythonLib() {
        return pythonLib;
    }
}
