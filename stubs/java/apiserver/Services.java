// Part of the stand-in API server (see ApiServer): which service answers for which API host.
package apiserver;

final class Services {
	static void registerAll() {
		// event services, group one

		// (keep this gap: the two groups are written apart)

		// event services, group two
	}
}
