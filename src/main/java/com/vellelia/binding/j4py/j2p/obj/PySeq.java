/*
 * Converts a Python sequence into a Java ArrayList by reading size() once and then converting each
 * element in index order through that element's own toValue, so nested sequences become nested
 * lists.
 */
package com.vellelia.binding.j4py.j2p.obj;

import com.vellelia.binding.j4py.j2p.IObj;
import com.vellelia.binding.j4py.j2p.IPyCtx;
import com.vellelia.binding.j4py.j2p.ISeq;
import com.vellelia.binding.j4py.pythonh.object.PyObject;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class PySeq extends PySequenceProtocol implements ISeq {

    public PySeq(IPyCtx python, PyObject pyObject) {
        super(python, pyObject);
    }

    @Override
    public List toValue() {
        int len = size();
        final List list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // This is the index-based getItem from PySequenceProtocol, not the key-based one from
            // PyObjectProtocol.
            IObj item = getItem(i);
            list.add(item.toValue());
        }
        return list;
    }

    @Override
    public PySeq toSeq() {
        return this;
    }
}
