/*
 * Declares Java signatures for the CPython abstract object layer: calling objects, reading type
 * and size, and the number, mapping, sequence and iterator protocols. Each method takes and
 * returns PyObject handles and follows C-API conventions: a null PyObject result means a Python
 * exception is pending, and int results are 1/0 for tests or 0/-1 for success or failure. Two
 * default methods build mapping deletes on top of the generic item calls.
 */
package com.vellelia.binding.j4py.pythonh;

import com.vellelia.binding.j4py.pythonh.object.PyObject;

public interface Abstract {

    PyObject PyObject_Call(PyObject callable, PyObject args, PyObject kwargs);

    PyObject PyObject_CallObject(PyObject callable, PyObject args);

    /**
     * The format string uses Py_BuildValue codes, and the Java varargs become the C variadic
     * arguments. For example, "(ii)" with 1, 2 calls the object with the tuple (1, 2).
     */
    PyObject PyObject_CallFunction(PyObject callable, String format, Object... args);

    /**
     * The method is looked up by name on o, and args follow the same Py_BuildValue format rules as
     * PyObject_CallFunction, with the first vararg taken as that format.
     */
    PyObject PyObject_CallMethod(PyObject o, String name , Object... args);

    /**
     * The trailing arguments form a NULL-terminated list in C, so callers pass a final null
     * PyObject after the real arguments.
     */
    PyObject PyObject_CallMethodObjArgs(PyObject o, PyObject name, PyObject... args);

    PyObject PyObject_Type(PyObject o);

    int PyObject_Size(PyObject o);


/*
 * Number protocol:
 */
    int PyNumber_Check(PyObject o);

    PyObject PyNumber_Add(PyObject o1, PyObject o2);

    PyObject PyNumber_Subtract(PyObject o1, PyObject o2);

    PyObject PyNumber_Multiply(PyObject o1, PyObject o2);

    PyObject PyNumber_FloorDivide(PyObject o1, PyObject o2);

    PyObject PyNumber_TrueDivide(PyObject o1, PyObject o2);

    PyObject PyNumber_Remainder(PyObject o1, PyObject o2);

    PyObject PyNumber_Divmod(PyObject o1, PyObject o2);

    /**
     * The third operand is the modulus of three-argument pow; callers pass Python's None object
     * for plain o1 ** o2.
     */
    PyObject PyNumber_Power(PyObject o1, PyObject o2, PyObject o3);

    PyObject PyNumber_Negative(PyObject o);

    PyObject PyNumber_Positive(PyObject o);

    PyObject PyNumber_Absolute(PyObject o);

    PyObject PyNumber_Invert(PyObject o);

    PyObject PyNumber_Lshift(PyObject o1, PyObject o2);

    PyObject PyNumber_Rshift(PyObject o1, PyObject o2);

    PyObject PyNumber_And(PyObject o1, PyObject o2);

    PyObject PyNumber_Xor(PyObject o1, PyObject o2);

    PyObject PyNumber_Or(PyObject o1, PyObject o2);

    PyObject PyNumber_Index(PyObject o);

    /**
     * If exc is null, an out-of-range value is clipped to the Py_ssize_t minimum or maximum.
     * Otherwise the exception given by exc is raised and -1 is returned.
     */
    long PyNumber_AsSsize_t(PyObject o, PyObject exc);

    PyObject PyNumber_Long(PyObject o);

    PyObject PyNumber_Float(PyObject o);

    PyObject PyNumber_InPlaceAdd(PyObject o1, PyObject o2);

    PyObject PyNumber_InPlaceSubtract(PyObject o1, PyObject o2);

    PyObject PyNumber_InPlaceMultiply(PyObject o1, PyObject o2);

    PyObject PyNumber_InPlaceMatrixMultiply(PyObject o1, PyObject o2);

    PyObject PyNumber_InPlaceFloorDivide(PyObject o1, PyObject o2);

    PyObject PyNumber_InPlaceTrueDivide(PyObject o1, PyObject o2);

    PyObject PyNumber_InPlaceRemainder(PyObject o1, PyObject o2);

    PyObject PyNumber_InPlacePower(PyObject o1, PyObject o2, PyObject o3);

    PyObject PyNumber_InPlaceLshift(PyObject o1, PyObject o2);

    PyObject PyNumber_InPlaceRshift(PyObject o1, PyObject o2);

    PyObject PyNumber_InPlaceAnd(PyObject o1, PyObject o2);

    PyObject PyNumber_InPlaceXor(PyObject o1, PyObject o2);

    PyObject PyNumber_InPlaceOr(PyObject o1, PyObject o2);

    PyObject PyNumber_ToBase(PyObject n, int base);

/*
 * Mapping protocol:
 */
    PyObject PyObject_GetItem(PyObject o, PyObject key);

    /**
     * Returns 0 on success and -1 with a Python exception set on failure; the same holds for the
     * other int-returning mutators below.
     */
    int PyObject_SetItem(PyObject o, PyObject key, PyObject v);

    int PyObject_DelItem(PyObject o, PyObject key);

    int PyObject_DelItemString(PyObject o, String key);

    int PyMapping_Check(PyObject o);

    int PyMapping_Size(PyObject o);

    int PyMapping_HasKeyString(PyObject o, String key);

    int PyMapping_HasKey(PyObject o, PyObject key);

    PyObject PyMapping_Keys(PyObject o);

    PyObject PyMapping_Values(PyObject o);

    PyObject PyMapping_Items(PyObject o);

    PyObject PyMapping_GetItemString(PyObject o, String key);

    int PyMapping_SetItemString(PyObject o, String key, PyObject v);

    /**
     * Returns 1 if true, 0 if false, and -1 on error, so test the result against 1 rather than
     * treating it as a boolean.
     */
    int PyObject_IsInstance(PyObject PyInst, PyObject PyCls);

    int PyObject_IsSubclass(PyObject PyCls, PyObject PyBase);

    /**
     * In the C headers PyMapping_DelItem is a macro over PyObject_DelItem, so it is written here
     * as a default method that makes the same call.
     */
    default int PyMapping_DelItem(PyObject o, PyObject key) {
        return PyObject_DelItem(o, key);
    }

    /**
     * Likewise forwards to PyObject_DelItemString, matching the C macro of the same name.
     */
    default int PyMapping_DelItemString(PyObject o, String key) {
        return PyObject_DelItemString(o, key);
    }

/*
 * Sequence protocol:
 */

    int PySequence_Check(PyObject o);

    int PySequence_Size(PyObject o);

    PyObject PySequence_Concat(PyObject o1, PyObject o2);

    PyObject PySequence_InPlaceConcat(PyObject o1, PyObject o2);

    int PySequence_In(PyObject o, PyObject value);

    PyObject PySequence_Repeat(PyObject o, int n);

    PyObject PySequence_InPlaceRepeat(PyObject o, int n);

    /**
     * Negative i counts from the end for sequences that define a length; -1 selects the last item.
     */
    PyObject PySequence_GetItem(PyObject o, int i);

    PyObject PySequence_GetSlice(PyObject o, int i1, int i2);

    int PySequence_SetItem(PyObject o, int i, PyObject v);

    int PySequence_DelItem(PyObject o, int i);

    int PySequence_SetSlice(PyObject o, int i1, int i2, PyObject v);

    int PySequence_DelSlice(PyObject o, int i1, int i2);

    PyObject PySequence_Tuple(PyObject o);

    PyObject PySequence_List(PyObject o);

    /**
     * Returns o itself when it is already a list or tuple, otherwise a new list; m becomes the
     * TypeError message if o is not iterable.
     */
    PyObject PySequence_Fast(PyObject o, String m);

    int PySequence_Count(PyObject o, PyObject value);

    int PySequence_Contains(PyObject o, PyObject value);

/*
 * iterator
 */

    PyObject PyObject_GetIter(PyObject o);

    /**
     * A null result alone does not mean failure: at normal exhaustion no exception is set, so
     * check PyErr_Occurred to tell the end of iteration from an error.
     */
    PyObject PyIter_Next(PyObject o);
}
