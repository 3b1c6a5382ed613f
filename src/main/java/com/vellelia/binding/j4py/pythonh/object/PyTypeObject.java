package com.vellelia.binding.j4py.pythonh.object;

/**
 * typedef struct _typeobject PyTypeObject;
 */
public class PyTypeObject extends _typeobject {
}
