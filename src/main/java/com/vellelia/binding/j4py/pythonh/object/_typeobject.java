/*
 * Opaque pointer to a native Python type object, with no fields.
 */
package com.vellelia.binding.j4py.pythonh.object;

import com.sun.jna.PointerType;

public class _typeobject extends PointerType {
}
