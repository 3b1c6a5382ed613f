/*
 * Registers Java-defined extension modules in the interpreter's built-in module table. For each
 * PyModuleDef, an InitfuncImpl copies the module name into native memory and is passed with that
 * name to PyImport_AppendInittab. When Python later imports that name, the callback builds the
 * module with PyModule_Create2.
 */
package com.vellelia.binding.j4py.j2p;

import com.vellelia.binding.j4py.jna.PythonLib;
import com.vellelia.binding.j4py.pythonh.Import;
import com.vellelia.binding.j4py.pythonh.ModSupport;
import com.vellelia.binding.j4py.pythonh.moduleobject.PyModuleDef;
import com.vellelia.binding.j4py.pythonh.object.PyObject;
import com.sun.jna.Memory;
import com.sun.jna.Native;

import java.util.LinkedList;

public class PyExtFunctions{
     /**
      * Keeps every registered callback reachable. This stops the garbage collector from freeing
      * the JNA callback object or its name buffer while the interpreter can still use them.
      */
     private final LinkedList<InitfuncImpl> cacheCallback = new LinkedList<>();
    PythonLib pythonLib;
    public PyExtFunctions(PythonLib pythonLib) {
        this.pythonLib = pythonLib;
    }

    public void registerExt(PyModuleDef... modules){
        for(PyModuleDef def : modules){
            InitfuncImpl init = new InitfuncImpl(def);
            // CPython only uses inittab entries appended before the interpreter is initialized, so
            // registerExt has to run before that.
            pythonLib.PyImport_AppendInittab(init.name, init);
            cacheCallback.add(init);
        }
    }

    final class InitfuncImpl implements Import.Initfunc{
        PyModuleDef moduleDef;
        // PyImport_AppendInittab keeps the char*, it must live as long as the process
        final Memory name;

        public InitfuncImpl(PyModuleDef moduleDef) {
            this.moduleDef = moduleDef;
            // Native.toByteArray gives the name in JNA's default encoding with a terminating NUL,
            // so the buffer is a valid C string.
            byte[] bytes = Native.toByteArray(moduleDef.m_name);
            this.name = new Memory(bytes.length);
            this.name.write(0, bytes, 0, bytes.length);
        }

        @Override
        public PyObject initfunc() {
            return pythonLib.PyModule_Create2(moduleDef, ModSupport.PYTHON_API_VERSION);
        }
    }

}
