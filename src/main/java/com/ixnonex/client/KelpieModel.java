package com.ixnonex.client;

import com.ixnonex.entity.KelpieEntity;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Sea-mount model for the kelpie: the mane turns to weed once it is revealed, and it never shows tack.
 */
public class KelpieModel<T extends KelpieEntity> extends SeaHorseMountModel<T> {

    public KelpieModel(ModelPart root) {
        super(root);
    }

    @Override
    protected boolean showsTack(T entity) {
        // Always false: a kelpie never shows tack.
        return false;
    }

    @Override
    protected boolean maneIsWeed(T entity) {
        // This keys off the same flag as KelpieRenderer's texture swap, so mane and texture change
        // together.
        return entity.isRevealed();
    }
}
