/*
 * Thin wrapper over the native GIL-state calls. lock acquires the global interpreter lock for the
 * calling thread and returns a token, and unlock must receive that same token to restore the
 * earlier state.
 */
package com.vellelia.binding.j4py.j2p.env;

import com.vellelia.binding.j4py.jna.PythonLib;
import com.vellelia.binding.j4py.pythonh.PyState;

public class PyGIL {

    PythonLib pythonLib;

    public PyGIL(PythonLib pythonLib) {
        this.pythonLib = pythonLib;
    }

    public PyState.PyGILState_STATE lock() {
        return this.pythonLib.PyGILState_Ensure();
    }

    public void unlock(PyState.PyGILState_STATE pyGILState_STATE) {
        this.pythonLib.PyGILState_Release(pyGILState_STATE);
    }

    public boolean isLock(){
        // PyGILState_Check returns 1 when the current thread holds the GIL.
        return 1 == this.pythonLib.PyGILState_Check();
    }

}
