/*
 * Wraps a Python number and maps each arithmetic operator onto the matching PyNumber_* C call. The
 * binary and unary operators leave this object as it was and return the result as a new reference
 * through newReference, while the inPlace* methods pass the result to replaceRef, which drops this
 * wrapper's old pointer and keeps the new one. Long and Float convert the value, and toValue turns
 * it into a Java Number through the context's converter.
 */
package com.vellelia.binding.j4py.j2p.obj;

import com.vellelia.binding.j4py.j2p.INum;
import com.vellelia.binding.j4py.j2p.IObj;
import com.vellelia.binding.j4py.j2p.IPyCtx;
import com.vellelia.binding.j4py.j2p.env.Py2JConverter;
import com.vellelia.binding.j4py.pythonh.object.PyObject;

/**
 * Python中基本的运算类型
 */
public class PyNumberProtocol extends PyObjectProtocol implements INum
{
    public PyNumberProtocol(IPyCtx ctx, PyObject pyPointer)
    {
        super(ctx, pyPointer);
    }

    /**
     * 返回o1和o2两个对象相加的结果。
     * <p>
     * PyNumber_Add
     *
     * @param o2 python中的pyObject
     * @return 两个对象相加后的结果pyObject
     */
    @Override
    public IObj add(IObj o2)
    {
        // Follows Python's + on the operands' types, e.g. 2 + 3.5 returns the float 5.5.
        return newReference(pythonLib.PyNumber_Add(get$PyObj(), o2.get$PyObj()));
    }

    @Override
    public IObj subtract(IObj o2)
    {
        return newReference(pythonLib.PyNumber_Subtract(get$PyObj(), o2.get$PyObj()));
    }

    /**
     * PyNumber_Multiply
     */
    @Override
    public IObj multiply(IObj o2)
    {
        return newReference(pythonLib.PyNumber_Multiply(get$PyObj(), o2.get$PyObj()));
    }

    /**
     * 地板除，先真实除法，然后取不大于结果的最大整数，例如1//2=0，5//2=2
     * <p>
     * PyNumber_FloorDivide
     */
    @Override
    public IObj floorDivide(IObj o2)
    {
        return newReference(pythonLib.PyNumber_FloorDivide(get$PyObj(), o2.get$PyObj()));
    }

    /**
     * 真正的除法
     * <p>
     * PyNumber_TrueDivide
     */
    @Override
    public IObj trueDivide(IObj o2)
    {
        return newReference(pythonLib.PyNumber_TrueDivide(get$PyObj(), o2.get$PyObj()));
    }

    /**
     * 取余，%
     * <p>
     * PyNumber_Remainder
     */
    @Override
    public IObj remainder(IObj o2)
    {
        // Uses Python's sign rule, where the result takes the divisor's sign: -7 % 3 gives 2, not
        // Java's -1.
        return newReference(pythonLib.PyNumber_Remainder(get$PyObj(), o2.get$PyObj()));
    }

    /**
     * 这个结果是元组，有两个元素
     * <p>
     * PyNumber_Divmod
     */
    @Override
    public IObj divmod(IObj o2)
    {
        // divmod(7, 2) returns (3, 1), the floor quotient and the remainder.
        return newReference(pythonLib.PyNumber_Divmod(get$PyObj(), o2.get$PyObj()));
    }

    /**
     * PyNumber_Power
     */
    @Override
    public IObj power(IObj o2, IObj o3)
    {
        // o3 is the modulus and must be a live wrapper, since get$PyObj is called on it; Python's
        // None there means plain power, e.g. 2, 10, None gives 1024 while 2, 10, 1000 gives 24.
        return newReference(pythonLib.PyNumber_Power(get$PyObj(), o2.get$PyObj(), o3.get$PyObj()));
    }

    /**
     * 对对象取负
     * <p>
     * PyNumber_Negative
     */
    @Override
    public IObj negative()
    {
        return newReference(pythonLib.PyNumber_Negative(get$PyObj()));
    }

    /**
     * PyNumber_Positive
     */
    @Override
    public IObj positive()
    {
        return newReference(pythonLib.PyNumber_Positive(get$PyObj()));
    }

    @Override
    public IObj absolute()
    {
        return newReference(pythonLib.PyNumber_Absolute(get$PyObj()));
    }

    @Override
    public IObj invert()
    {
        // Bitwise not on integers, where ~x equals -x - 1, e.g. 5 gives -6.
        return newReference(pythonLib.PyNumber_Invert(get$PyObj()));
    }

    @Override
    public IObj lshift(IObj o2)
    {
        // Integer shift, e.g. 1 shifted left by 3 gives 8; Python ints grow rather than
        // overflowing.
        return newReference(pythonLib.PyNumber_Lshift(get$PyObj(), o2.get$PyObj()));
    }

    @Override
    public IObj rshift(IObj o2)
    {
        return newReference(pythonLib.PyNumber_Rshift(get$PyObj(), o2.get$PyObj()));
    }

    @Override
    public IObj and(IObj o2)
    {
        return newReference(pythonLib.PyNumber_And(get$PyObj(), o2.get$PyObj()));
    }

    @Override
    public IObj xor(IObj o2)
    {
        return newReference(pythonLib.PyNumber_Xor(get$PyObj(), o2.get$PyObj()));
    }

    @Override
    public IObj or(IObj o2)
    {
        return newReference(pythonLib.PyNumber_Or(get$PyObj(), o2.get$PyObj()));
    }

    @Override
    public PyNumberProtocol Long()
    {
        // Python's int() conversion, e.g. 3.7 becomes 3; the result is a new wrapper while this
        // one stays open.
        return Py2JConverter.newReference(ctx, pythonLib.PyNumber_Long(get$PyObj()));
    }

    @Override
    public PyNumberProtocol Float()
    {
        // Python's float() conversion, e.g. 3 becomes 3.0.
        return Py2JConverter.newReference(ctx, pythonLib.PyNumber_Float(get$PyObj()));
    }

    /**
     * PyNumber_InPlaceAdd
     */
    @Override
    public void inPlaceAdd(IObj o2)
    {
        // For an immutable int holding 1, adding 2 leaves this wrapper pointing at a new object 3
        // and releases the 1; a mutable object that updates itself comes back as a new reference
        // to the same object, so the counts still balance.
        replaceRef(pythonLib.PyNumber_InPlaceAdd(get$PyObj(), o2.get$PyObj()));
    }

    @Override
    public void inPlaceSubtract(IObj o2)
    {
        replaceRef(pythonLib.PyNumber_InPlaceSubtract(get$PyObj(), o2.get$PyObj()));
    }

    @Override
    public void inPlaceMultiply(IObj o2)
    {
        replaceRef(pythonLib.PyNumber_InPlaceMultiply(get$PyObj(), o2.get$PyObj()));
    }

    @Override
    public void inPlaceMatrixMultiply(IObj o2)
    {
        // Uses the @= operator, which plain Python numbers do not define, so it fails for them.
        replaceRef(pythonLib.PyNumber_InPlaceMatrixMultiply(get$PyObj(), o2.get$PyObj()));
    }

    @Override
    public void inPlaceFloorDivide(IObj o2)
    {
        replaceRef(pythonLib.PyNumber_InPlaceFloorDivide(get$PyObj(), o2.get$PyObj()));
    }

    @Override
    public void inPlaceTrueDivide(IObj o2)
    {
        replaceRef(pythonLib.PyNumber_InPlaceTrueDivide(get$PyObj(), o2.get$PyObj()));
    }

    @Override
    public void inPlaceRemainder(IObj o2)
    {
        replaceRef(pythonLib.PyNumber_InPlaceRemainder(get$PyObj(), o2.get$PyObj()));
    }

    @Override
    public void inPlacePower(IObj o2, IObj o3)
    {
        replaceRef(pythonLib.PyNumber_InPlacePower(get$PyObj(), o2.get$PyObj(), o3.get$PyObj()));
    }

    @Override
    public void inPlaceLshift(IObj o2)
    {
        replaceRef(pythonLib.PyNumber_InPlaceLshift(get$PyObj(), o2.get$PyObj()));
    }

    @Override
    public void inPlaceRshift(IObj o2)
    {
        replaceRef(pythonLib.PyNumber_InPlaceRshift(get$PyObj(), o2.get$PyObj()));
    }

    @Override
    public void inPlaceAnd(IObj o2)
    {
        replaceRef(pythonLib.PyNumber_InPlaceAnd(get$PyObj(), o2.get$PyObj()));
    }

    @Override
    public void inPlaceXor(IObj o2)
    {
        replaceRef(pythonLib.PyNumber_InPlaceXor(get$PyObj(), o2.get$PyObj()));
    }

    @Override
    public void inPlaceOr(IObj o2)
    {
        replaceRef(pythonLib.PyNumber_InPlaceOr(get$PyObj(), o2.get$PyObj()));
    }


    @Override
    public Number toValue()
    {
        // Conversion is done by the context's Py2J converter, which decides the Java Number type.
        return ctx.getPy2J().getNum(this);
    }


    @Override
    public boolean isNumber()
    {
        return true;
    }

    @Override
    public PyNumberProtocol toNum()
    {
        return this;
    }
}
