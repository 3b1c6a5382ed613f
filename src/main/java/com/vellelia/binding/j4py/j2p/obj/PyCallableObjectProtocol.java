/*
 * Calls a wrapped Python callable, either through IFunc with Python argument objects or through
 * BiFunction.apply with a Java list and map that the context converts first. Results come back as
 * new references wrapped by newReference, and toValue returns this object itself so it can stand
 * in as a Java function.
 */
package com.vellelia.binding.j4py.j2p.obj;

import com.vellelia.binding.j4py.j2p.IFunc;
import com.vellelia.binding.j4py.j2p.IObj;
import com.vellelia.binding.j4py.j2p.IPyCtx;
import com.vellelia.binding.j4py.j2p.PyOccurredException;
import com.vellelia.binding.j4py.j2p.env.J2PyConverter;
import com.vellelia.binding.j4py.pythonh.object.PyObject;

import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * 可以对一个函数对象，进行本地调用；
 * <p>
 * 底层对象是一个函数，实现了BiFunction用于java方法的调用；注意异常问题。
 */
public class PyCallableObjectProtocol extends PyObjectProtocol implements IFunc, BiFunction<List, Map, Object>
{
    /**
     * 注意底层指针是一个可调用对象
     */
    public PyCallableObjectProtocol(IPyCtx ctx, PyObject pyPointer)
    {
        super(ctx, pyPointer);
    }


    @Override
    public IObj call(IObj args, IObj kwargs)
    {
        // PyObject_Call needs a tuple for args, so null becomes the empty tuple, while kwargs may
        // be NULL.
        PyObject result = pythonLib.PyObject_Call(get$PyObj(), args == null ? J2PyConverter.emptyTuple(pythonLib) : args.get$PyObj(), kwargs == null ? null : kwargs.get$PyObj());
        if (result == null)
        {
            // The error check runs first; None is returned only if checkNotNull does not throw.
            PyOccurredException.checkNotNull(ctx, result);
            return ctx.getPyConst().none;
        } else
        {
            return newReference(result);
        }
    }

    @Override
    public IObj callObject(IObj args)
    {
        // PyObject_CallObject takes NULL args as a call with no arguments.
        PyObject result = pythonLib.PyObject_CallObject(get$PyObj(), args == null ? null : args.get$PyObj());
        if (result == null)
        {
            PyOccurredException.checkNotNull(ctx, result);
            return ctx.getPyConst().none;
        } else
        {
            return newReference(result);
        }
    }

    @Override
    public final boolean isCallable()
    {
        return true;
    }

    @Override
    public final PyCallableObjectProtocol toFunc()
    {
        return this;
    }


    @Override
    public BiFunction<List, Map, Object> toValue()
    {
        return this;
    }


    @Override
    public Object apply(List list, Map map)
    {
        IObj args = null;
        if (list == null)
        {
            args = ctx.getJ2Py().tuple();
        } else
        {
            args = ctx.getJ2Py().tuple(list);
        }
        // Without a map only positional arguments are passed, e.g. apply(List.of(1, 2), null)
        // calls f(1, 2).
        if (map == null)
        {
            return callObject(args).toValue();
        } else
        {
            return call(args, ctx.getJ2Py().obj(map)).toValue();
        }
    }

}
