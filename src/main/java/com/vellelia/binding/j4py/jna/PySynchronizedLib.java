/*
 * Joins the PySynchronizedH declarations with JNA's Library marker so that Native can load them.
 */
package com.vellelia.binding.j4py.jna;

import com.vellelia.binding.j4py.pythonh.PySynchronizedH;
import com.sun.jna.Library;

public interface PySynchronizedLib extends Library, PySynchronizedH {
}
