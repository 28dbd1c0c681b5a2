// Stand-in for Fabric Loader's ModInitializer entrypoint interface.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
