/*
 * Renders octopuses with OctopusModel, picks a texture by the entity's hue, and adds a held-item
 * layer that uses the model's arm placement. The static block builds the textures once, one for
 * each OctopusHue value, so each frame's lookup is a single map read.
 */
package com.ixnonex.client;

import com.ixnonex.entity.OctopusEntity;
import com.ixnonex.entity.OctopusHue;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class OctopusRenderer extends MobRenderer<OctopusEntity, OctopusModel<OctopusEntity>> {
    /**
     * An EnumMap keyed by hue; the static block fills it for every constant, so each hue has an
     * entry.
     */
    private static final Map<OctopusHue, ResourceLocation> TEXTURES = new EnumMap<>(OctopusHue.class);

    static {
        for (OctopusHue hue : OctopusHue.values()) {
            // Paths follow textures/entity/octopus/<name>.png, so each hue's getName must match
            // its file name.
            TEXTURES.put(hue, ResourceLocation.fromNamespaceAndPath(
                    "ixnonex", "textures/entity/octopus/" + hue.getName() + ".png"));
        }
    }

    public OctopusRenderer(EntityRendererProvider.Context context) {
        super(context, new OctopusModel<>(context.m_174023_(ModModelLayers.OCTOPUS)), 0.4F);
        // ItemInHandLayer requires an ArmedModel, which OctopusModel is; its m_6002_ places held
        // items at arm 0.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(OctopusEntity entity) {
        return TEXTURES.get(entity.getHue());
    }
}
