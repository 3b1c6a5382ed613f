/*
 * Builds the module definition CPython reads to create an extension module, with a method table
 * that ends in an all-null sentinel entry. newInstance initialises the base, sets the name, doc
 * and size, then lays the methods out in one owned native block through processMemory and points
 * m_methods at its start. The block and its wrappers sit in private fields that are not part of
 * the native layout.
 */
package com.vellelia.binding.j4py.pythonh.moduleobject;

import com.vellelia.binding.j4py.pythonh.ModuleObject;
import com.sun.jna.Callback;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PyModuleDef extends Structure implements Structure.ByReference {
    public PyModuleDef_Base m_base;
    public String m_name;
    public String m_doc;
    public long m_size;

    public PyMethodDef.ByReference m_methods;
    /**
     * Keeps the JNA Memory reachable, because once it is garbage collected its native block is
     * freed and m_methods would point at released memory.
     */
    private Memory m_methods_memory;
    private PyMethodDef[] m_methods_defs;
    public Pointer m_slots;
    public Callback m_traverse;
    public Callback m_clear;
    public Callback m_free;

    public static PyModuleDef newInstance(String ml_name, String ml_doc, PyMethodDef... methodDef) {
        PyModuleDef ref = new PyModuleDef();

        ModuleObject.PyModuleDef_HEAD_INIT(ref.m_base);
        ref.m_name = ml_name;
        ref.m_doc = ml_doc;
        // A size of -1 tells CPython the module has no per-module state area.
        ref.m_size = -1;

        // 方法表放在自管理的内存中, 以哨兵项结尾
        ref.m_methods_defs = new PyMethodDef[methodDef.length + 1];
        ref.m_methods_memory = processMemory(ref.m_methods_defs, methodDef);
        ref.m_methods = new PyMethodDef.ByReference(ref.m_methods_memory.share(0));
        // read() loads the first table entry from native memory into the wrapper's Java fields.
        ref.m_methods.read();
        ref.m_slots = null;

        ref.m_traverse = null;
        ref.m_clear = null;
        ref.m_free = null;

        return ref;
    }

    /**
     * Copies the methods into a contiguous array of structures that starts at dest, with the
     * sentinel in the last slot; the values are set only on the Java side here.
     */
    private static void process(PyMethodDef dest, PyMethodDef... methodDef) {
        PyMethodDef sentinel = PyMethodDef.newInstance(null, null, 0, null);
        PyMethodDef[] arrays = (PyMethodDef[]) dest.toArray(methodDef.length + 1);
        for (int i = 0; i < methodDef.length; i++) {
            arrays[i].copy(methodDef[i]);
        }
        arrays[arrays.length - 1].copy(sentinel);
    }

    /**
     * Does the same as the method above, but allocates its own block and returns a pointer to its
     * start.
     */
    private static Pointer process(PyMethodDef... methodDef) {
        PyMethodDef sentinel = PyMethodDef.newInstance(null, null, 0, null);
        PyMethodDef tmp = new PyMethodDef();
        PyMethodDef[] arrays = (PyMethodDef[]) tmp.toArray(methodDef.length + 1);
        for (int i = 0; i < methodDef.length; i++) {
            arrays[i].copy(methodDef[i]);
        }
        arrays[arrays.length - 1].copy(sentinel);

        return tmp.getPointer();
    }

    private static PyMethodDef[] processArray(PyMethodDef... methodDef) {
        PyMethodDef sentinel = PyMethodDef.newInstance(null, null, 0, null);
        PyMethodDef tmp = new PyMethodDef();
        PyMethodDef[] arrays = (PyMethodDef[]) tmp.toArray(methodDef.length + 1);
        for (int i = 0; i < methodDef.length; i++) {
            arrays[i].copy(methodDef[i]);
        }
        arrays[arrays.length - 1].copy(sentinel);

        return arrays;
    }

    /**
     * Allocates size × (n + 1) bytes and writes each entry at its own offset. For example, with
     * two methods and a 32-byte entry, the entries sit at 0 and 32 and the sentinel at 64, in a
     * 96-byte block.
     */
    private static Memory processMemory(PyMethodDef[] defs, PyMethodDef... methodDef) {
        PyMethodDef sentinel = PyMethodDef.newInstance(null, null, 0, null);

        int size = sentinel.size();
        Memory memory = new Memory(size * (methodDef.length + 1));

        for (int i = 0; i < methodDef.length; i++) {
            Pointer ptr = memory.share(i * size);
            PyMethodDef dest = defs[i] = new PyMethodDef(ptr);
            dest.copy(methodDef[i]);
            dest.write();
        }

        Pointer ptr = memory.share(methodDef.length * size);
        PyMethodDef dest = defs[methodDef.length] = new PyMethodDef(ptr);
        dest.copy(sentinel);
        dest.write();

        return memory;
    }

    @Override
    protected List<String> getFieldOrder() {
        return Arrays.asList("m_base"
                , "m_name"
                , "m_doc"
                , "m_size"
                , "m_methods"
                , "m_slots"
                , "m_traverse"
                , "m_clear"
                , "m_free");
    }
}
