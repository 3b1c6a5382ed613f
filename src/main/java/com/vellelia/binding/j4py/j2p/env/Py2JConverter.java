/*
 * Reads Python values into Java and wraps raw pointers in protocol views. newReference adopts an
 * owned reference, and borrowedReference first adds one so the wrapper owns its own. The getters
 * call C conversion functions and turn their failure sentinels into PyOccurredException when
 * Python reports an error.
 */
package com.vellelia.binding.j4py.j2p.env;

import com.vellelia.binding.j4py.j2p.INum;
import com.vellelia.binding.j4py.j2p.IObj;
import com.vellelia.binding.j4py.j2p.IPyCtx;
import com.vellelia.binding.j4py.j2p.IStr;
import com.vellelia.binding.j4py.j2p.PyOccurredException;
import com.vellelia.binding.j4py.j2p.UnSupportedTypeException;
import com.vellelia.binding.j4py.j2p.obj.PyNumberProtocol;
import com.vellelia.binding.j4py.j2p.obj.PyObjectProtocol;
import com.vellelia.binding.j4py.j2p.obj.PySequenceProtocol;
import com.vellelia.binding.j4py.jna.PythonLib;
import com.vellelia.binding.j4py.pythonh.object.PyObject;
import com.sun.jna.ptr.IntByReference;

public class Py2JConverter  {
    final PythonLib pythonLib;
    final PyConst pyConst ;
    final IPyCtx pyCtx;

    public Py2JConverter(IPyCtx ctx) {
        this.pyCtx = ctx;
        this.pythonLib = ctx.getPythonLib();
        this.pyConst = ctx.getPyConst();
    }

    public static <T extends IObj> T borrowedReference(IPyCtx ctx, PyObject pyObject){
        // The increment gives the wrapper a reference separate from the one the caller borrowed.
        ctx.getPythonLib().Py_IncRef(pyObject);
        return  newReference(ctx, pyObject);
    }

    /**
     * 新引用
     */
    public static <T extends IObj> T newReference(IPyCtx ctx, PyObject pyObject){
        // A null pointer means the creating call failed. checkError runs first so that a pending
        // Python error can be reported before the NullPointerException.
        if(pyObject == null) {
            ctx.checkError();
            throw new NullPointerException("PyObject");
        }
        PyObjectProtocol py = new PyObjectProtocol(ctx, pyObject);
        // Order matters: a Python str is also a sequence, so testing isStr earlier makes strings
        // come back as IStr rather than ISeq. An object matching none of the checks stays a plain
        // PyObjectProtocol.
        if(py.isNumber()) return (T) py.toNum();
        else if(py.isStr()) return (T) py.toStr();
        else if(py.isSequence()) return (T) py.toSeq();
        else if(py.isMapping()) return (T) py.toMap();
        else if(py.isCallable()) return (T) py.toFunc();
        return (T) py;
    }

    public long getLong(IObj py){
        if(py.isNumber())
            return getLong(py.get$PyObj());
        throw new UnSupportedTypeException(PyNumberProtocol.class);
    }

    public long getLong(PyObject obj){

        IntByReference overflow = new IntByReference();
        long result = pythonLib.PyLong_AsLongLongAndOverflow(obj , overflow);
        // -1 is also a legitimate value, so it counts as an error only when Python has one
        // pending; otherwise case 0 returns it.
        if(result == -1 && overflow.getValue() == 0)
                    PyOccurredException.throwException(pyCtx);
        // overflow is 1 or -1 for values above or below the long range, e.g. 2**64. Those cases
        // end in a RuntimeException, which is a PyOccurredException whenever an error is pending.
        switch (overflow.getValue()){
            case 0 :
                return result;
            case 1:
                PyOccurredException.throwException(pyCtx);
                break;
            case -1:
                PyOccurredException.throwException(pyCtx);
                break;
        }
        throw new RuntimeException();
    }

    public double getDouble(IObj py){
        if(py.isNumber())
            return getDouble(py.get$PyObj());
        throw new UnSupportedTypeException(PyNumberProtocol.class);
    }

    public double getDouble(PyObject obj){
        double d =  pythonLib.PyFloat_AsDouble(obj);
        // -1.0 is both a valid result and the failure sentinel, so the pending-error check
        // decides.
        if(d == -1)
            PyOccurredException.throwException(pyCtx);
        return d;
    }

    /**
     * Accepts only objects that pass isSequence; a non-str sequence then fails inside
     * PyUnicode_AsUTF8.
     */
    public String getString(IObj obj){
        if(obj.isSequence())
            return getString(obj.get$PyObj());
        throw new UnSupportedTypeException(PySequenceProtocol.class);
    }

    public String getString(PyObject obj){
        String t = pythonLib.PyUnicode_AsUTF8(obj);
        // A null result means the conversion failed; checkNotNull throws only if Python set an
        // error.
        PyOccurredException.checkNotNull(pyCtx, t);
        return t;
    }

    public Number getNum(INum num){
        // float and int instances convert directly to Double and Long. Anything else tries an
        // integer conversion first and falls back to float only if that throws. Both temporaries
        // are closed by try-with-resources.
        if(num.isInstance(pyConst.floatType))
            return getDouble(num.get$PyObj());
        else if(num.isInstance(pyConst.intType))
            return getLong(num.get$PyObj());
        else {
            try (INum i = num.Long()) {
                return i.toValue();
            } catch (Exception e){
                try (INum f = num.Float()) {
                    return f.toValue();
                }
            }
        }
    }

    /**
     * A null pointer renders as "", which PyOccurredException relies on for missing error parts.
     * Otherwise Python's str() of the object is read, temporaries are closed, and any failure is
     * rethrown as a RuntimeException.
     */
    public String toString(PyObject obj){
        if (obj == null) return "";
        try (IObj o = new PyObjectProtocol(pyCtx, obj).borrowRef()){
            try (IStr str = o.str()) {
               return str.toValue();
            }
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }
}
