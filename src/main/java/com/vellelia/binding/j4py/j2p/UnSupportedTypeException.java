/*
 * Runtime exception whose message is the name of a Java class the converters cannot handle.
 */
package com.vellelia.binding.j4py.j2p;

public class UnSupportedTypeException extends RuntimeException {
    Class cls;

    public UnSupportedTypeException(Class cls) {
        super(cls.getName());
        this.cls = cls;
    }
}
