/*
 * Mirrors one entry of CPython's method table: a name, a callback, call-convention flags and a
 * docstring. The factory methods fill a fresh Java-side struct and choose the flags from the
 * callback kind. copy then moves those four fields into a struct that wraps native memory, which
 * is how PyModuleDef builds its table.
 */
package com.vellelia.binding.j4py.pythonh.moduleobject;

import com.vellelia.binding.j4py.pythonh.MethodObject;
import com.sun.jna.Callback;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PyMethodDef extends Structure {

    public String ml_name;
    public Callback ml_meth;//can be PyCFunction, PyCFunctionWithKeywords or PyNoArgsFunction: 返回类型, 参数个数
    public int ml_flags;   //ml_flags: 方法的类型，用于告诉解释器需要如何去调用该方法。
    public String ml_doc; //ml_doc: python方法的__doc__描述

    /**
     * Wraps existing native memory, so a later write() stores the fields there rather than in a
     * block JNA allocates.
     */
    public PyMethodDef(Pointer memory) {
        super(memory);
    }

    @Override
    protected List<String> getFieldOrder() {
        return Arrays.asList("ml_name"
                , "ml_meth"
                , "ml_flags"
                , "ml_doc");
    }

    public PyMethodDef() {
    }

    public static PyMethodDef newInstance(String ml_name, Callback ml_meth, int ml_flags, String ml_doc) {
        PyMethodDef ref = new PyMethodDef();

        ref.ml_name = ml_name;
        ref.ml_meth = ml_meth;
        ref.ml_flags = ml_flags;
        ref.ml_doc = ml_doc;

        return ref;
    }

    public static PyMethodDef func(String ml_name, PyCFunction ml_meth, String ml_doc) {
        PyMethodDef ref = new PyMethodDef();
        ref.ml_name = ml_name;
        ref.ml_meth = ml_meth;
        // METH_VARARGS makes Python pass the positional arguments as one tuple, matching
        // PyCFunction's two parameters.
        ref.ml_flags = MethodObject.METH_VARARGS;
        ref.ml_doc = ml_doc;

        return ref;
    }

    public static PyMethodDef funcWithKw(String ml_name, PyCFunctionWithKeywords ml_meth, String ml_doc) {
        PyMethodDef ref = new PyMethodDef();
        ref.ml_name = ml_name;
        ref.ml_meth = ml_meth;
        // Both flags together make Python pass a keyword dictionary as a third argument.
        ref.ml_flags = MethodObject.METH_VARARGS | MethodObject.METH_KEYWORDS;
        ref.ml_doc = ml_doc;

        return ref;
    }

    public static PyMethodDef funcNoArgs(String ml_name, PyNoArgsFunction ml_meth, String ml_doc) {
        PyMethodDef ref = new PyMethodDef();
        ref.ml_name = ml_name;
        ref.ml_meth = ml_meth;
        // METH_NOARGS tells Python the method takes no arguments, matching PyNoArgsFunction's
        // single parameter.
        ref.ml_flags = MethodObject.METH_NOARGS;
        ref.ml_doc = ml_doc;

        return ref;
    }

    public static class ByValue extends PyMethodDef implements Structure.ByValue {
        public ByValue(Pointer memory) {
            super(memory);
        }

        public ByValue() {
        }
    }

    public static class ByReference extends PyMethodDef implements Structure.ByReference {
        public ByReference(Pointer memory) {
            super(memory);
        }

        public ByReference() {
        }
    }

    /**
     * Sets only the Java fields; the caller must call write() to store them in native memory.
     */
    public PyMethodDef copy(PyMethodDef ref) {
        this.ml_doc = ref.ml_doc;
        this.ml_flags = ref.ml_flags;
        this.ml_meth = ref.ml_meth;
        this.ml_name = ref.ml_name;
        return this;
    }

}
