/*
 * Number-protocol view of a Python object. Each operation that returns IObj yields a separate
 * result object and follows the Python operator in its trailing comment. The inPlace* group
 * follows the augmented assignments (+=, @= and so on) and returns nothing. Only the in-place
 * group has a matrix-multiply (@) entry. Long and Float give int and float views, and toValue
 * gives a Java Number.
 */
package com.vellelia.binding.j4py.j2p;

public interface INum extends IObj {
    IObj add(IObj other);              //+
    IObj subtract(IObj other);         //-
    IObj multiply(IObj other);        //*
    /**
     * These three follow Python's //, / and % operators, and divmod follows the built-in divmod().
     */
    IObj floorDivide(IObj other);
    IObj trueDivide(IObj other);
    IObj remainder(IObj other);
    IObj divmod(IObj other);
    /**
     * modulo plays the part of the optional third argument of Python's three-argument pow.
     */
    IObj power(IObj other, IObj modulo);        //**pow
    IObj negative();                    //-
    IObj positive();                    //+
    IObj absolute();                    //abs
    IObj invert();                     //~
    IObj lshift(IObj other);           //<<
    IObj rshift(IObj other);           //>>
    IObj and(IObj other);              //&
    IObj xor(IObj other);              //^
    IObj or(IObj other);               //|
    INum Long();                       //long
    INum Float();                      //float
    void inPlaceAdd(IObj other);              //+
    void inPlaceSubtract(IObj other);         //-
    void inPlaceMultiply(IObj other);        //*
    void inPlaceMatrixMultiply(IObj other);        //@
    void inPlaceFloorDivide(IObj other);
    void inPlaceTrueDivide(IObj other);
    void inPlaceRemainder(IObj other);
    void inPlacePower(IObj other, IObj modulo);        //**pow
    void inPlaceLshift(IObj other);           //<<
    void inPlaceRshift(IObj other);           //>>
    void inPlaceAnd(IObj other);              //&
    void inPlaceXor(IObj other);              //^
    void inPlaceOr(IObj other);               //|

    Number toValue();
}
