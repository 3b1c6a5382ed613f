/*
 * Wraps a buffer object's pointer, adding nothing to PyObjectProtocol; the constructor passes
 * ownership to the superclass.
 */
package com.vellelia.binding.j4py.j2p.obj;

import com.vellelia.binding.j4py.j2p.IPyCtx;
import com.vellelia.binding.j4py.pythonh.object.PyObject;

/**
 * Python的buffer协议对象
 */
public class PyBufferProtocol extends PyObjectProtocol
{
    /**
     * 注意需要底层对象是一个buffer对象
     */
    public PyBufferProtocol(IPyCtx ctx, PyObject pyPointer)
    {
        super(ctx, pyPointer);
    }
}
