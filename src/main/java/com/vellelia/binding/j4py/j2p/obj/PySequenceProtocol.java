/*
 * Routes operations to the PySequence_* C functions instead of the generic object functions, and
 * overrides size accordingly. Calls that produce a new object wrap it through newReference or in a
 * new PySeq. The two in-place variants swap this wrapper's own handle through replaceRef. Index
 * and slice mutators report failure by returning false when the C call yields -1, rather than
 * throwing like the parent's key-based setters.
 */
package com.vellelia.binding.j4py.j2p.obj;

import com.vellelia.binding.j4py.j2p.IObj;
import com.vellelia.binding.j4py.j2p.IPyCtx;
import com.vellelia.binding.j4py.j2p.ISeq;
import com.vellelia.binding.j4py.pythonh.object.PyObject;

public abstract class PySequenceProtocol extends PyObjectProtocol implements BasePySeq {

    public PySequenceProtocol(IPyCtx python, PyObject pyObject) {
        super(python, pyObject);
    }

    @Override
    public int size() {
        return pythonLib.PySequence_Size(get$PyObj());
    }

    @Override
    public IObj concat(IObj obj) {
        return newReference(pythonLib.PySequence_Concat(get$PyObj(), obj.get$PyObj()));
    }

    @Override
    public void inPlaceConcat(IObj obj) {
        // Python may return a different object than the original for an in-place operation (a
        // tuple, for example, yields a new tuple), so the wrapper's handle is replaced with the
        // result.
        replaceRef(pythonLib.PySequence_InPlaceConcat(get$PyObj(), obj.get$PyObj()));
    }

    @Override
    public boolean in(IObj obj) {
        // Both in and contains compare with 1, so an error result of -1 reads as false.
        return 1 == pythonLib.PySequence_In(get$PyObj(), obj.get$PyObj());
    }

    @Override
    public IObj repeat(int count) {
        return newReference(pythonLib.PySequence_Repeat(get$PyObj(), count));
    }

    @Override
    public void inPlaceRepeat(int count) {
        replaceRef(pythonLib.PySequence_InPlaceRepeat(get$PyObj(), count));
    }

    @Override
    public IObj getItem(int index) {
        return newReference(pythonLib.PySequence_GetItem(get$PyObj(), index));
    }

    @Override
    public boolean setItem(int index, IObj v) {
        return -1 != pythonLib.PySequence_SetItem(get$PyObj(), index, v.get$PyObj());
    }

    @Override
    public IObj getSlice(int start, int end) {
        // The start index is inclusive and the end index is exclusive, so getSlice(1, 3) on [a, b,
        // c, d] gives [b, c].
        return newReference(pythonLib.PySequence_GetSlice(get$PyObj(), start, end));
    }

    @Override
    public boolean setSlice(int start, int end, IObj v) {
        return -1 != pythonLib.PySequence_SetSlice(get$PyObj(), start, end, v.get$PyObj());
    }

    @Override
    public boolean delSlice(int start, int end) {
        return -1 != pythonLib.PySequence_DelSlice(get$PyObj(), start, end);
    }

    @Override
    public boolean delItem(int index) {
        return -1 != pythonLib.PySequence_DelItem(get$PyObj(), index);
    }

    @Override
    public boolean contains(IObj key) {
        return 1 == pythonLib.PySequence_Contains(get$PyObj(), key.get$PyObj());
    }

    @Override
    public ISeq list() {
        // Both the list and the tuple result are wrapped as PySeq.
        return new PySeq(ctx, pythonLib.PySequence_List(get$PyObj()));
    }

    @Override
    public ISeq tuple() {
        return new PySeq(ctx, pythonLib.PySequence_Tuple(get$PyObj()));
    }

    @Override
    public boolean isSequence() {
        // The answer comes without any C call.
        return true;
    }

}
