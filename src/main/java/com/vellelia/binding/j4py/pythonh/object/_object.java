/*
 * Maps CPython's object header for JNA as a reference count followed by the type pointer. The
 * declared field order must match the C layout. Both constructors turn off JNA's automatic read
 * and write of native memory around calls.
 */
package com.vellelia.binding.j4py.pythonh.object;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * struct _object { Py_ssize_t ob_refcnt; PyTypeObject *ob_type; };
 * <p>
 * 引用计数由Python管理: 作为参数传递时不回写、不回读字段, 否则会破坏引用计数
 */
public class _object extends Structure {
    public long ob_refcnt;
    public _typeobject ob_type;

    public _object() {
        setAutoSynch(false);
    }

    public _object(Pointer pointer) {
        super(pointer);
        setAutoSynch(false);
    }

    @Override
    protected List<String> getFieldOrder() {
        // JNA lays fields out in this order, so it must match the C struct.
        return Arrays.asList("ob_refcnt", "ob_type");
    }

    /**
     * PyObject_HEAD: 按值嵌入的 _object
     */
    public static class _PyObject extends _object implements Structure.ByValue {
    }
}
