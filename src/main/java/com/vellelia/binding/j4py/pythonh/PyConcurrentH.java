/*
 * Combines the object and module binding interfaces into one type, leaving out PyLifeCircle,
 * PyState and CEval, which PySynchronizedH groups.
 */
package com.vellelia.binding.j4py.pythonh;

public interface PyConcurrentH extends PythonRun, ModSupport, PyErrors, Abstract, ObjectH, UnicodeObject, Import, DictObject, FuncObject, TupleObject, ListObject, LongObject, BoolObject, FloatObject, ModuleObject, FileUtils, OSModule {

}
