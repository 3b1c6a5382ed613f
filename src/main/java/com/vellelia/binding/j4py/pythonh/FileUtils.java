/*
 * Binds conversion between locale-encoded byte strings and wide strings; the size argument
 * receives the output length, or an error position on failure.
 */
package com.vellelia.binding.j4py.pythonh;

import com.sun.jna.WString;
import com.sun.jna.ptr.IntByReference;

public interface FileUtils {
    WString Py_DecodeLocale(String arg, IntByReference size);
    String Py_EncodeLocale(WString text, IntByReference size);
}
