/*
 * Callable view of a Python object. Call it with positional and keyword objects, with positional
 * only, or take it as a Java BiFunction.
 */
package com.vellelia.binding.j4py.j2p;

import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public interface IFunc extends BasePyObj {
    IObj call(IObj args , IObj kwargs);
    IObj callObject(IObj args);
    BiFunction<List, Map, Object> toValue();
}
