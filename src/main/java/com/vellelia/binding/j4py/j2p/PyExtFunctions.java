package com.vellelia.binding.j4py.j2p;

import com.vellelia.binding.j4py.jna.PythonLib;
import com.vellelia.binding.j4py.pythonh.Import;
import com.vellelia.binding.j4py.pythonh.moduleobject.PyModuleDef;
import com.vellelia.binding.j4py.pythonh.object.PyObject;

import java.util.LinkedList;

public class PyExtFunctions{
     private final LinkedList<InitfuncImpl> CacheCallback = new LinkedList<>();
    PythonLib pythonLib;
    public PyExtFunctions(PythonLib PythonLib) {
        pythonLib = PythonLib;
    }

    public void registerExt(PyModuleDef... modules){
        for(PyModuleDef def : modules){
            InitfuncImpl init = new InitfuncImpl(def);
            pythonLib.PyImport_AppendInittab(def.m_name, init);
            CacheCallback.add(init);
        }
    }

    final class InitfuncImpl implements Import.Initfunc{
        PyModuleDef moduleDef;

        public InitfuncImpl(PyModuleDef moduleDef) {
            this.moduleDef = moduleDef;
        }

        @Override
        public PyObject initfunc() {
            // 1013 is the Python C API version
            return pythonLib.PyModule_Create2(moduleDef, 1013);
        }
    }

}
