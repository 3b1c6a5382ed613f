/*
 * Snapshots a Python object's class text and instance attributes into plain Java values.
 */
package com.vellelia.binding.j4py.j2p.obj;

import java.util.Collections;
import java.util.Map;

/**
 * Python对象的类名和__dict__内容
 */
public class PyObj
{
    final String __class__;
    final Map<String, Object> __dict__;

    public static PyObj newInstance(PyObjectProtocol obj)
    {
        // The class text comes from the str() of the __class__ attribute.
        String t = obj.getAttr("__class__").str().toStr().toValue();
        //没有__dict__属性时使用空字典
        if (obj.hasAttr("__dict__"))
        {
            // The __dict__ is copied into a Java HashMap by toValue, so later changes on the
            // Python side are not seen.
            Map dict = obj.getAttr("__dict__").toMap().toValue();
            return new PyObj(t, dict);
        } else
        {
            return new PyObj(t, Collections.emptyMap());
        }
    }

    PyObj(String __class__, Map<String, Object> __dict__)
    {
        this.__class__ = __class__;
        this.__dict__ = __dict__;
    }

    public String get__class__()
    {
        return __class__;
    }

    public Map<String, Object> get__dict__()
    {
        return __dict__;
    }

}
