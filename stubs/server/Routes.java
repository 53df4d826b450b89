// Part of the backend stand-in (stubs/server): the one list of route registrations; each part adds its own file's line.
package server;

final class Routes {

    private Routes() {
    }

    static void registerAll(StubServer server) {
        CasRoutes.register(server);
        BasebizRoutes.register(server);
        PushServer.register(server);
        PrintRoutes.register(server);
        LockRoutes.register(server);
        HandoverRoutes.register(server);
        ExceptRoutes.register(server);
    }
}
