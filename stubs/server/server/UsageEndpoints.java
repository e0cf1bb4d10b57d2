// Part of the backend replacement (see BackendServer): the endpoints of the usage screens: power, water, gas, generation, usage alerts and compare spending (issue 7).
package server;

final class UsageEndpoints {

	private UsageEndpoints() {
	}

	static void register(final BackendServer server) {
	}
}
