/*
 * Holds one CPython object pointer together with the count this wrapper owns. That count is given
 * back by close, or by finalize, which queues it for the next constructor to Py_DecRef. The type
 * checks ask the C check functions, and each to* conversion hands the pointer to a new protocol
 * wrapper through popRef, after which get$PyObj throws here. Subclasses wrap C results through
 * newReference and swap in in-place results through replaceRef.
 */
package com.vellelia.binding.j4py.j2p.obj;

import com.vellelia.binding.j4py.j2p.BasePyObj;
import com.vellelia.binding.j4py.j2p.IFunc;
import com.vellelia.binding.j4py.j2p.IObj;
import com.vellelia.binding.j4py.j2p.IPyCtx;
import com.vellelia.binding.j4py.j2p.PyOccurredException;
import com.vellelia.binding.j4py.j2p.UnSupportedTypeException;
import com.vellelia.binding.j4py.j2p.env.Py2JConverter;
import com.vellelia.binding.j4py.jna.PythonLib;
import com.vellelia.binding.j4py.pythonh.object.PyObject;

import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * python基本对象，所有的python对象都是{@linkplain BasePyObject }类型,对应java类型{@linkplain IObj}
 * <p>
 */
public abstract class BasePyObject implements BasePyObj
{
    final PythonLib pythonLib;
    final IPyCtx ctx;
    /**
     * 底层的PyObject指针，使用get$PyObj获取
     */
    private PyObject $PyObj;

    /**
     * 是否已经释放了引用。
     * <p>
     * 如果已经释放引用，那么get$PyObj的调用会抛出空对象异常
     */
    private boolean isFree = false;

    /**
     * 终结器线程不持有GIL，未释放的引用先放入这里，由下一个创建对象的线程（持有GIL）释放
     */
    private static final Queue<PyObject> FINALIZED = new ConcurrentLinkedQueue<>();

    /**
     * Wraps a pointer the C call returned as a new reference, so the resulting wrapper takes over
     * that count.
     */
    protected IObj newReference(PyObject pyPointer)
    {
        return Py2JConverter.newReference(ctx, pyPointer);
    }

    protected IObj borrowedReference(PyObject pyPointer)
    {
        return Py2JConverter.borrowedReference(ctx, pyPointer);
    }

    /**
     * @param pointer C言语中python的指针
     */
    BasePyObject(IPyCtx ctx, PyObject pointer)
    {
        this.ctx = ctx;
        this.pythonLib = ctx.getPythonLib();
        this.$PyObj = pointer;
        // Every construction drains the whole queue, so pointers left by finalize are released
        // only when some thread next creates a wrapper; if none is ever created they stay counted.
        for (PyObject finalized; (finalized = FINALIZED.poll()) != null; )
            pythonLib.Py_DecRef(finalized);
    }

    /**
     * 判断当前数据能否转为数字
     *
     * @return 是否可以转为数字
     */
    @Override
    public boolean isNumber()
    {
        // The C check returns 1 for true, so any other value reads as false.
        return pythonLib.PyNumber_Check(get$PyObj()) == 1;
    }

    /**
     * 判断当前数据能否被推导为序列。
     *
     * @return 是否可以转为序列
     */
    @Override
    public boolean isSequence()
    {
        return pythonLib.PySequence_Check(get$PyObj()) == 1;
    }

    /**
     * 是否是字典类型
     *
     * @return 判断当前值是不是字典
     */
    @Override
    public boolean isMapping()
    {
        return pythonLib.PyMapping_Check(get$PyObj()) == 1;
    }

    /**
     * 判断能否被调用
     *
     * @return 是不是可以被调用
     */
    @Override
    public boolean isCallable()
    {
        return (1 == pythonLib.PyCallable_Check(get$PyObj()));
    }

    /**
     * 手动增加引用计数，并且返回当前对象
     *
     * @param <T> 返回的对象类型，范型用于简化类型转换
     * @return 当前对象
     */
    public final <T> T borrowRef()
    {
        // close releases only one count, so each call here leaves one extra count that close does
        // not drop; the value returned is this same wrapper, not a new one.
        pythonLib.Py_IncRef(get$PyObj());
        return (T) this;
    }

    /**
     * 不执行Py_DecRef()，直接返回PyObject，当前对象随之标记为已释放。
     *
     * @return 返回包含的指针对象，Py_DecRef不会被执行。
     */
    protected final PyObject popRef()
    {
        // Setting the flag makes a later close a no-op and keeps finalize from queueing the
        // pointer, so the count moves unchanged to whoever takes the pointer, as the to*
        // conversions do.
        isFree = true;
        return $PyObj;
    }

    /**
     * 用就地运算返回的新引用替换当前的Python指针，并释放旧的引用；返回空指针时抛出Python异常
     *
     * @param pyPointer 就地运算的结果，新引用
     */
    protected final void replaceRef(PyObject pyPointer)
    {
        // The check runs before Py_DecRef, so when the in-place call fails the old pointer is
        // still held and the object stays usable.
        PyOccurredException.checkNotNull(ctx, pyPointer);
        pythonLib.Py_DecRef(get$PyObj());
        $PyObj = pyPointer;
    }

    /**
     * 当前对象是否是一个字符串
     *
     * @return 如果是一个字符串则返回真，否则假
     */
    @Override
    public boolean isStr()
    {
        return isInstance(ctx.getPyConst().getStrType());
    }

    /**
     * 作为一个字符串使用
     *
     * @return 字符串对象；不能作为字符串使用时抛出UnSupportedTypeException
     */
    @Override
    public PyStr toStr()
    {
        // On success this wrapper is consumed: after a = obj.toStr(), obj.get$PyObj() throws and
        // only a owns the count; on failure obj stays usable.
        if (isStr())
            return new PyStr(ctx, popRef());
        else throw new UnSupportedTypeException(PyStr.class);
    }

    /**
     * 转为一个python可调用对象
     *
     * @return 如果可以作为函数对象，那么就对其进行一个包装
     */
    @Override
    public PyCallableObjectProtocol toFunc()
    {
        if (isCallable())
            return new PyCallableObjectProtocol(ctx, popRef());
        else throw new UnSupportedTypeException(IFunc.class);
    }

    @Override
    public PyMappingProtocol toMap()
    {
        if (isMapping())
            return new PyMappingProtocol(ctx, popRef());
        else throw new UnSupportedTypeException(PyMappingProtocol.class);
    }

    @Override
    public PySeq toSeq()
    {
        if (isSequence())
            return new PySeq(ctx, popRef());
        else throw new UnSupportedTypeException(PySeq.class);
    }

    @Override
    public PyNumberProtocol toNum()
    {
        if (isNumber())
            return new PyNumberProtocol(ctx, popRef());
        else throw new UnSupportedTypeException(PyNumberProtocol.class);
    }

    /**
     * 创建一个迭代器用于迭代
     *
     * @return 可以对其进行迭代
     */
    @Override
    public PyIteratorProtocol toIterator()
    {
        // Unlike the other to* methods this leaves this wrapper open, because PyObject_GetIter
        // returns a separate new reference that the iterator wrapper owns.
        return new PyIteratorProtocol(ctx, pythonLib.PyObject_GetIter(get$PyObj()));
    }

    /**
     * 释放当前的Python指针
     */
    @Override
    public void close()
    {
        // A second close, or a close after popRef, does not decrement again.
        if (!isFree)
        {
            pythonLib.Py_DecRef(get$PyObj());
        }
        isFree = true;
    }

    @Override
    public void finalize() throws Throwable
    {
        super.finalize();
        // Runs on the finalizer thread without the GIL, so the pointer is only queued and popRef
        // marks it handed over.
        if (!isFree)
        {
            FINALIZED.add(popRef());
        }
    }

    /**
     * 返回指向的底层python对象
     *
     * @return 底层对应的Python对象, 如果被释放了抛出空指针异常
     */
    @Override
    public PyObject get$PyObj()
    {
        if (isFree) throw new NullPointerException("*PyObject has been free {Py_DecRef()}!! ");
        return $PyObj;
    }


    /**
     * Copies raw pointers without touching counts, so the array is valid only while every source
     * wrapper stays open; any freed one makes this throw.
     */
    public static PyObject[] toArray(IObj... pyObjs)
    {
        PyObject[] pyPyObjects = new PyObject[pyObjs.length];
        for (int i = 0; i < pyObjs.length; i++)
        {
            pyPyObjects[i] = pyObjs[i].get$PyObj();
        }
        return pyPyObjects;
    }

    public abstract boolean isInstance(IObj type);


    /**
     * 返回用于调试的字符串
     *
     * @return 只用于调试
     */
    @Override
    public String toString()
    {
        return ctx.getPy2J().toString(get$PyObj());
    }

    /**
     * 仅用于python方法调用的时候，当方法的形参中有obj被标记为steal时，Py_IncRef加一
     */
    @Override
    public void hasBeStolenRef()
    {
        // The extra count lets a C call that steals the argument keep one reference while this
        // wrapper keeps its own for close.
        pythonLib.Py_IncRef(get$PyObj());
    }

    @Override
    public IPyCtx getCtx()
    {
        return ctx;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BasePyObject that = (BasePyObject) o;
        return Objects.equals($PyObj, that.$PyObj);
    }

    @Override
    public int hashCode()
    {
        // Reads $PyObj directly rather than through get$PyObj, so hashing still works after the
        // wrapper is freed.
        return $PyObj.getPointer().hashCode();
    }
}
