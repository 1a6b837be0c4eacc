// Stand-in for Minecraft 1.20.1's EntityRenderers, with plain names: the layers and providers EntityRenderersEvent collects, and the renderers the host builds.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRenderers {
    public static final Map<ModelLayerLocation, LayerDefinition> LAYER_DEFINITIONS = new LinkedHashMap<>();
    public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    public static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new LinkedHashMap<>();

    private EntityRenderers() {}

    /** Builds every registered renderer with a Context, as the game does on resource load. */
    public static Map<EntityType<?>, EntityRenderer<?>> createAll() {
        RENDERERS.clear();
        EntityRendererProvider.Context ctx = new EntityRendererProvider.Context();
        PROVIDERS.forEach((type, provider) -> {
            try {
                RENDERERS.put(type, provider.m_174009_(ctx));
            } catch (RuntimeException e) {
                throw new IllegalStateException("Failed to create renderer for " + type, e);
            }
        });
        return RENDERERS;
    }

    @SuppressWarnings("unchecked")
    public static <E extends Entity> EntityRenderer<? super E> get(EntityType<E> type) { return (EntityRenderer<? super E>) RENDERERS.get(type); }

    /** One frame of the entity by its type's renderer, yaw its own; false when the type has none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean render(Entity e, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        EntityRenderer r = RENDERERS.get(e.m_6095_());
        if (r != null) r.m_7392_(e, e.m_146908_(), partialTick, pose, buffers, light);
        return r != null;
    }
}
