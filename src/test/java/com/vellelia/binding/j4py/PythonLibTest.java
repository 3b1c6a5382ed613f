/*
 * Checks the JNA binding of libpython. Every declared native function must resolve by name, and
 * Py_Main must accept a wide-string argv in a child JVM. The marshal reader must decode raw bytes,
 * and a synchronizing proxy must forward calls while keeping the native link error as the cause.
 * The library name comes from the j4py.python property, which TestPython.java passes on to child
 * JVMs.
 */
package com.vellelia.binding.j4py;

import com.vellelia.binding.j4py.jna.PythonLib;
import com.vellelia.binding.j4py.jna.SyncJNAInvocationHandler;
import com.vellelia.binding.j4py.pythonh.Marshal;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.WString;
import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.lang.reflect.UndeclaredThrowableException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PythonLibTest {
    /** Functions CPython removed after 3.8, the library's default. */
    static final List<String> REMOVED = Arrays.asList("PyDict_ClearFreeList", "PyUnicode_AsUnicodeCopy");

    @Test
    void everyBindingNamesALibpythonFunction() {
        // getFunction throws UnsatisfiedLinkError for a missing symbol, so the first unbound name
        // fails the test; default and static methods are skipped as they have no native symbol.
        NativeLibrary lib = NativeLibrary.getInstance(System.getProperty("j4py.python", "python38"));
        for (Method m : PythonLib.class.getMethods()) {
            if (!m.isDefault() && !Modifier.isStatic(m.getModifiers()) && !REMOVED.contains(m.getName()))
                lib.getFunction(m.getName());
        }
    }

    /** Run in a child JVM: the interpreter's main entry with this program's arguments as its argv. */
    public static void main(String[] args) {
        // Each argument becomes a WString so Py_Main receives wide strings, and its return code
        // becomes the JVM's exit status.
        WString[] argv = new WString[args.length];
        for (int i = 0; i < args.length; i++) argv[i] = new WString(args[i]);
        System.exit(PythonLib.newInstance(System.getProperty("j4py.python", "python38")).Py_Main(argv.length, argv));
    }

    @Test
    void mainEntryTakesAnArgvArray() throws Exception {
        // The first argument stands in argv's program-name slot, as in a real command line.
        Process python = TestPython.java(PythonLibTest.class, "python", "-c", "print(6 * 7)");
        String out = IOUtils.toString(python.getInputStream(), StandardCharsets.UTF_8);
        assertEquals(0, python.waitFor(), out);
        assertTrue(out.contains("42\n"), out);
    }

    public interface MarshalLib extends Marshal, Library {
    }

    @Test
    void marshalReadsTheBytesAsTheyAre() {
        MarshalLib marshal = Native.load(System.getProperty("j4py.python", "python38"), MarshalLib.class);
        byte[] data = {(byte) 0xe9, (byte) 0xc8, 0, 0, 0}; // marshal.dumps(200)
        // The native result is wrapped through the shared context before its value is read.
        assertEquals(200L, (Object) TestPython.ctx().newRef(marshal.PyMarshal_ReadObjectFromString(data, data.length)).toValue());
    }

    @Test
    void synchronizedProxyAnswers() {
        // The handler wraps the already loaded library, so proxy calls reach it reflectively.
        PythonLib lib = (PythonLib) Proxy.newProxyInstance(PythonLib.class.getClassLoader(),
                new Class[]{PythonLib.class}, new SyncJNAInvocationHandler(TestPython.ctx().getPythonLib()));
        assertEquals(TestPython.ctx().importModule("sys").getAttr("version").toValue(), lib.Py_GetVersion());
        // The proxy delivers the failure wrapped in UndeclaredThrowableException, so the cause
        // chain is walked to find the link error.
        Throwable cause = assertThrows(UndeclaredThrowableException.class, lib::PyDict_ClearFreeList);
        while (cause != null && !(cause instanceof UnsatisfiedLinkError)) cause = cause.getCause();
        assertNotNull(cause, "the native call's own error is kept as the cause");
    }
}
