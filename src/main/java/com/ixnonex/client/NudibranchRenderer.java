/*
 * Draws nudibranchs with NudibranchModel and chooses a texture by the entity's hue. A static table
 * maps each NudibranchHue constant to a path built from its name, so picking a texture at render
 * time is one map read.
 */
package com.ixnonex.client;

import com.ixnonex.entity.NudibranchEntity;
import com.ixnonex.entity.NudibranchHue;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class NudibranchRenderer extends MobRenderer<NudibranchEntity, NudibranchModel<NudibranchEntity>> {
    private static final Map<NudibranchHue, ResourceLocation> TEXTURES = new EnumMap<>(NudibranchHue.class);

    static {
        // Runs once at class load and covers every hue: a hue whose getName returns "x" maps to
        // textures/entity/nudibranch/x.png.
        for (NudibranchHue hue : NudibranchHue.values()) {
            TEXTURES.put(hue, ResourceLocation.fromNamespaceAndPath(
                    "ixnonex", "textures/entity/nudibranch/" + hue.getName() + ".png"));
        }
    }

    public NudibranchRenderer(EntityRendererProvider.Context context) {
        // The part tree comes from ModModelLayers.NUDIBRANCH and must contain every name the
        // NudibranchModel constructor fetches. 0.2f is the shadow radius.
        super(context, new NudibranchModel<>(context.m_174023_(ModModelLayers.NUDIBRANCH)), 0.2f);
    }

    @Override
    public ResourceLocation m_5478_(NudibranchEntity nudibranch) {
        // The static block filled an entry for every NudibranchHue constant, so any non-null hue
        // the entity returns finds a texture.
        return TEXTURES.get(nudibranch.getHue());
    }
}
