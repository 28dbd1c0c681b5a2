/*
 * Client setup: binds renderer constructors to the SUPERNOVA and EXPLOSION entity types from
 * ModEntities, then registers the supernova world renderer and the receiver that keeps
 * HiddenPlayersClient.HIDDEN in step with the server.
 */
package com.miterix;

import com.miterix.client.HiddenPlayersClient;
import com.miterix.entity.ExplosionRenderer;
import com.miterix.entity.SupernovaRenderer;
import com.miterix.entity.SupernovaWorldRenderer;
import com.miterix.init.ModEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

@Environment(EnvType.CLIENT)
public class PhoenixModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(ModEntities.SUPERNOVA,
                SupernovaRenderer::new);
        EntityRendererRegistry.register(ModEntities.EXPLOSION,
                ExplosionRenderer::new);

        SupernovaWorldRenderer.register();
        HiddenPlayersClient.register();
    }
}
