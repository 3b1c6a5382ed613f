package com.vellelia.binding.j4py;

import com.vellelia.binding.j4py.j2p.env.PyConfig;
import com.vellelia.binding.j4py.j2p.env.PyContext;

/**
 * One Python interpreter per JVM: every test class takes the shared context from here.
 */
public final class TestPython {
    private static PyContext ctx;

    public static synchronized PyContext ctx() {
        if (ctx == null) {
            PyConfig config = new PyConfig();
            ctx = PyContext.Init(config);
        }
        return ctx;
    }
}
