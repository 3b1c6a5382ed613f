/*
 * String view whose Java value is a Java String.
 */
package com.vellelia.binding.j4py.j2p;

import com.vellelia.binding.j4py.j2p.obj.BasePySeq;

public interface IStr extends BasePySeq {
    String toValue();
}
