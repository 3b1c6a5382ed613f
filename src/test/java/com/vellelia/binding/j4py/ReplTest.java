/*
 * Runs the REPL in a child JVM fed by a pipe. It checks the prompts, results and tracebacks, and
 * that execution continues after an error. Separately it checks that StdinRedirect copies
 * System.in into a file with line breaks intact.
 */
package com.vellelia.binding.j4py;

import com.vellelia.binding.j4py.j2p.env.Repl;
import com.vellelia.binding.j4py.sys.StdinRedirect;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ReplTest {

    @Test
    void consoleReadsPipedPython() throws Exception {
        Process repl = TestPython.java(Repl.class);
        // Closing the stream ends the child's input, after which the REPL must exit on its own
        // with status 0.
        try (OutputStream in = repl.getOutputStream()) {
            // The blank line ends the def block, and the body lines get the '... ' prompt.
            IOUtils.write("x = 6\ndef f(a):\n    return a * 7\n\nf(x)\n1/0\nprint('after')\n", in, StandardCharsets.UTF_8);
        }
        String out = IOUtils.toString(repl.getInputStream(), StandardCharsets.UTF_8);
        assertEquals(0, repl.waitFor(), out);
        assertTrue(out.contains(">>> ") && out.contains("... ") && out.contains("42\n") && out.contains("after\n"), out);
        // The division error prints a traceback, yet the REPL goes on to print 'after'.
        assertTrue(out.contains("Traceback (most recent call last)") && out.contains("ZeroDivisionError: division by zero"), out);
    }

    @Test
    void stdinRedirectKeepsLineBreaks() throws Exception {
        InputStream stdin = System.in;
        StdinRedirect redirect = new StdinRedirect();
        System.setIn(new ByteArrayInputStream("a\nb\n".getBytes(StandardCharsets.UTF_8)));
        try {
            // run reads the substituted System.in on this thread.
            redirect.run();
        } finally {
            System.setIn(stdin);
        }
        // redirectTo names the file holding what was read, and both newlines must survive.
        assertEquals("a\nb\n", FileUtils.readFileToString(new File(redirect.redirectTo()), StandardCharsets.UTF_8));
    }
}
