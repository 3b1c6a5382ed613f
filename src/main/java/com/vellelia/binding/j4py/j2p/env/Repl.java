package com.vellelia.binding.j4py.j2p.env;

import com.vellelia.binding.j4py.jna.PythonLib;
import com.vellelia.binding.j4py.sys.CLibrary;
import com.vellelia.binding.j4py.sys.Stdio;
import com.sun.jna.Native;

import java.io.IOException;

public class Repl implements Runnable, AutoCloseable {
    static final String filename = "<stdin>";
    final PythonLib PythonLib;
    final CLibrary library = CLibrary.INSTANCE;
    final Stdio.FILE FILE;

    public Repl(PythonLib pythonLib) throws IOException {
        this.PythonLib = pythonLib;
        // 交互循环读到文件末尾即结束, 所以直接读进程的标准输入
        FILE = library.fopen("/dev/stdin", "r");
    }

    @Override
    public void run() {
        interactiveLoop();
    }

    public int interactive(){
        return PythonLib.PyRun_InteractiveOne(FILE, filename);
    }

    public int interactiveLoop(){
        return  PythonLib.PyRun_InteractiveLoop(FILE, filename);
    }

    public static void main(String[] args) throws IOException {
        PythonLib PythonLib = Native.loadLibrary(System.getProperty("j4py.python", "python38"), PythonLib.class);
        PythonLib.Py_SetStandardStreamEncoding("utf-8", "strict");
        PythonLib.Py_Initialize();
        Repl repl = new Repl(PythonLib);
        repl.interactiveLoop();
        PythonLib.Py_Finalize();
    }

    @Override
    public void close() throws Exception {
        library.fclose(FILE);
    }
}
