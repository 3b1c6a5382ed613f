/*
 * Generic object-protocol view of a Python object. It offers item, attribute, method-call, string,
 * type, subclass/instance and hash queries, plus conversion to a requested Java class.
 */
package com.vellelia.binding.j4py.j2p;

public interface IObj extends BasePyObj{
    int size();
   IObj type();
    IObj getItem(IObj key);
    void setItem(IObj key, IObj value);
    void delItem(IObj key);

    IObj getAttr(String name);
    boolean hasAttr(String name);
    void setAttr(String name, IObj value);

    IObj callMethod(String name, IObj... args);
    IStr str();
    IObj repr();

    boolean isSubclass(IObj cls);
    boolean isInstance(IObj obj);
    long hash();

    IObj dir();

    <T> T cast2Java(Class<T> type);
}
