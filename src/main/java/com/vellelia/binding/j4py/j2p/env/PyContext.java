/*
 * Provides the process-wide entry point to an embedded Python runtime. Init creates the single
 * instance from a PyConfig and starts the runtime if it is not running yet, and getInstance
 * returns that instance. Construction wires the helpers in a fixed order, because the constants
 * and converters reach back into the context for the library and the builder. Code runs through an
 * interpreter object bound to the thread state that is current at startup. close releases the
 * constants, finalizes the runtime and clears the singleton.
 */
package com.vellelia.binding.j4py.j2p.env;

import com.vellelia.binding.j4py.j2p.IObj;
import com.vellelia.binding.j4py.j2p.IPyCtx;
import com.vellelia.binding.j4py.j2p.PyOccurredException;
import com.vellelia.binding.j4py.jna.PythonLib;
import com.vellelia.binding.j4py.pythonh.object.PyObject;
import com.sun.jna.WString;

public class PyContext implements AutoCloseable, IPyCtx {
    PythonLib pythonLib;
    PyConfig pyConfig;
    Py2JConverter accessor;
    J2PyConverter builder;
    PyConst pyConst;
    PyInterpreter interpreter;
    PyGIL GIL;


    private static PyContext INSTANCE;

    public static synchronized PyContext Init() {
        return Init(new PyConfig());
    }

    public static synchronized PyContext Init(PyConfig pyConfig) {
        if (INSTANCE != null) {
            // A second Init without a close in between fails, which keeps one context per process.
            throw new RuntimeException();
        }
        return INSTANCE = new PyContext(pyConfig);
    }

    PyContext(PythonLib pythonLib) {
        this.pythonLib = pythonLib;

        // Without a config, the runtime starts with its default encoding, home and path.
        init(null);
    }

    PyContext(PyConfig pyConfig) {
        this.pyConfig = pyConfig;
        this.pythonLib = pyConfig.getPythonLib();

        init(this.pyConfig);
    }

    private void init(PyConfig pyConfig) {
        // These settings only matter before Py_Initialize, so they are skipped when the runtime is
        // already running; the helpers below are built in either case.
        if (0 == pythonLib.Py_IsInitialized()) {
            if (pyConfig != null) {
                this.pythonLib.Py_SetStandardStreamEncoding(pyConfig.encoding, pyConfig.encoding);
                if (pyConfig.home != null) {
                    pythonLib.Py_SetPythonHome(new WString(pyConfig.home));
                }
                if (pyConfig.path != null) {
                    pythonLib.Py_SetPath(new WString(pyConfig.path));
                }
                if (pyConfig.programName != null) {
                    pythonLib.Py_SetProgramName(new WString(pyConfig.programName));
                }
            }
            pythonLib.Py_Initialize();
        }
        // Order matters here: PyConst builds its values through the builder, so J2PyConverter must
        // be created first.
        this.builder = new J2PyConverter(this);
        this.pyConst = new PyConst(this);
        this.accessor = new Py2JConverter(this);
        // Passing the current thread state makes PyInterpreter.init reuse the running interpreter
        // instead of creating a sub-interpreter, and bind to its __main__ module.
        PyInterpreter py = new PyInterpreter(this, this.pythonLib.PyThreadState_Get());
        py.init();
        this.interpreter = py;
    }

    public static synchronized PyContext getInstance() {
        return INSTANCE;
    }

    public IObj importModule(String module) {
        PyObject ptr = pythonLib.PyImport_ImportModule(module);
        // PyImport_ImportModule returns a new reference, so it is wrapped as owned through newRef.
        return newRef(ptr);
    }

    @Override
    public void close() throws Exception {
        // The constants hold Python objects, so they are released before Py_Finalize tears the
        // runtime down.
        this.pyConst.close();
        pythonLib.Py_Finalize();
        // Clearing the singleton lets a later Init create a fresh context.
        INSTANCE = null;
    }

    @Override
    public PythonLib getPythonLib() {
        return this.pythonLib;
    }

    @Override
    public Py2JConverter getPy2J() {
        return this.accessor;
    }

    @Override
    public J2PyConverter getJ2Py() {
        return this.builder;
    }

    @Override
    public PyConst getPyConst() {
        return this.pyConst;
    }

    @Override
    public IObj newRef(PyObject object) {
        return Py2JConverter.newReference(this, object);
    }

    @Override
    public IObj borrowRef(PyObject object) {
        return Py2JConverter.borrowedReference(this, object);
    }

    @Override
    public void checkError() {
        PyOccurredException.throwException(this);
    }

    public IObj run(String command, Object ... args){
        return interpreter.run(command, args);
    }

    public PyInterpreter getInterpreter() {
        return interpreter;
    }
}
