/*
 * Checks that the jmod extension functions stay callable from Python after a Java garbage
 * collection. It also checks that an object returned by a PyExtFunction keeps a correct Python
 * reference count once its Java wrapper is finalized.
 */
package com.vellelia.binding.j4py;

import com.vellelia.binding.j4py.j2p.IMap;
import com.vellelia.binding.j4py.j2p.env.PyContext;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PyExtFunctionsTest {

    @Test
    void pythonCallsJavaFunctionsAfterGarbageCollection() {
        PyContext ctx = TestPython.ctx();
        IMap scope = ctx.getInterpreter().getScope();
        // Collecting before the calls checks that the registered native callbacks survive a
        // collection.
        System.gc();
        ctx.run("import jmod, sys\next_r = (jmod.args(1, 2), jmod.kw(1, k=3), jmod.kw(1), jmod.none(), jmod.ext())\n"
                + "ext_keep = jmod.ext(1, 2, k=3)\next_rc = sys.getrefcount(ext_keep)");
        assertEquals("(((1, 2),), ((1,), {'k': 3}), ((1,), None), 'no args', [[], None])", scope.getItem("ext_r").repr().toValue());
        // ext's result belongs to Python: finalizing its Java wrapper leaves ext_keep and getrefcount's argument
        long first = scope.getItem("ext_rc").toValue(), refs = first;
        // Finalizers run at the collector's discretion, so collection repeats up to 20 times until
        // the count drops below its first reading.
        for (int i = 0; i < 20 && refs >= first; i++) {
            System.gc();
            System.runFinalization();
            ctx.run("ext_rc = sys.getrefcount(ext_keep)");
            refs = scope.getItem("ext_rc").toValue();
        }
        assertEquals(2L, refs);
        assertEquals("[[1, 2], {'k': 3}]", scope.getItem("ext_keep").repr().toValue());
    }
}
