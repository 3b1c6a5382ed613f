package com.vellelia.binding.j4py;

import com.vellelia.binding.j4py.j2p.IFunc;
import com.vellelia.binding.j4py.j2p.IMap;
import com.vellelia.binding.j4py.j2p.IObj;
import com.vellelia.binding.j4py.j2p.ISeq;
import com.vellelia.binding.j4py.j2p.PyKWArgs;
import com.vellelia.binding.j4py.j2p.PyOccurredException;
import com.vellelia.binding.j4py.j2p.env.J2PyConverter;
import com.vellelia.binding.j4py.j2p.env.PyContext;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProtocolTest {
    final PyContext ctx = TestPython.ctx();
    final J2PyConverter j2py = ctx.getJ2Py();
    final IMap scope = ctx.getInterpreter().getScope();

    private List collect(IObj obj) {
        List values = new ArrayList();
        for (Object o : obj.toIterator().toValue()) values.add(o);
        return values;
    }

    @Test
    void iterationEndsAtTheEnd() {
        ctx.run("it_list = [1, 2, 3]\nit_gen = (i * i for i in range(3))\n"
                + "def it_fail():\n    yield 1\n    raise ValueError('broken')\nit_bad = it_fail()");
        assertEquals(Arrays.asList(1L, 2L, 3L), collect(scope.getItem("it_list")));
        assertEquals(Arrays.asList(0L, 1L, 4L), collect(scope.getItem("it_gen")));
        PyOccurredException e = assertThrows(PyOccurredException.class, () -> collect(scope.getItem("it_bad")));
        assertTrue(e.getMessage().contains("ValueError"), e.getMessage());
    }

    @Test
    void callableAppliesAsBiFunction() {
        ctx.run("def call_f(a, b=2): return a * b");
        IFunc f = scope.getItem("call_f").toFunc();
        assertEquals(6L, f.toValue().apply(Arrays.asList(3), null));
        assertEquals(15L, f.toValue().apply(Arrays.asList(3), Collections.singletonMap("b", 5)));
    }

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
        assertSame(obj, j2py.obj(greeter));
    }

    @Test
    void sequenceProtocol() {
        ctx.run("seq_l = [1, 2, 3]");
        ISeq seq = scope.getItem("seq_l").toSeq();
        ISeq four = j2py.tuple(4);
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), seq.concat(j2py.obj(Arrays.asList(4))).toValue());
        assertEquals(6, seq.repeat(2).size());
        assertTrue(seq.in(j2py.intObj(2)) && seq.contains(j2py.intObj(3)));
        assertFalse(seq.contains(j2py.intObj(9)));
        assertEquals(2L, (Object) seq.getItem(1).toValue());
        assertEquals(Arrays.asList(2L, 3L), seq.getSlice(1, 3).toValue());
        assertEquals("(1, 2, 3)", seq.tuple().repr().toValue());
        seq.inPlaceConcat(j2py.obj(Arrays.asList(4)));
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), seq.toValue());
        assertTrue(seq.setItem(0, j2py.intObj(0)) && seq.setSlice(1, 3, four) && seq.delItem(2));
        assertEquals(Arrays.asList(0L, 4L), seq.list().toValue());
        seq.inPlaceRepeat(2);
        assertTrue(seq.delSlice(0, 1));
        assertEquals(Arrays.asList(4L, 0L, 4L), seq.toValue());
    }
}
