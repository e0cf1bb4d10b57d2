// Part of the backend replacement (see BackendServer): the endpoints of the dashboard, the drawer and footer, settings and usage rates (issue 6).
package server;

final class DashboardEndpoints {

	private DashboardEndpoints() {
	}

	static void register(final BackendServer server) {
	}
}
