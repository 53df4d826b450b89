// Part of the backend stand-in (stubs/server): the one list of route registrations; each part adds its own file's line.
package server;

final class Routes {

    private Routes() {
    }

    static void registerAll(StubServer server) {
        CasRoutes.register(server);
        BasebizRoutes.register(server);
        ColdStaffNewCarRoutes.register(server);
        PushServer.register(server);
        PrintRoutes.register(server);
        LockRoutes.register(server);
        StartRoutes.register(server);
        HandoverRoutes.register(server);
        UnloadSealTransferRoutes.register(server);
        AlContainerPassingCarRoutes.register(server);
        ExceptRoutes.register(server);
        BuildBagRoutes.register(server);
        TempBagPocketWineBoxRoutes.register(server);
        SortWarehouseRoutes.register(server);
        OutletRoutes.register(server);
        CageRoutes.register(server);
        QueryRoutes.register(server);
        DistrictRoutes.register(server);
        HighValueRoutes.register(server);
        BasicDataRoutes.register(server);
        KcRoutes.register(server);
        Dt900Routes.register(server);
        OmcsUnsealRoutes.register(server);
        BigCustomerRoutes.register(server);
        StorageRoutes.register(server);
    }
}
