// Part of the backend replacement (see BackendServer): the endpoints of notifications, Connect Me, service requests and attachments (issue 10).
package server;

final class MessageEndpoints {

	private MessageEndpoints() {
	}

	static void register(final BackendServer server) {
	}
}
