/*
 * Mirrors one CPython module slot entry: an integer slot id paired with a native pointer value;
 * ByReference lets a struct point to an array of them.
 */
package com.vellelia.binding.j4py.pythonh.moduleobject;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PyModuleDef_Slot extends Structure {
    public int slot;
    public Pointer value;

    public static class ByReference extends PyModuleDef_Slot implements Structure.ByReference {
    }

    @Override
    protected List<String> getFieldOrder() {
        return Arrays.asList("slot"
                , "value");
    }

}
