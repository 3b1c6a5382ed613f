/*
 * Runs Python's interactive prompt on the process's standard input, opened as a C FILE through the
 * C library so the native read-eval loop can read from it. interactive reads and runs one
 * statement, interactiveLoop repeats until end of input, and close releases the FILE. main shows
 * the required order: initialize the runtime, run the loop, then finalize.
 */
package com.vellelia.binding.j4py.j2p.env;

import com.vellelia.binding.j4py.jna.PythonLib;
import com.vellelia.binding.j4py.sys.CLibrary;
import com.vellelia.binding.j4py.sys.Stdio;
import com.sun.jna.Native;

import java.io.IOException;

public class Repl implements Runnable, AutoCloseable {
    /**
     * Passed to Python as the source name for the code read from the prompt.
     */
    static final String filename = "<stdin>";
    final PythonLib pythonLib;
    final CLibrary library = CLibrary.INSTANCE;
    final Stdio.FILE FILE;

    public Repl(PythonLib pythonLib) throws IOException {
        this.pythonLib = pythonLib;
        // 交互循环读到文件末尾即结束, 所以直接读进程的标准输入
        FILE = library.fopen("/dev/stdin", "r");
    }

    @Override
    public void run() {
        interactiveLoop();
    }

    public int interactive(){
        return pythonLib.PyRun_InteractiveOne(FILE, filename);
    }

    public int interactiveLoop(){
        return  pythonLib.PyRun_InteractiveLoop(FILE, filename);
    }

    public static void main(String[] args) throws IOException {
        PythonLib pythonLib = Native.loadLibrary(System.getProperty("j4py.python", "python38"), PythonLib.class);
        // The second argument is the error handler for the standard streams, here strict.
        pythonLib.Py_SetStandardStreamEncoding("utf-8", "strict");
        pythonLib.Py_Initialize();
        Repl repl = new Repl(pythonLib);
        repl.interactiveLoop();
        pythonLib.Py_Finalize();
    }

    @Override
    public void close() throws Exception {
        library.fclose(FILE);
    }
}
