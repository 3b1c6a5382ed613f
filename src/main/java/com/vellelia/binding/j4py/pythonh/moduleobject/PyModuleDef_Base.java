/*
 * Mirrors the header at the start of CPython's module definition, which PyModuleDef embeds by
 * value.
 */
package com.vellelia.binding.j4py.pythonh.moduleobject;

import com.vellelia.binding.j4py.pythonh.object.PyObject;
import com.vellelia.binding.j4py.pythonh.object._object;
import com.sun.jna.Callback;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PyModuleDef_Base extends Structure implements Structure.ByValue {

    /**
     * An object header embedded here, so the struct begins the way a Python object does.
     */
    public _object._PyObject ob_base;
    public Callback m_init;
    public int m_index;
    public PyObject m_copy;      //dict_copy

    @Override
    protected List<String> getFieldOrder() {
        return Arrays.asList("ob_base"
                , "m_init"
                , "m_index"
                , "m_copy");
    }
}
