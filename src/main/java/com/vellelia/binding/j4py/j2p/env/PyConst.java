/*
 * Creates a small set of Python constants for a context, along with the type objects read from
 * them, so callers can compare against them or reuse them without rebuilding them. The constructor
 * builds each value through the context's J2PyConverter, so that converter must already exist;
 * PyContext creates it just before this. close releases all eleven references, and PyContext calls
 * it before Py_Finalize while the runtime is still live.
 */
package com.vellelia.binding.j4py.j2p.env;

import com.vellelia.binding.j4py.j2p.INum;
import com.vellelia.binding.j4py.j2p.IObj;
import com.vellelia.binding.j4py.j2p.IPyCtx;
import com.vellelia.binding.j4py.j2p.IStr;
import com.vellelia.binding.j4py.jna.PythonLib;

public class PyConst  implements AutoCloseable{
    final IPyCtx ctx;
    final PythonLib pythonLib;

    public final IStr noneStr;
    public final INum int0;
    public final INum float0;
    public final IObj True;
    public final IObj False;
    public final IObj strType;
    public final IObj intType;
    public final IObj floatType;
    public final IObj boolType;
    public final IObj none;
    public final IObj noneType;

    public PyConst(IPyCtx ctx){
        this.ctx = ctx;
        pythonLib = ctx.getPythonLib();
        J2PyConverter builder = ctx.getJ2Py();
        // An empty Python string is the sample value for the str type; each type below is read
        // from the sample built just before it.
        this.noneStr = builder.str("");
        this.strType = noneStr.type();
        this.int0 = builder.intObj(0);
        this.intType = int0.type();
        this.float0 = builder.floatObj(0D);
        this.floatType = float0.type();
        // Booleans are built from the longs 1 and 0, which give True and False.
        this.True = builder.bool(1L);
        this.False = builder.bool(0L);
        this.boolType = True.type();
        this.none = builder.none();
        this.noneType = none.type();
    }

    public IObj getNoneStr() {
        return noneStr;
    }

    public IObj getInt0() {
        return int0;
    }

    public IObj getFloat0() {
        return float0;
    }

    public IObj getTrue() {
        return True;
    }

    public IObj getFalse() {
        return False;
    }

    public IObj getStrType() {
        return strType;
    }

    public IObj getIntType() {
        return intType;
    }

    public IObj getFloatType() {
        return floatType;
    }

    public IObj getBoolType() {
        return boolType;
    }

    public IObj getNone() {
        return none;
    }

    public IObj getNoneType() {
        return noneType;
    }

    @Override
    public void close() throws Exception {
        this.noneStr.close();
        this.int0.close();
        this.float0.close();
        this.True.close();
        this.False.close();
        this.strType.close();
        this.intType.close();
        this.floatType.close();
        this.boolType.close();
        this.none.close();
        this.noneType.close();
    }
}
