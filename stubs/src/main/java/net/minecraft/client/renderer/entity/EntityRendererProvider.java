// Stand-in for Minecraft 1.20.1's EntityRendererProvider: only what the quaderio mod and the host use.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context ctx);

    class Context {
        private static final ModelManager MODELS = new ModelManager();

        /** Bakes a registered layer; an unregistered vanilla layer is an empty part, any other throws. */
        public ModelPart m_174023_(ModelLayerLocation layer) {
            LayerDefinition def = EntityRenderers.LAYER_DEFINITIONS.get(layer);
            if (def != null) return def.bake();
            if (layer.model().m_135827_().equals("minecraft")) return new ModelPart(java.util.List.of(), java.util.Map.of());
            throw new IllegalArgumentException("No model for layer " + layer);
        }

        public ModelManager m_266367_() { return MODELS; }
    }
}
