/*
 * Steps a Python iterator through PyIter_Next and exposes it to Java loops through PyIter.
 */
package com.vellelia.binding.j4py.j2p.obj;

import com.vellelia.binding.j4py.j2p.IIter;
import com.vellelia.binding.j4py.j2p.IObj;
import com.vellelia.binding.j4py.j2p.IPyCtx;
import com.vellelia.binding.j4py.pythonh.object.PyObject;

/**
 * Python中的迭代器
 */
public class PyIteratorProtocol extends PyObjectProtocol implements IIter
{
    public PyIteratorProtocol(IPyCtx ctx, PyObject pyPointer)
    {
        super(ctx, pyPointer);
    }


    /**
     * 返回下一个值，如果为null说明已经结束了
     *
     * @return 下一个值
     */
    @Override
    public IObj next()
    {
        PyObject next = pythonLib.PyIter_Next(get$PyObj());
        // PyIter_Next returns NULL both at the end and on error, so checkError runs to tell them
        // apart; a plain end yields null.
        if (next == null) ctx.checkError();
        return next == null ? null : newReference(next);
    }


    @Override
    public Iterable toValue()
    {
        // Each PyIter made here shares this iterator's position.
        return new PyIter(this);
    }

    @Override
    public PyIteratorProtocol toIterator()
    {
        return this;
    }
}
