/*
 * Combines all the binding interfaces into one type, so a single implementation exposes every
 * declared C function.
 */
package com.vellelia.binding.j4py.pythonh;

public interface Python extends PyLifeCircle, PythonRun, ModSupport, PyErrors, Abstract, ObjectH, UnicodeObject, Import, DictObject, FuncObject, TupleObject, ListObject, LongObject, BoolObject, FloatObject, PyState, CEval, ModuleObject, FileUtils, OSModule {

}
