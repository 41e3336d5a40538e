package ralsanex.bay4lly;

/**
 * Loads the mod once for all tests, as Fabric does: the main entrypoint, then the client one.
 */
public final class TestMod {

    static {
        // Main entrypoint first, then client, as Fabric runs them.
        new CnpcsBBSAddon().onInitialize();
        new CnpcsBBSAddonClient().onInitializeClient();
    }

    /**
     * Empty on purpose. Calling it forces this class, and so the block above, to load.
     */
    public static void start() {
    }
}
