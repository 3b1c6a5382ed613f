/*
 * Checks that the Java-to-Python converter turns strings, each boxed number width, BigDecimal,
 * booleans, null, wrapped Python objects and nested collections into Python objects whose repr is
 * as expected. It also checks that the converter's main method prints a format string for its
 * sample.
 */
package com.vellelia.binding.j4py;

import com.vellelia.binding.j4py.j2p.IObj;
import com.vellelia.binding.j4py.j2p.env.J2PyConverter;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class J2PyConverterTest {
    final J2PyConverter j2py = TestPython.ctx().getJ2Py();

    /**
     * Converts through the shared context and reads Python's repr back as a Java string, so each
     * assertion compares Python syntax.
     */
    private String repr(Object value) {
        return j2py.obj(value).repr().toValue();
    }

    @Test
    void everyTypeFormatRowConverts() {
        assertEquals("'abc'", repr("abc"));
        assertEquals("7", repr(7));
        assertEquals("-8", repr((byte) -8));
        assertEquals("300", repr((short) 300));
        assertEquals("5000000000", repr(5000000000L));
        assertEquals("1.5", repr(1.5f));
        assertEquals("2.25", repr(2.25d));
        assertEquals("2.5", repr(new BigDecimal("2.5")));
        // Booleans come out as the ints 1 and 0, not as True and False.
        assertEquals("1", repr(true));
        assertEquals("0", repr(false));
        assertEquals("None", repr(null));
        assertNull(j2py.obj(null).toValue());
        IObj str = j2py.str("py");
        assertEquals("'py'", repr(str));
        assertEquals("'py'", repr(str.get$PyObj()));
        // A List becomes a Python list, an Object[] becomes a tuple and a Map becomes a dict,
        // converted recursively.
        assertEquals("[1, 'a', (1, None), {'k': [2.5]}]",
                repr(Arrays.asList(1, "a", new Object[]{true, null}, Collections.singletonMap("k", Arrays.asList(2.5)))));
    }

    @Test
    void mainPrintsTheFormatOfItsSample() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush pushes the printed text into the buffer, and the finally puts the real stream
        // back even if main throws.
        System.setOut(new PrintStream(buffer, true));
        try {
            J2PyConverter.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String printed = buffer.toString();
        assertTrue(printed.contains("[s,{") && printed.contains("i:s") && printed.contains("s:(i,i,s)"), printed);
    }
}
