/*
 * Loads the C runtime through JNA once and shares it as a single instance with the Stdio calls.
 */
package com.vellelia.binding.j4py.sys;

import com.sun.jna.Library;
import com.sun.jna.Native;

public interface CLibrary extends Library, Stdio {
    CLibrary INSTANCE = Native.loadLibrary("c", CLibrary.class);
}
