/*
 * A JUnit rule that wraps each test in an ApiServer: before starts it, serve replaces it, and
 * after clears tickets.apiServer and stops it. Port 0 gives each start a new port, so every start
 * is followed by writing that server's base URL into the property.
 */
package testsupport;

import org.junit.rules.ExternalResource;

import apiserver.ApiServer;

/**
 * Runs the API stand-in on a free loopback port with the shipped events file and points
 * NetworkClient at it for the test.
 */
public class StandInServer extends ExternalResource {
	private ApiServer server;

	@Override
	protected void before() throws Throwable {
		server = ApiServer.start(0, "stubs/events.json");
		System.setProperty("tickets.apiServer", server.getBaseUrl());
	}

	/** Serves another events file from here to the end of the test. */
	public void serve(String eventsFile) throws Exception {
		server.stop();
		server = ApiServer.start(0, eventsFile);
		System.setProperty("tickets.apiServer", server.getBaseUrl());
	}

	@Override
	protected void after() {
		System.clearProperty("tickets.apiServer");
		server.stop();
	}
}
