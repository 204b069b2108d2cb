// Stand-in for Minecraft's EntityRendererProvider: builds a renderer from the context of baked layers and item renderers.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    class Context {
        private final Map<ModelLayerLocation, LayerDefinition> layers;
        private final ItemRenderer itemRenderer;
        private final ItemInHandRenderer itemInHandRenderer;

        public Context(Map<ModelLayerLocation, LayerDefinition> layers, ItemRenderer itemRenderer) {
            this.layers = layers;
            this.itemRenderer = itemRenderer;
            // Minecraft hands the context a shared ItemInHandRenderer. Here each context builds
            // its own around the given item renderer.
            this.itemInHandRenderer = new ItemInHandRenderer(itemRenderer);
        }

        /** Bakes a fresh part tree from the layer definition registered under this location. */
        public ModelPart m_174023_(ModelLayerLocation location) {
            LayerDefinition definition = layers.get(location);
            if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
            return definition.bakeRoot();
        }

        public ItemRenderer m_174025_() {
            return itemRenderer;
        }

        public ItemInHandRenderer m_234598_() {
            return itemInHandRenderer;
        }
    }
}
