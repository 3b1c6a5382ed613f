/*
 * Iterator view that yields one Python item per next(), with an Iterable as its Java value.
 */
package com.vellelia.binding.j4py.j2p;

public interface IIter extends IObj {
    IObj next();

    Iterable toValue();
}
