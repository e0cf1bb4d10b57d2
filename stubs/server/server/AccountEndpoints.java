// Part of the backend replacement (see BackendServer): the endpoints of my account: profile, properties, payment methods, marketing preferences (issue 9).
package server;

final class AccountEndpoints {

	private AccountEndpoints() {
	}

	static void register(final BackendServer server) {
	}
}
