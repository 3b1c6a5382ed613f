/*
 * Builds the shared PyContext lazily under the class lock. The configuration sets the program name
 * and an extension module whose functions return their arguments. The class also launches child
 * JVMs that inherit the test class path and the Python library property.
 */
package com.vellelia.binding.j4py;

import com.vellelia.binding.j4py.j2p.IMap;
import com.vellelia.binding.j4py.j2p.IObj;
import com.vellelia.binding.j4py.j2p.ISeq;
import com.vellelia.binding.j4py.j2p.PyExtFunction;
import com.vellelia.binding.j4py.j2p.env.PyConfig;
import com.vellelia.binding.j4py.j2p.env.PyContext;
import com.vellelia.binding.j4py.pythonh.moduleobject.PyMethodDef;
import com.vellelia.binding.j4py.pythonh.moduleobject.PyModuleDef;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One Python interpreter per JVM: every test class takes the shared context from here.
 * It registers the test extension module {@code jmod} before {@code PyContext.Init}.
 */
public final class TestPython {
    private static PyContext ctx;

    /**
     * Returns [args, kwargs] as a Python list, with None when no keywords were passed.
     */
    static class Echo extends PyExtFunction {
        @Override
        protected IObj call(ISeq args, IMap kwargs) {
            return args.getCtx().getJ2Py().obj(Arrays.asList(args.toValue(), kwargs == null ? null : kwargs.toValue()));
        }
    }

    /**
     * Synchronized so that test classes starting in parallel still create only one context.
     */
    public static synchronized PyContext ctx() {
        if (ctx == null) {
            PyConfig config = new PyConfig();
            config.setProgramName("j4py-test");
            // Each entry pairs a name with a callback and a doc string. args returns its
            // positional tuple, kw returns positionals and keywords, none returns a fixed string,
            // and ext goes through Echo.
            config.registerExt(PyModuleDef.newInstance("jmod", "test module",
                    PyMethodDef.func("args", (self, args) -> PyContext.getInstance().getJ2Py().$Tuple(args), "(args,)"),
                    PyMethodDef.funcWithKw("kw", (self, args, kw) -> PyContext.getInstance().getJ2Py().$Tuple(args, kw), "(args, kwargs)"),
                    PyMethodDef.funcNoArgs("none", self -> PyContext.getInstance().getJ2Py().$Str("no args"), "a str"),
                    PyMethodDef.funcWithKw("ext", new Echo(), "[args, kwargs]")));
            for (int i = 0; i < 3; i++) System.gc();
            ctx = PyContext.Init(config);
        }
        return ctx;
    }

    /** A child JVM on the test class path, for a program that starts its own interpreter. */
    static Process java(Class<?> main, String... args) throws IOException {
        // The child uses the same java binary, class path and j4py.python value, so it loads the
        // same library; stderr is merged into stdout so one read captures both.
        List<String> command = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dj4py.python=" + System.getProperty("j4py.python", "python38"),
                "-cp", System.getProperty("java.class.path"), main.getName()));
        command.addAll(Arrays.asList(args));
        return new ProcessBuilder(command).redirectErrorStream(true).start();
    }
}
