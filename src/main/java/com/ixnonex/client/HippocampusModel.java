package com.ixnonex.client;

import com.ixnonex.entity.HippocampusEntity;

import net.minecraft.client.model.geom.ModelPart;

/**
 * Sea-mount model for the hippocampus: the tack shows while it is bridled, and its mane is never weed.
 */
public class HippocampusModel<T extends HippocampusEntity> extends SeaHorseMountModel<T> {

    public HippocampusModel(ModelPart root) {
        super(root);
    }

    @Override
    protected boolean showsTack(T entity) {
        // Tack follows the bridle flag alone, so an unbridled hippocampus renders bare.
        return entity.isBridled();
    }

    @Override
    protected boolean maneIsWeed(T entity) {
        // Always false, whatever the entity's state.
        return false;
    }
}
