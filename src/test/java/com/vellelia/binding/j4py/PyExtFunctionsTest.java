package com.vellelia.binding.j4py;

import com.vellelia.binding.j4py.j2p.env.PyContext;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PyExtFunctionsTest {

    @Test
    void pythonCallsJavaFunctionsAfterGarbageCollection() {
        PyContext ctx = TestPython.ctx();
        System.gc();
        ctx.run("import jmod, sys\next_r = (jmod.args(1, 2), jmod.kw(1, k=3), jmod.kw(1), jmod.none(), jmod.ext())\n"
                + "ext_keep = jmod.ext(1, 2, k=3)");
        System.gc();
        System.runFinalization();
        // the returned list is owned by Python: only ext_keep and getrefcount's argument hold it
        ctx.run("ext_rc = sys.getrefcount(ext_keep)\next_r += (ext_keep, ext_rc)");
        assertEquals("(((1, 2),), ((1,), {'k': 3}), ((1,), None), 'no args', [[], None], [[1, 2], {'k': 3}], 2)",
                ctx.getInterpreter().getScope().getItem("ext_r").repr().toValue());
    }
}
