/*
 * Binds the GIL-state API and thread and interpreter state management. Interpreter and thread
 * states appear as opaque pointer types, and the GIL state is a 4-byte signed integer whose two
 * values come from the constants here. PyGILState_Ensure yields a state that must be handed back
 * to PyGILState_Release on the same thread, in reverse order of nested Ensure calls.
 */
package com.vellelia.binding.j4py.pythonh;

import com.vellelia.binding.j4py.pythonh.object.PyObject;
import com.sun.jna.IntegerType;
import com.sun.jna.NativeLong;
import com.sun.jna.PointerType;

public interface PyState {

    /**
     * Wraps an opaque native pointer; its fields are never read from Java.
     */
    class PyInterpreterState extends PointerType {

    }

    /**
     * Printing uses the raw pointer address, or "NULL" when no native pointer is set.
     */
    class PyThreadState extends PointerType {
        @Override
        public String toString() {
            return getPointer() == null ? "NULL" : getPointer().toString();
        }
    }



    /**
     * These values match the C enum PyGILState_STATE.
     */
    int PyGILState_LOCKED = 0;

    int PyGILState_UNLOCKED = 1;

    /**
     * A 4-byte signed integer so JNA passes it by value as a C enum.
     */
    class PyGILState_STATE extends IntegerType {
        public PyGILState_STATE(boolean lock) {
            // Maps true to 0 (LOCKED) and false to 1 (UNLOCKED).
            super(4, lock ? PyGILState_LOCKED: PyGILState_UNLOCKED, false);
        }

        public PyGILState_STATE() {
            // Starts at 0, so before the native call fills it, isLock() reports true.
            super(4, false);
        }

        public boolean isLock() {
            // Any value other than 0 or 1 throws, so an uninitialized or corrupted state is not
            // treated as unlocked.
            switch ((int)longValue()) {
                case PyGILState_LOCKED:
                    return true;
                case PyGILState_UNLOCKED:
                    return false;
                default:
                    throw new RuntimeException();
            }
        }
    }


    /**
     * Returns LOCKED if this thread already held the GIL and UNLOCKED if the call had to acquire
     * it; Release uses that value to restore the earlier state.
     */
    PyGILState_STATE PyGILState_Ensure();

    void PyGILState_Release(PyGILState_STATE pyGILState_STATE);

    int PyGILState_Check();

    PyThreadState PyThreadState_Get();

    /**
     * Makes _tstate current and returns the previous thread state, which the caller keeps so it
     * can be swapped back in.
     */
    PyThreadState PyThreadState_Swap(PyThreadState _tstate);

    PyThreadState PyGILState_GetThisThreadState();

    PyInterpreterState PyInterpreterState_New();

    PyThreadState PyThreadState_New(PyInterpreterState _interp);

    void PyInterpreterState_Clear(PyInterpreterState _interp);

    void PyInterpreterState_Delete(PyInterpreterState _interp);

    void PyThreadState_Clear(PyThreadState _tstate);

    void PyThreadState_Delete(PyThreadState _tstate);

    long PyInterpreterState_GetID(PyInterpreterState _interp);

    PyObject PyInterpreterState_GetDict(PyInterpreterState _interp);

    PyObject PyThreadState_GetDict();

    /**
     * id is the target thread's identifier. The return value is the number of thread states
     * changed, 0 if none matched.
     */
    int PyThreadState_SetAsyncExc(NativeLong id, PyObject exc);

    void PyEval_AcquireThread(PyThreadState tstate);

    void PyEval_ReleaseThread(PyThreadState tstate);

}
