package com.vellelia.binding.j4py.jna;

import com.vellelia.binding.j4py.pythonh.Python;
import com.sun.jna.Library;
import com.sun.jna.Native;

public interface PythonLib extends Library, Python {

    static PythonLib newInstance(String name) {
        return (PythonLib) SyncInvocationHandler
            .synchronizedLibrary(Native.loadLibrary(name, PythonLib.class));
    }
}
