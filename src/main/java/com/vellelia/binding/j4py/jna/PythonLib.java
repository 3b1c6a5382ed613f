package com.vellelia.binding.j4py.jna;

import com.vellelia.binding.j4py.pythonh.Python;
import com.sun.jna.Library;
import com.sun.jna.Native;

import java.util.Collections;

public interface PythonLib extends Library, Python {

    /**
     * Loads the named native library and wraps it so that every call is serialized by
     * SyncInvocationHandler.
     */
    static PythonLib newInstance(String name) {
        return (PythonLib) SyncInvocationHandler
            .synchronizedLibrary(Native.loadLibrary(name, PythonLib.class,
                // Python's char* APIs are UTF-8 whatever the JVM's default charset is
                Collections.singletonMap(Library.OPTION_STRING_ENCODING, "UTF-8")));
    }
}
