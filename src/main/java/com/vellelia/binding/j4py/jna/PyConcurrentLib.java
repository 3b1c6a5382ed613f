/*
 * Joins the PyConcurrentH declarations with JNA's Library marker so that Native can load them.
 */
package com.vellelia.binding.j4py.jna;

import com.vellelia.binding.j4py.pythonh.PyConcurrentH;
import com.sun.jna.Library;

public interface PyConcurrentLib extends PyConcurrentH, Library {
}
