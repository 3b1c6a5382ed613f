/*
 * Sequence view whose Java value is a List.
 */
package com.vellelia.binding.j4py.j2p;

import com.vellelia.binding.j4py.j2p.obj.BasePySeq;

import java.util.List;

public interface ISeq extends BasePySeq {
    List toValue();
}
