package com.belvodex.syh.http;

import org.junit.After;
import org.junit.Before;

import backend.Backend;

/** Tests that each start with a fresh replacement server (the app pointed at it). */
public abstract class ServerPerTest extends TestSupport {
	protected Backend backend;

	@Before
	public void startServer() throws Exception {
		backend = startBackend();
	}

	@After
	public void stopServer() {
		stopBackend(backend);
	}
}
