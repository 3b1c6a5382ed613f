/*
 * JNA mapping of CPython's sys-module C calls for setting argv and writing formatted text to
 * stdout or stderr.
 */
package com.vellelia.binding.j4py.pythonh;

import com.sun.jna.Library;

public interface SysModule extends Library {
    void PySys_SetArgvEx(int argc, String[] argv, int updatepath);

    void PySys_FormatStdout(String format, Object... args);

    void PySys_FormatStderr(String format, Object... args);
}
