/*
 * Exercises the wrappers for Python's iterator, callable, sequence, object, number and mapping
 * protocols against one shared interpreter. Each test defines its Python values with ctx.run,
 * fetches them from the main scope, drives the wrapper methods and compares the results after
 * conversion back to Java values. Names carry a per-test prefix because all tests write into the
 * same global scope. Counts read with sys.getrefcount check that wrapping and in-place operations
 * leave a Python object's count where it started.
 */
package com.vellelia.binding.j4py;

import com.vellelia.binding.j4py.j2p.IFunc;
import com.vellelia.binding.j4py.j2p.IMap;
import com.vellelia.binding.j4py.j2p.INum;
import com.vellelia.binding.j4py.j2p.IObj;
import com.vellelia.binding.j4py.j2p.ISeq;
import com.vellelia.binding.j4py.j2p.PyKWArgs;
import com.vellelia.binding.j4py.j2p.PyOccurredException;
import com.vellelia.binding.j4py.j2p.env.J2PyConverter;
import com.vellelia.binding.j4py.j2p.env.PyContext;
import com.vellelia.binding.j4py.j2p.obj.PyObj;
import com.vellelia.binding.j4py.j2p.obj.PyObjectProtocol;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProtocolTest {
    final PyContext ctx = TestPython.ctx();
    final J2PyConverter j2py = ctx.getJ2Py();
    final IMap scope = ctx.getInterpreter().getScope();

    /**
     * Drains the object's Python iterator into a Java list, so a Python error raised mid-iteration
     * reaches the caller as an exception.
     */
    private List collect(IObj obj) {
        List values = new ArrayList();
        for (Object o : obj.toIterator().toValue()) values.add(o);
        return values;
    }

    /**
     * Stores sys.getrefcount of a global in scope and reads it back; the count includes
     * getrefcount's own argument, so only equal readings before and after are compared.
     */
    private long refs(String name) {
        ctx.run("import sys\nrefs = sys.getrefcount(%s)", name);
        return scope.getItem("refs").toValue();
    }

    @Test
    void iterationEndsAtTheEnd() {
        ctx.run("it_list = [1, 2, 3]\nit_gen = (i * i for i in range(3))\n"
                + "def it_fail():\n    yield 1\n    raise ValueError('broken')\nit_bad = it_fail()");
        // Baseline taken before wrapping: the try-with-resources closes the wrapper, after which
        // the count must return to it.
        long refs = refs("it_list");
        try (IObj list = scope.getItem("it_list")) {
            assertEquals(Arrays.asList(1L, 2L, 3L), collect(list));
        }
        assertEquals(refs, refs("it_list"));
        assertEquals(Arrays.asList(0L, 1L, 4L), collect(scope.getItem("it_gen")));
        // The generator yields 1 before raising, so the ValueError arrives mid-iteration rather
        // than at the start.
        PyOccurredException e = assertThrows(PyOccurredException.class, () -> collect(scope.getItem("it_bad")));
        assertTrue(e.getMessage().contains("ValueError"), e.getMessage());
    }

    @Test
    void callableAppliesAsBiFunction() {
        ctx.run("def call_f(a, b=2): return a * b");
        IFunc f = scope.getItem("call_f").toFunc();
        // Positional arguments go in a list and keywords in a map; with null keywords b keeps its
        // default, giving 3 * 2 = 6, while b=5 gives 15.
        assertEquals(6L, f.toValue().apply(Arrays.asList(3), null));
        assertEquals(15L, f.toValue().apply(Arrays.asList(3), Collections.singletonMap("b", 5)));
    }

    /**
     * Arguments marked PyKWArgs are passed by the given keyword name; with hasDefault, a null lets
     * Python's own default apply, as the 'hi bob.' call shows.
     */
    public interface Greeter {
        String greet(String greeting, @PyKWArgs("name") String who,
                     @PyKWArgs(value = "punct", hasDefault = true) String punct);
    }

    @Test
    void pythonObjectActsAsJavaInterface() {
        ctx.run("class CastGreeter:\n    def greet(self, greeting, name, punct='.'):\n"
                + "        return greeting + ' ' + name + punct\ncast_g = CastGreeter()");
        IObj obj = scope.getItem("cast_g");
        Greeter greeter = obj.cast2Java(Greeter.class);
        assertEquals("hello bob!", greeter.greet("hello", "bob", "!"));
        assertEquals("hi bob.", greeter.greet("hi", "bob", null));
        // Converting the proxy back yields the very wrapper it was cast from.
        assertSame(obj, j2py.obj(greeter));
    }

    @Test
    void sequenceProtocol() {
        ctx.run("seq_l = [1, 2, 3]");
        ISeq seq = scope.getItem("seq_l").toSeq();
        // A one-element tuple (4,), used later as a replacement slice.
        ISeq four = j2py.tuple(4);
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), seq.concat(j2py.obj(Arrays.asList(4))).toValue());
        assertEquals(6, seq.repeat(2).size());
        assertTrue(seq.in(j2py.intObj(2)) && seq.contains(j2py.intObj(3)));
        assertFalse(seq.contains(j2py.intObj(9)));
        // The cast to Object selects the Object overload of assertEquals for the generic result.
        assertEquals(2L, (Object) seq.getItem(1).toValue());
        assertEquals(Arrays.asList(2L, 3L), seq.getSlice(1, 3).toValue());
        assertEquals("(1, 2, 3)", seq.tuple().repr().toValue());
        // inPlaceConcat must leave seq_l's reference count unchanged.
        long refs = refs("seq_l");
        seq.inPlaceConcat(j2py.obj(Arrays.asList(4)));
        assertEquals(refs, refs("seq_l"));
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), seq.toValue());
        // Trace: [1,2,3,4] becomes [0,2,3,4] after setItem, then [0,4,4] after setSlice with (4,),
        // then [0,4] after delItem(2); each call reports true on success.
        assertTrue(seq.setItem(0, j2py.intObj(0)) && seq.setSlice(1, 3, four) && seq.delItem(2));
        assertEquals(Arrays.asList(0L, 4L), seq.list().toValue());
        // Repeating gives [0,4,0,4], and deleting slice 0..1 leaves [4,0,4].
        seq.inPlaceRepeat(2);
        assertTrue(seq.delSlice(0, 1));
        assertEquals(Arrays.asList(4L, 0L, 4L), seq.toValue());
    }

    @Test
    void objectProtocol() {
        ctx.run("class ObjP:\n    def __init__(self):\n        self.a = 1\nobj_p = ObjP()\nobj_l = [3, 1, 2, 1]");
        IObj o = scope.getItem("obj_p");
        assertTrue(o.hasAttr("a") && !o.hasAttr("b") && ((PyObjectProtocol) o).isTrue() && !((PyObjectProtocol) o).not());
        o.setAttr("b", j2py.str("x"));
        assertEquals("x", o.getAttr("b").toValue());
        // A plain instance converts to a PyObj carrying its class string and its instance dict as
        // a Java map.
        PyObj value = o.toValue();
        assertEquals("<class '__main__.ObjP'>", value.get__class__());
        Map<String, Object> dict = new HashMap<>();
        dict.put("a", 1L);
        dict.put("b", "x");
        assertEquals(dict, value.get__dict__());
        assertTrue(o.isInstance(scope.getItem("ObjP")));
        assertEquals("<class '__main__.ObjP'>", o.type().str().toValue());
        assertTrue(ctx.getPyConst().boolType.isSubclass(ctx.getPyConst().intType));
        assertTrue(((List) o.dir().toValue()).containsAll(Arrays.asList("a", "b", "__init__")));
        // The hash of an int equals the int itself, here for 5 and 2^40.
        assertEquals(5, j2py.intObj(5).hash());
        assertEquals(1L << 40, j2py.obj(1L << 40).hash());
        // A statement-only run returns None, which converts to null.
        assertNull(ctx.run("pass").toValue());

        IObj l = scope.getItem("obj_l");
        // [3,1,2,1] holds 1 twice. Sorting gives [1,1,2,3], setting index 0 gives [0,1,2,3], and
        // deleting index 3 gives [0,1,2].
        assertEquals(2L, (Object) l.callMethod("count", j2py.intObj(1)).toValue());
        l.callMethod("sort");
        l.setItem(j2py.intObj(0), j2py.intObj(0));
        l.delItem(j2py.intObj(3));
        assertEquals(2L, (Object) l.getItem(j2py.intObj(2)).toValue());
        assertEquals(3, l.size());
        assertEquals("[0, 1, 2]", l.str().toValue());
        // Index 9 is past the end, so Python's error surfaces as PyOccurredException.
        assertThrows(PyOccurredException.class, () -> l.delItem(j2py.intObj(9)));
    }

    @Test
    void numberProtocol() {
        INum seven = j2py.intObj(7);
        IObj two = j2py.intObj(2);
        // Power gets None as its modulus, so it is plain 7 ** 2 = 49; ~7 is -8 and 7 ^ 2 is 5.
        List<IObj> results = Arrays.asList(seven.add(two), seven.subtract(two), seven.multiply(two),
                seven.floorDivide(two), seven.trueDivide(two), seven.remainder(two), seven.divmod(two),
                seven.power(two, ctx.getPyConst().none), seven.negative(), seven.positive(),
                j2py.intObj(-7).absolute(), seven.invert(), seven.lshift(two), seven.rshift(two),
                seven.and(two), seven.xor(two), seven.or(two));
        assertEquals("9 5 14 3 3.5 1 (3, 1) 49 -7 7 7 -8 28 1 2 5 7",
                results.stream().map(r -> (String) r.repr().toValue()).collect(Collectors.joining(" ")));
        // Long() truncates 2.7 to 2.
        assertEquals(2L, j2py.floatObj(2.7).Long().toValue());
        assertEquals(7.0, seven.Float().toValue());
        assertEquals(7L, seven.toValue());
        ctx.run("num_b = True");
        assertEquals(1L, (Object) scope.getItem("num_b").toValue());
        // After inPlaceAdd the same wrapper reads 9, so the operation's result replaces what the
        // wrapper holds.
        seven.inPlaceAdd(two);
        assertEquals(9L, seven.toValue());
        // Adding a str to an int raises TypeError in Python.
        assertThrows(PyOccurredException.class, () -> seven.inPlaceAdd(j2py.str("a")));
    }

    @Test
    void mappingProtocol() {
        IMap map = j2py.map().put("a", 1).put("b", 2).build().toMap();
        assertEquals(2, map.size());
        assertEquals(1L, (Object) map.getItem("a").toValue());
        // After adding c and removing a, the map is {b: 2, c: 3}, with keys in insertion order.
        assertTrue(map.setItem("c", j2py.intObj(3)) && map.delItem("a"));
        assertTrue(map.hasKey("b") && map.hasKey(j2py.str("c")) && !map.hasKey("a"));
        assertEquals(Arrays.asList("b", "c"), map.keys().toValue());
        assertEquals(Arrays.asList(2L, 3L), map.values().toValue());
        assertEquals(Arrays.asList(Arrays.asList("b", 2L), Arrays.asList("c", 3L)), map.items().toValue());
        Map<String, Long> expected = new HashMap<>();
        expected.put("b", 2L);
        expected.put("c", 3L);
        assertEquals(expected, map.toValue());
    }

    @Test
    void stringsCrossBothWays() {
        assertEquals("h\u00e9llo \u4e16\u754c", j2py.str("h\u00e9llo \u4e16\u754c").toValue());
        // The string is built from code points inside Python, so no source encoding is involved.
        ctx.run("str_u = 'caf' + chr(233) + ' ' + chr(0x4e16)");
        assertEquals("caf\u00e9 \u4e16", scope.getItem("str_u").toValue());
    }
}
