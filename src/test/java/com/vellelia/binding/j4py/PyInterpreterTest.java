/*
 * Covers interpreter lifecycles and threading. A sub-interpreter runs apart from the main scope
 * and hands control back on close. Imported modules are cached per interpreter. Another Java
 * thread can run Python once the main thread releases the GIL. Finalized Java wrappers release
 * their Python objects even when the GIL is not held at collection time.
 */
package com.vellelia.binding.j4py;

import com.vellelia.binding.j4py.j2p.IObj;
import com.vellelia.binding.j4py.j2p.PyOccurredException;
import com.vellelia.binding.j4py.j2p.env.PyContext;
import com.vellelia.binding.j4py.j2p.env.PyGIL;
import com.vellelia.binding.j4py.j2p.env.PyInterpreter;
import com.vellelia.binding.j4py.jna.PythonLib;
import com.vellelia.binding.j4py.pythonh.PyState;
import org.junit.jupiter.api.Test;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PyInterpreterTest {
    final PyContext ctx = TestPython.ctx();

    @Test
    void subInterpreterRunsApartAndHandsBackTheMainOne() throws Exception {
        PyInterpreter sub = new PyInterpreter(ctx);
        sub.init();
        // Both wrappers are closed by the try before the sub-interpreter itself is closed.
        try (IObj none = sub.run("import math\ns = 5 * 5"); IObj s = sub.getScope().getItem("s")) {
            assertEquals(25L, (Object) s.toValue());
        }
        sub.importModule("math");
        sub.close();
        // The sub-interpreter's global s never reaches the main scope.
        assertFalse(ctx.getInterpreter().getScope().hasKey("s"));
        // The main interpreter must still run code after the sub-interpreter closes.
        ctx.run("after_sub = 1");
        assertEquals(1L, (Object) ctx.getInterpreter().getScope().getItem("after_sub").toValue());
    }

    @Test
    void modulesImportAndAreCached() {
        IObj math = ctx.importModule("math");
        assertEquals(4.0, math.getAttr("sqrt").toFunc().callObject(ctx.getJ2Py().tuple(16.0)).toValue());
        // Importing twice returns the same cached wrapper object.
        assertSame(ctx.getInterpreter().importModule("math"), ctx.getInterpreter().importModule("math"));
        assertThrows(PyOccurredException.class, () -> ctx.importModule("no_such_module"));
        assertThrows(PyOccurredException.class, () -> ctx.getInterpreter().importModule("no_such_module"));
        ctx.run("pass");
    }

    @Test
    void anotherThreadRunsPythonUnderTheGil() throws Exception {
        PythonLib lib = ctx.getPythonLib();
        PyGIL gil = new PyGIL(lib);
        AtomicBoolean locked = new AtomicBoolean();
        Thread thread = new Thread(() -> {
            // lock returns the GIL state that unlock must get back.
            PyState.PyGILState_STATE state = gil.lock();
            try {
                locked.set(gil.isLock());
                ctx.run("gil_thread = 7");
            } finally {
                gil.unlock(state);
            }
        });
        // The main thread releases the GIL here; otherwise the other thread's lock would wait on
        // it and join would not return.
        PyState.PyThreadState main = lib.PyEval_SaveThread();
        try {
            thread.start();
            thread.join();
        } finally {
            // Restoring in finally gives the main thread the GIL back even if join is interrupted.
            lib.PyEval_RestoreThread(main);
        }
        assertTrue(locked.get());
        assertEquals(7L, (Object) ctx.getInterpreter().getScope().getItem("gil_thread").toValue());
    }

    @Test
    void finalizedWrappersAreReleasedUnderTheGil() {
        // The weak reference lets Python report when the object is actually freed.
        ctx.run("import weakref\nclass Fin: pass\nfin = Fin()\nfin_ref = weakref.ref(fin)");
        WeakReference<IObj> wrapper = new WeakReference<>(ctx.getInterpreter().getScope().getItem("fin"));
        // After del, the Java wrapper holds the object's last reference.
        ctx.run("del fin");
        PythonLib lib = ctx.getPythonLib();
        // Collection runs with the GIL released, so the finalizer's release of the Python object
        // must take the GIL itself.
        PyState.PyThreadState main = lib.PyEval_SaveThread();
        try {
            for (int i = 0; i < 10 && wrapper.get() != null; i++) System.gc();
            System.runFinalization();
        } finally {
            lib.PyEval_RestoreThread(main);
        }
        assertNull(wrapper.get());
        ctx.run("pass");
        // A dead weak reference means the count reached zero and the object was freed.
        ctx.run("fin_gone = fin_ref() is None");
        assertEquals(1L, (Object) ctx.getInterpreter().getScope().getItem("fin_gone").toValue());
    }
}
