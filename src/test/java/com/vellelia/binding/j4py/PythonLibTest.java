package com.vellelia.binding.j4py;

import com.vellelia.binding.j4py.jna.PythonLib;
import com.vellelia.binding.j4py.jna.SyncJNAInvocationHandler;
import com.sun.jna.NativeLibrary;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PythonLibTest {
    /** Functions CPython removed after 3.8, the library's default. */
    static final List<String> REMOVED = Arrays.asList("PyDict_ClearFreeList", "PyUnicode_AsUnicodeCopy");

    @Test
    void everyBindingNamesALibpythonFunction() {
        NativeLibrary lib = NativeLibrary.getInstance(System.getProperty("j4py.python", "python38"));
        for (Method m : PythonLib.class.getMethods()) {
            if (!m.isDefault() && !Modifier.isStatic(m.getModifiers()) && !REMOVED.contains(m.getName()))
                lib.getFunction(m.getName());
        }
    }

    @Test
    void synchronizedProxyAnswers() {
        PythonLib lib = (PythonLib) Proxy.newProxyInstance(PythonLib.class.getClassLoader(),
                new Class[]{PythonLib.class}, new SyncJNAInvocationHandler(TestPython.ctx().getPythonLib()));
        assertEquals(TestPython.ctx().importModule("sys").getAttr("version").toValue(), lib.Py_GetVersion());
    }
}
