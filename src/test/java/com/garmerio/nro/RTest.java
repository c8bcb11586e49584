/*
 * Regenerates resource symbols with aapt into target, then checks that the resource names declared
 * in the compiled R class match exactly the entries aapt wrote to target/R.txt, ignoring their
 * values.
 */
package com.garmerio.nro;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TreeSet;
import org.junit.Test;

public class RTest {
    @Test
    public void eachIdNamesAShippedResource() throws Exception {
        Process aapt = new ProcessBuilder("aapt", "package", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", "target",
                "--output-text-symbols", "target").inheritIO().start();
        // A nonzero exit means aapt failed, so R.txt could be stale or missing.
        assertEquals(0, aapt.waitFor());
        TreeSet<String> ids = new TreeSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // Builds each id in R.txt's "int type name" prefix form so both sets compare
                // directly.
                ids.add("int " + type.getSimpleName() + " " + field.getName());
            }
        }
        TreeSet<String> shipped = new TreeSet<>();
        for (String line : Files.readAllLines(Path.of("target/R.txt"))) {
            // Drops the text after the last space, the value, so "int string app_name X" becomes
            // "int string app_name"; a line without a space makes substring throw.
            shipped.add(line.substring(0, line.lastIndexOf(' ')));
        }
        // Set equality ignores order and duplicates.
        assertEquals(ids, shipped);
    }
}
