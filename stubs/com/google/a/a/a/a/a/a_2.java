// Stand-in for the desugar runtime's throwable helper (com.google.a.a.a.a.a, not served) under the obfuscated name the app calls: b prints a stack trace.
package com.google.a.a.a.a.a;

public class a_2 {
	public static void b(Throwable t) {
		t.printStackTrace();
	}
}
