/*
 * Common contract for Java wrappers that each hold one Python object pointer. It covers type
 * tests, conversion to specialised views, extraction of a Java value, and releasing the reference
 * through AutoCloseable.
 */
package com.vellelia.binding.j4py.j2p;

import com.vellelia.binding.j4py.pythonh.object.PyObject;

public interface BasePyObj extends AutoCloseable{
    PyObject get$PyObj();

    boolean isNumber();
    boolean isSequence();
    boolean isMapping();
    boolean isStr();
    boolean isCallable();

    IFunc toFunc();
    IStr toStr();
    IMap toMap();
    ISeq toSeq();
    INum toNum();
    IIter toIterator();

    <T> T toValue();
    void hasBeStolenRef();
    void close();
    void finalize()throws Throwable;

    IPyCtx getCtx();
}
