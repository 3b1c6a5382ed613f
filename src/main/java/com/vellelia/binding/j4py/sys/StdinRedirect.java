/*
 * Copies lines from the JVM's standard input into a temporary UTF-8 file on whatever thread runs
 * it; redirectTo returns that file's path.
 */
package com.vellelia.binding.j4py.sys;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Scanner;

import org.apache.commons.io.IOUtils;

public class StdinRedirect implements Runnable {
    final File stdin;

    public StdinRedirect() throws IOException {
        this.stdin = File.createTempFile("com.vellelia.yigo.pyjna-", ".stdin");
        stdin.deleteOnExit();
    }

    @Override
    public void run() {
        try (Scanner scan = new Scanner(System.in);
             FileOutputStream out = new FileOutputStream(stdin)) {
            // Blocks until a line arrives and stops at end of input; each line gets a \n and is
            // flushed, so readers of the file see it at once.
            while (scan.hasNextLine()) {
                String text = scan.nextLine() + "\n";

                IOUtils.write(text, out, "utf-8");
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public File getStdin() {
        return stdin;
    }

    public String redirectTo() {
        return stdin.getAbsolutePath();
    }
}
