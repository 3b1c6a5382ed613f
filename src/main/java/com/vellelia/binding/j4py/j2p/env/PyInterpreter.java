/*
 * Wraps one Python interpreter state together with its __main__ module and that module's global
 * dictionary, which serves as the default scope for code run from Java. init must be called before
 * run or getScope, because it fills in main and scope. importModule caches modules by name, so
 * repeated imports return the same wrapper. close releases the cached modules and the main and
 * scope references before ending the interpreter.
 */
package com.vellelia.binding.j4py.j2p.env;

import com.vellelia.binding.j4py.j2p.IMap;
import com.vellelia.binding.j4py.j2p.IObj;
import com.vellelia.binding.j4py.j2p.PyOccurredException;
import com.vellelia.binding.j4py.j2p.obj.PyMappingProtocol;
import com.vellelia.binding.j4py.j2p.obj.PyObjectProtocol;
import com.vellelia.binding.j4py.jna.PythonLib;
import com.vellelia.binding.j4py.pythonh.Compile;
import com.vellelia.binding.j4py.pythonh.PyState;
import com.vellelia.binding.j4py.pythonh.object.PyObject;

import java.util.HashMap;

public class PyInterpreter implements AutoCloseable{
    PyContext context;
    PythonLib pythonLib;
    PyState.PyThreadState state;

    IObj main;
    IMap scope;
    HashMap<String, IObj> modules;

    public PyInterpreter(PyContext context){
        this.context = context;
        this.pythonLib = context.getPythonLib();
        this.modules = new HashMap<>();
    }
    public PyInterpreter(PyContext context, PyState.PyThreadState state){
        this(context);
        this.state = state;
    }

    public synchronized void init(){
        // When no thread state was given, a new sub-interpreter is created; PyContext passes the
        // existing state, so the main interpreter is reused.
        if(this.state == null){
            this.state = pythonLib.Py_NewInterpreter();
        }
        PyObject m = pythonLib.PyImport_AddModule("__main__");
        // PyImport_AddModule and PyModule_GetDict return borrowed references, which is why
        // borrowRef is used.
        this.main = new PyObjectProtocol(this.context, m).borrowRef();
        PyObject s = pythonLib.PyModule_GetDict(main.get$PyObj());
        this.scope = new PyMappingProtocol(this.context, s).borrowRef();
    }

    @Override
    public void close() throws Exception {
        for (IObj module : this.modules.values()) module.close();
        this.main.close();
        this.scope.close();
        pythonLib.Py_EndInterpreter(this.state);
        // After this interpreter ends, the context's own interpreter state is made current again.
        pythonLib.PyThreadState_Swap(this.context.getInterpreter().state);
    }

    public IObj getMain() {
        return main;
    }

    public IMap getScope() {
        return scope;
    }

    public IObj importModule(String module){
        // On a cache hit the earlier wrapper is returned, so each name is imported through the
        // native library at most once per interpreter.
        if(modules.containsKey(module)){
            return modules.get(module);
        }
        PyObject m = pythonLib.PyImport_ImportModule(module);
        PyOccurredException.checkNotNull(this.context, m);

        IObj mod = new PyObjectProtocol(this.context, m);
        this.modules.put(module, mod);
        return mod;
    }


    public IObj run(String command, Object ... args){
        // The command is a Java format string, so a literal percent sign in the Python code must
        // be written as %%; for example, run("x = %d", 5) executes x = 5.
        String code =  String.format(command, args);

        PyObject global = pythonLib.PyEval_GetGlobals();
        PyObject locals = null;
        // With no Python frame executing, as in a direct call from Java, both globals and locals
        // are the __main__ dictionary, so assignments persist across calls. Inside a running
        // frame, that frame's globals and locals are used, and globals stand in for locals when
        // there are none.
        if(pythonLib.PyEval_GetFrame() == null || global == null){
            global = this.scope.get$PyObj();
            locals = this.scope.get$PyObj();
        }
        else {
            locals = pythonLib.PyEval_GetLocals();
            if (locals == null)
                locals = global;
        }
        // Py_file_input runs the text as a sequence of module-level statements, so a successful
        // result is None, not the value of an expression.
        PyObject result = pythonLib.PyRun_String(code, Compile.Py_file_input, global, locals);
        if(result == null){
            // A null result signals a Python error, which is handed to checkError before the
            // result is wrapped.
            this.context.checkError();
        }
        return Py2JConverter.newReference(this.context, result);
    }


}
