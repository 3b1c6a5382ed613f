/*
 * Starts the shared interpreter and checks a formatted statement's result and the configured
 * program name.
 */
package com.vellelia.binding.j4py;

import com.vellelia.binding.j4py.j2p.env.PyContext;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PyContextTest {

    @Test
    void startsPythonAndRunsCode() {
        PyContext ctx = TestPython.ctx();
        // run formats its arguments into the code before executing it.
        ctx.run("x = %d + 2", 40);
        assertEquals(42L, (Object) ctx.getInterpreter().getScope().getItem("x").toValue());
        assertEquals("j4py-test", ctx.getPythonLib().Py_GetProgramName().toString());
    }
}
