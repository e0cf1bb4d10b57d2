// Part of the backend replacement (see BackendServer): the endpoints of billing: bill dashboard, pay bill, payments and history, recurring payment, budget my bill (issue 8).
package server;

final class BillingEndpoints {

	private BillingEndpoints() {
	}

	static void register(final BackendServer server) {
	}
}
