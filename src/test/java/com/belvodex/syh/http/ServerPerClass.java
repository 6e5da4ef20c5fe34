package com.belvodex.syh.http;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import backend.Backend;

/** Tests that share one replacement server across the class's tests (the app pointed at it). */
public abstract class ServerPerClass extends TestSupport {
	protected static Backend backend;

	@BeforeClass
	public static void startServer() throws Exception {
		backend = startBackend();
	}

	@AfterClass
	public static void stopServer() {
		stopBackend(backend);
	}
}
