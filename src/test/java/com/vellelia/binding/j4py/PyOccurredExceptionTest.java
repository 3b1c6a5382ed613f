/*
 * Checks that Python errors from running code and from attribute lookup become
 * PyOccurredException, and that the interpreter keeps working afterwards. It also checks how a
 * number wrapper reads values that are not ints.
 */
package com.vellelia.binding.j4py;

import com.vellelia.binding.j4py.j2p.INum;
import com.vellelia.binding.j4py.j2p.IObj;
import com.vellelia.binding.j4py.j2p.PyOccurredException;
import com.vellelia.binding.j4py.j2p.env.PyContext;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PyOccurredExceptionTest {
    final PyContext ctx = TestPython.ctx();

    @Test
    void pythonErrorsBecomeExceptions() {
        PyOccurredException e = assertThrows(PyOccurredException.class, () -> ctx.run("1/0"));
        // The message is the exception class's repr, a colon with no space, then the error text.
        assertTrue(e.getMessage().startsWith("<class 'ZeroDivisionError'>:division by zero"), e.getMessage());

        ctx.run("class G: pass\ng = G()");
        IObj g = ctx.getInterpreter().getScope().getItem("g");
        e = assertThrows(PyOccurredException.class, () -> g.getAttr("missing"));
        assertTrue(e.getMessage().startsWith("<class 'AttributeError'>:'G' object has no attribute 'missing'"), e.getMessage());

        // A later run succeeding shows the error did not stay pending.
        ctx.run("y = 3");
        assertEquals(3L, (Object) ctx.getInterpreter().getScope().getItem("y").toValue());
    }

    @Test
    void getNumFallsBackFromLongToFloat() {
        ctx.run("import decimal\nd = decimal.Decimal('2.5')\nc = 1+2j");
        INum d = ctx.getInterpreter().getScope().getItem("d").toNum();
        // Decimal('2.5') reads as 2, since the integer conversion truncates.
        assertEquals(2L, d.toValue());
        INum c = ctx.getInterpreter().getScope().getItem("c").toNum();
        // A complex number converts neither to int nor to float, so reading it fails with
        // TypeError.
        PyOccurredException e = assertThrows(PyOccurredException.class, c::toValue);
        assertTrue(e.getMessage().contains("TypeError"), e.getMessage());
    }
}
