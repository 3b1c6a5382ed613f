/*
 * Builds Python objects from Java values. The $-prefixed methods return raw PyObject pointers, and
 * the others wrap the result in a view bound to ctx. Composite values go through $Obj. There,
 * build$PyObjFormat walks the value recursively and appends one Py_BuildValue code per leaf while
 * collecting the leaves into a flat argument list. One Py_BuildValue call then creates the whole
 * structure. For example, List["a", Map{1="x"}] becomes "[s,{i:s}]" with args [a, 1, x].
 */
package com.vellelia.binding.j4py.j2p.env;

import com.vellelia.binding.j4py.j2p.INum;
import com.vellelia.binding.j4py.j2p.IObj;
import com.vellelia.binding.j4py.j2p.IPyCtx;
import com.vellelia.binding.j4py.j2p.ISeq;
import com.vellelia.binding.j4py.j2p.IStr;
import com.vellelia.binding.j4py.j2p.UnSupportedTypeException;
import com.vellelia.binding.j4py.j2p.obj.JCallPyFuncInvocationHandler;
import com.vellelia.binding.j4py.j2p.obj.PyNumberProtocol;
import com.vellelia.binding.j4py.j2p.obj.PyObjectProtocol;
import com.vellelia.binding.j4py.j2p.obj.PySeq;
import com.vellelia.binding.j4py.j2p.obj.PyStr;
import com.vellelia.binding.j4py.jna.PythonLib;
import com.vellelia.binding.j4py.pythonh.object.PyObject;
import com.sun.jna.NativeLong;

import java.io.File;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**  在Python中布尔通常会转换为整数 0，1 或负数，如果要返回给java 布尔值要在java端手动转换
 *  注意 String会被Py_BuildValue解析为c char* 而在java端为Pointer.getByteArray()
 *  BigDecimal 和Double会被Py_BuildValue解析为c  double 而在java端为Double
 * 其他对象请使用原始{@link PyObject}进行调用
 */
public class J2PyConverter  {

    final IPyCtx ctx;
    final PythonLib pythonLib;

    public J2PyConverter(IPyCtx ctx) {
        this.ctx = ctx;
        this.pythonLib = ctx.getPythonLib();
    }

    /**
     * An empty Py_BuildValue format yields None as a new reference.
     */
    public PyObject pyNone(){
        return pythonLib.Py_BuildValue("");
    }

    /**
     * Static, so it needs no converter instance; PyTuple_New of size 0 gives the empty tuple.
     */
    public static PyObject emptyTuple(PythonLib pythonLib){
        return pythonLib.PyTuple_New(0);
    }

    public IObj none(){
        return new PyObjectProtocol(ctx, pythonLib.Py_BuildValue(""));
    }

    /**
     * The int is widened to long and built with PyLong_FromLongLong, so every int value fits.
     */
    public INum intObj(int i){
        return new PyNumberProtocol(ctx, $Long(i));
    }

    public INum floatObj(double v){
        return new PyNumberProtocol(ctx, $Float(v));
    }

    /**
     *
     * @param i  instance of Number
     */
    public INum num(Number i){
        // The code follows the runtime class: Integer gives a Python int, and Double or BigDecimal
        // give a float. Number classes absent from TypeFormat, such as BigInteger or
        // AtomicInteger, throw UnSupportedTypeException.
        return new PyNumberProtocol(ctx, $Obj(i));
    }

    /**
     * Varargs arrive as an Object[], which TupleBuild wraps in parentheses. So even one argument
     * gives a 1-tuple, e.g. $Tuple("a") builds "(s)", and no arguments give "()".
     */
    public PyObject $Tuple(Object... values){
        return $Obj(values);
    }

    public  PyObject $Obj(Object value){
        StringBuilder sb = new StringBuilder();
        List args = new ArrayList();
        build$PyObjFormat(value, sb, args);
        // A top-level leaf yields a single code such as "s", and Py_BuildValue then returns that
        // object itself rather than a tuple.
        return pythonLib.Py_BuildValue(sb.toString(), args.toArray());
    }

    public ISeq tuple(Object... values){
        return new PySeq(ctx, $Obj(values));
    }

    /**
     * The list is copied to an array, so the result is a tuple, not a Python list.
     */
    public ISeq tuple(List list){
        return new PySeq(ctx, $Obj(list.toArray()));
    }

    /**
     * PyBool_FromLong gives True for any nonzero value, e.g. bool(-3) is True.
     */
    public IObj bool(long l){
        return new PyObjectProtocol(ctx, $Bool(l));
    }


    public IStr str(String str){
        return new PyStr(ctx, $Str(str));
    }

    /**
     * A proxy backed by JCallPyFuncInvocationHandler comes back as the IObj it already holds,
     * without rebuilding it. Anything else is built by $Obj and wrapped by
     * Py2JConverter.newReference into the most specific view.
     */
    public IObj obj(Object value){
        IObj obj = proxy2Obj(value);
        return  obj == null ?  Py2JConverter.newReference(ctx, $Obj(value)) : obj;
    }

    /**
     * Each caught exception means the argument is not such a proxy, and null is returned.
     * IllegalArgumentException means it is not a proxy at all, ClassCastException means it has a
     * different handler, and NullPointerException means the argument is null.
     */
    private static IObj proxy2Obj(Object proxy) {
        try {
            JCallPyFuncInvocationHandler handler = (JCallPyFuncInvocationHandler) Proxy.getInvocationHandler(proxy);
            return handler.getObj();
        } catch (IllegalArgumentException | ClassCastException | NullPointerException e){
            return null;
        }
    }

    /**
     * Writes the code for value and, for a leaf, adds the value itself to args. Containers
     * delegate to their BuildValue, which recurses back here per element. Codes and args must stay
     * in step, one argument per leaf code.
     */
    static void build$PyObjFormat(Object value, StringBuilder format, List args) {
        Object[] formatInfo = parserJArgs(value);
        if(formatInfo[1] instanceof String){
            format.append(formatInfo[1]);
            args.add(value);
        } else {
            BuildValue bv = (BuildValue) formatInfo[1];
            bv.build(value, format, args);
        }
    }

    /**
     * Fallback row for proxies: J2PyBuild unwraps to the underlying PyObject, which then encodes
     * with O.
     */
    private static final Object[] DefaultTypeFormat = new Object[]{Object.class, new J2PyBuild() , "proxy"};

    static Object[] parserJArgs(Object value){
        // null reuses the String row, so a null goes in for an s code, and Py_BuildValue turns a
        // NULL string into None.
        if(value == null)
            return TypeFormat[0];
        // The first matching row wins, so order matters. An IIter matches the IObj row, and any
        // reference array such as String[] matches Object[] because arrays are covariant.
        for(Object[] item : TypeFormat){
            if(((Class)item[0]).isInstance(value))
                return item;
        }
        // Proxies are checked only after the table, so a proxy that also implements List or Map is
        // encoded as that container.
        IObj proxyObj = proxy2Obj(value);
        if(proxyObj != null)
            return DefaultTypeFormat;
        // Anything else is rejected with its class name, e.g. a Character or a primitive array
        // such as int[].
        throw new UnSupportedTypeException(value.getClass());
    }

    /**
     * Each row gives the Java class, then either a code used directly with the value as its
     * argument or a BuildValue that writes its own codes, then a Python type name. Long uses L
     * (long long). PyObject uses O, which increments the reference count, so the caller keeps its
     * own reference.
     */
    private static final Object[][] TypeFormat = new Object[][]{
            {String.class , "s", "str"},
            {Integer.class, "i", "int"},
            {Byte.class, "b", "int"},
            {Short.class, "h", "int"},
            {Long.class, "L", "int"},
            {Float.class, "f", "float"},
            {Double.class, "d", "float"},
            {BigDecimal.class, new BigDecimalBuild(), "float"},
            {PyObject.class, "O", "object"},
            {IObj.class, new IObj2PyBuild(), "object"},
            {Boolean.class, new BoolBuild(), "bool"},
            {List.class, new ListBuild(), "list"},
            {Object[].class, new TupleBuild(), "tuple"},
            {Map.class, new MapBuild(), "dict"},
    };

    /**
     * Handles values that need transformation or recursion; it must add exactly as many args as
     * the codes it writes consume.
     */
    @FunctionalInterface
    public interface BuildValue<V>{
        void build(V value, StringBuilder format, List args);
    }

    /**
     * Produces a Python tuple; an empty array gives "()".
     */
    static class TupleBuild implements BuildValue< Object []>{

        @Override
        public void build(Object [] value, StringBuilder format, List args) {
            format.append('(');
            // The first element is written without a comma, so commas only separate elements:
            // {"a", 1} becomes "(s,i)" with args [a, 1].
            if(value.length > 0){
                build$PyObjFormat(value[0], format, args);
                for(int i = 1; i < value.length; i++){
                    format.append(',');
                    build$PyObjFormat(value[i], format, args);
                }
            }
            format.append(')');
        }
    }

    /**
     * Same scheme as TupleBuild, but brackets make a Python list; an empty List gives "[]".
     */
    static class ListBuild implements BuildValue<List>{

        @Override
        public void build(List value, StringBuilder format, List args) {
            format.append('[');
            if(value.size() > 0){
                build$PyObjFormat(value.get(0), format, args);
                int len = value.size();
                for(int i = 1; i < len; i++){
                    format.append(',');
                    build$PyObjFormat(value.get(i), format, args);
                }
            }
            format.append(']');
        }
    }

    /**
     * Goes through the wrapper's raw pointer, which lands in the PyObject row and therefore uses
     * O.
     */
    static class IObj2PyBuild implements BuildValue<IObj>{

        @Override
        public void build(IObj value, StringBuilder format, List args) {
                build$PyObjFormat(value.get$PyObj(), format, args);
        }
    }

    /**
     * Reached only through DefaultTypeFormat, after parserJArgs has seen proxy2Obj return
     * non-null.
     */
    static class J2PyBuild implements BuildValue<Object>{

        @Override
        public void build(Object proxy, StringBuilder format, List args) {
            build$PyObjFormat(proxy2Obj(proxy).get$PyObj(), format, args);
        }
    }

    /**
     * Booleans are sent as i with 1 or 0, so Python receives an int, not a bool.
     */
    static class BoolBuild implements BuildValue<Boolean>{

        @Override
        public void build(Boolean value, StringBuilder format, List args) {
            format.append("i");
            args.add(value ? 1 : 0);
        }
    }

    /**
     * Converted through doubleValue, so digits beyond double precision are lost and out-of-range
     * values become infinity.
     */
    static class BigDecimalBuild implements BuildValue<BigDecimal>{

        @Override
        public void build(BigDecimal value, StringBuilder format, List args) {
            format.append("d");
            args.add(value.doubleValue());
        }
    }

    /**
     * Produces a Python dict in the map's iteration order, and an empty map gives "{}". If two
     * Java keys convert to equal Python keys, e.g. Integer 1 and Long 1, the later entry replaces
     * the earlier. For example, {"a"=1} gives "{s:i}" with args [a, 1].
     */
    static class MapBuild implements BuildValue<Map<Object,Object>>{

        @Override
        public void build(Map<Object,Object> value, StringBuilder format, List args) {
            format.append('{');
            if(!value.isEmpty()){
                Iterator<Map.Entry<Object,Object>> iterator = value.entrySet().iterator();
                // The first entry is written before the loop, so only later entries get a leading
                // comma.
                Map.Entry<Object,Object>  entry = iterator.next();
                build$PyObjFormat(entry.getKey(), format, args);
                format.append(':');
                build$PyObjFormat(entry.getValue(), format, args);
                while (iterator.hasNext()) {
                    entry = iterator.next();
                    format.append(',');
                    build$PyObjFormat(entry.getKey(), format, args);
                    format.append(':');
                    build$PyObjFormat(entry.getValue(), format, args);
                }
            }
            format.append('}');
        }
    }

    public PyObject $Bool(long l){
        return pythonLib.PyBool_FromLong(new NativeLong(l));
    }

    /**
     * These return the C API's new reference directly; a null result signals a Python error.
     */
    public PyObject $Long(long v){
        return pythonLib.PyLong_FromLongLong(v);
    }

    public PyObject $Float(double d){
        return pythonLib.PyFloat_FromDouble(d);
    }

    public PyObject $Str(String str){
        return pythonLib.PyUnicode_FromString(str);
    }

    /**
     * Fluent helper: gather pairs with put/putAll, then build converts them all in one step.
     */
    public MapFactory map(){
        return new MapFactory();
    }

    public class MapFactory {
        /**
         * A raw HashMap, so keys of any type fit, and a null key becomes None in the resulting
         * dict.
         */
        HashMap map = new HashMap();
        private MapFactory() {}
        public MapFactory put(Object key, Object value){
            map.put(key, value);
            return this;
        }

        /**
         * Goes through obj, so MapBuild encodes the map and Py2JConverter.newReference wraps it.
         */
        public IObj build(){
           return obj(map);
        }

        public MapFactory putAll(Map map){
            //noinspection unchecked  为执行了对键值对的转换
            this.map.putAll(map);
            return this;
        }
    }

    /**
     * Prints a format and argument list for a nested structure without calling into Python. The
     * first line prints true because a File[] counts as Object[] and would become a tuple.
     */
    public static void main(String[] args) {
        System.out.println(Object[].class.isInstance(new File[0]));
        ArrayList list = new ArrayList();
        list.add("listItemStr");
        HashMap map = new HashMap();
        map.put(1, "mapValue");
        map.put(null, "nullValue");
        map.put("ArrayKey", new Object[]{1, 2, "arrayValue"});
        list.add(map);
        StringBuilder sb = new StringBuilder();
        List argLi = new ArrayList();
        // The map's entries appear in HashMap order, and its Object[] value encodes as "(i,i,s)".
        build$PyObjFormat(list, sb, argLi);
        System.out.println(sb);
        System.out.println(argLi);
    }

}
