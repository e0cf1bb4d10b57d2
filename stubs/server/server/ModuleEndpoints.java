// Part of the backend replacement (see BackendServer): the endpoints of smart home, thermostat, footprint, electric vehicle, energy efficiency and the outages map (issue 11).
package server;

final class ModuleEndpoints {

	private ModuleEndpoints() {
	}

	static void register(final BackendServer server) {
	}
}
