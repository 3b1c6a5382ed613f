/*
 * Groups the lifecycle, thread-state and eval bindings into one interface.
 */
package com.vellelia.binding.j4py.pythonh;

public interface PySynchronizedH extends PyLifeCircle, PyState, CEval {

}
