/*
 * JNA view of C stdio calls for opening, reopening, flushing and closing files, with FILE as an
 * opaque pointer.
 */
package com.vellelia.binding.j4py.sys;

import com.sun.jna.PointerType;

public interface Stdio{
	Stdio.FILE fopen(String path, String modes);
	Stdio.FILE freopen(String path, String modes, Stdio.FILE fp);
	int fflush(Stdio.FILE fp);
	int fclose(Stdio.FILE fp);
	void printf(String fmt, Object... args);

	static class FILE extends PointerType {}
}
