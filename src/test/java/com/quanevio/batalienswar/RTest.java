/*
 * Compiles the R.java under target into its own folder, loads it in isolation, and checks that
 * every public field of its nested classes holds the same value as in the R already on the test
 * classpath.
 */
package com.quanevio.batalienswar;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import javax.tools.ToolProvider;
import org.junit.Test;

public class RTest {
	@Test
	public void aaptGivesEveryResourceTheIdInR() throws Exception {
		File classes = new File("target/aapt-classes");
		classes.mkdirs();
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
				"-d", classes.getPath(), "target/com/quanevio/batalienswar/R.java"));
		// A null parent stops delegation to the test classpath, so this loader returns the freshly
		// compiled R.
		try (URLClassLoader aapt = new URLClassLoader(new URL[] {classes.toURI().toURL()}, null)) {
			assertEquals(ids(R.class), ids(aapt.loadClass(R.class.getName())));
		}
	}

	private static Map<String, Object> ids(Class<?> r) throws IllegalAccessException {
		Map<String, Object> ids = new TreeMap<>();
		for (Class<?> type : r.getClasses())
			for (Field field : type.getFields()) {
				Object id = field.get(null);
				// int[] values become text because array equality is by identity.
				ids.put(type.getSimpleName() + "." + field.getName(), id instanceof int[] ? Arrays.toString((int[]) id) : id);
			}
		return ids;
	}
}
