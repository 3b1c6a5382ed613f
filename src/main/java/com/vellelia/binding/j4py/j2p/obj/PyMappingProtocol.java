/*
 * Wraps a Python mapping and forwards each operation to the matching PyMapping_* C call, with
 * string keys or wrapped keys. Calls returning objects are wrapped as new references, and toValue
 * builds a Java HashMap from the items list.
 */
package com.vellelia.binding.j4py.j2p.obj;

import com.vellelia.binding.j4py.j2p.IMap;
import com.vellelia.binding.j4py.j2p.IObj;
import com.vellelia.binding.j4py.j2p.IPyCtx;
import com.vellelia.binding.j4py.j2p.ISeq;
import com.vellelia.binding.j4py.pythonh.object.PyObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Python中的Map，相当于java中的HashMap
 * <p>
 * 转为java值时，会复制为一个HashMap。
 */
public class PyMappingProtocol extends PyObjectProtocol implements IMap
{
    /**
     * 注意应该传入字典对象
     */
    public PyMappingProtocol(IPyCtx ctx, PyObject pyPointer)
    {
        super(ctx, pyPointer);
    }

    @Override
    public int size()
    {
        return pythonLib.PyMapping_Size(get$PyObj());
    }

    /**
     * PyMapping_GetItemString
     *
     * @param key 键
     * @return key对应的值
     */
    @Override
    public IObj getItem(String key)
    {
        return newReference(pythonLib.PyMapping_GetItemString(get$PyObj(), key));
    }

    @Override
    public boolean setItem(String key, IObj v)
    {
        // The C setter and deleter return -1 on failure, so any other result counts as success.
        return -1 != pythonLib.PyMapping_SetItemString(get$PyObj(), key, v.get$PyObj());
    }

    /**
     * PyMapping_DelItemString
     *
     * @param key 键
     * @return 是否删除成功
     */
    @Override
    public boolean delItem(String key)
    {
        return -1 != pythonLib.PyMapping_DelItemString(get$PyObj(), key);
    }

    @Override
    public boolean hasKey(String key)
    {
        // The C check returns 1 when the key is present; any other result reads as false.
        return 1 == pythonLib.PyMapping_HasKeyString(get$PyObj(), key);
    }

    @Override
    public boolean hasKey(IObj key)
    {
        return 1 == pythonLib.PyMapping_HasKey(get$PyObj(), key.get$PyObj());
    }

    @Override
    public IObj keys()
    {
        return newReference(pythonLib.PyMapping_Keys(get$PyObj()));
    }

    @Override
    public IObj values()
    {
        return newReference(pythonLib.PyMapping_Values(get$PyObj()));
    }

    @Override
    public IObj items()
    {
        return newReference(pythonLib.PyMapping_Items(get$PyObj()));
    }


    @Override
    public Map toValue()
    {
        // items() yields a sequence of key/value pairs, e.g. {'a': 1, 'b': 2} gives [('a', 1),
        // ('b', 2)], and each pair's parts are converted to Java with toValue before being put.
        ISeq seq = items().toSeq();
        int len = seq.size();
        HashMap map = new HashMap(len);
        for (int i = 0; i < len; i++)
        {
            ISeq entity = seq.getItem(i).toSeq();
            // If two Python keys convert to equal Java keys, the later pair overwrites the earlier
            // one.
            map.put(entity.getItem(0).toValue(), entity.getItem(1).toValue());
        }
        return map;
    }

    @Override
    public boolean isMapping()
    {
        return true;
    }

    @Override
    public PyMappingProtocol toMap()
    {
        return this;
    }

}
