/*
 * Builds and animates a manta ray whose wings are two-segment chains. Each outer wing is a child
 * of its inner wing, so its rotation adds on top of the inner flap. The per-frame override derives
 * the wing, body and tail motion from ageInTicks and lowers the flap amplitude while the entity
 * reports carrying. It also tilts the body by head pitch and opens the front lobes as
 * limbSwingAmount rises.
 */
package com.ixnonex.client;

import com.ixnonex.entity.MantaRayEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class MantaRayModel<T extends MantaRayEntity> extends HierarchicalModel<T> {
	private final ModelPart root;
	private final ModelPart body;
	private final ModelPart wingLeftInner;
	private final ModelPart wingLeftOuter;
	private final ModelPart wingRightInner;
	private final ModelPart wingRightOuter;
	private final ModelPart lobeLeft;
	private final ModelPart lobeRight;
	private final ModelPart tail;

	public MantaRayModel(ModelPart root) {
		this.root = root.m_171324_("root");
		this.body = this.root.m_171324_("body");
		this.wingLeftInner = this.body.m_171324_("wing_left_inner");
		// The outer wing is looked up on the inner wing, not the body, to match the nesting in
		// createBodyLayer.
		this.wingLeftOuter = this.wingLeftInner.m_171324_("wing_left_outer");
		this.wingRightInner = this.body.m_171324_("wing_right_inner");
		this.wingRightOuter = this.wingRightInner.m_171324_("wing_right_outer");
		this.lobeLeft = this.body.m_171324_("lobe_left");
		this.lobeRight = this.body.m_171324_("lobe_right");
		this.tail = this.body.m_171324_("tail");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshDefinition = new MeshDefinition();
		PartDefinition root = meshDefinition.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);
		PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
				.m_171514_(0, 0)
				.m_171481_(-3.0F, -1.0F, -5.0F, 6.0F, 2.0F, 10.0F), PartPose.m_171419_(0.0F, 20.0F, 0.0F));

		PartDefinition wingLeftInner = body.m_171599_("wing_left_inner", CubeListBuilder.m_171558_()
				.m_171514_(0, 14)
				.m_171481_(0.0F, -0.5F, -4.0F, 8.0F, 1.0F, 8.0F), PartPose.m_171419_(3.0F, 0.0F, 0.0F));
		wingLeftInner.m_171599_("wing_left_outer", CubeListBuilder.m_171558_()
				.m_171514_(0, 24)
				.m_171481_(0.0F, -0.5F, -3.0F, 8.0F, 1.0F, 6.0F), PartPose.m_171419_(8.0F, 0.0F, 0.0F));

		PartDefinition wingRightInner = body.m_171599_("wing_right_inner", CubeListBuilder.m_171558_()
				.m_171514_(0, 14)
				.m_171480_()
				.m_171481_(-8.0F, -0.5F, -4.0F, 8.0F, 1.0F, 8.0F), PartPose.m_171419_(-3.0F, 0.0F, 0.0F));
		// The right side mirrors the left, with negated x offsets and boxes built with m_171480_
		// applied.
		wingRightInner.m_171599_("wing_right_outer", CubeListBuilder.m_171558_()
				.m_171514_(0, 24)
				.m_171480_()
				.m_171481_(-8.0F, -0.5F, -3.0F, 8.0F, 1.0F, 6.0F), PartPose.m_171419_(-8.0F, 0.0F, 0.0F));

		body.m_171599_("lobe_left", CubeListBuilder.m_171558_()
				.m_171514_(36, 24)
				.m_171481_(-0.5F, -0.5F, -3.0F, 1.0F, 1.0F, 3.0F), PartPose.m_171419_(2.0F, 0.0F, -5.0F));
		body.m_171599_("lobe_right", CubeListBuilder.m_171558_()
				.m_171514_(36, 24)
				.m_171480_()
				.m_171481_(-0.5F, -0.5F, -3.0F, 1.0F, 1.0F, 3.0F), PartPose.m_171419_(-2.0F, 0.0F, -5.0F));

		body.m_171599_("tail", CubeListBuilder.m_171558_()
				.m_171514_(36, 32)
				.m_171481_(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 12.0F), PartPose.m_171419_(0.0F, -0.2F, 5.0F));

		return LayerDefinition.m_171565_(meshDefinition, 64, 64);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		float flap = ageInTicks * 0.08F;
		// Carrying lowers the flap amplitude from 0.34 to 0.16.
		float flapAmount = entity.isCarrying() ? 0.16F : 0.34F;
		float innerFlap = Mth.m_14031_(flap) * flapAmount;
		// The outer segment lags the inner one by 0.9 in phase and swings 1.6 times as far, an
		// amplitude of 0.544 when not carrying. It is added on top of the inner wing through the
		// parent chain.
		float outerFlap = Mth.m_14031_(flap - 0.9F) * flapAmount * 1.6F;

		this.wingLeftInner.f_104205_ = innerFlap;
		this.wingLeftOuter.f_104205_ = outerFlap;
		// The right-side rotations are negated so that both wings rise and fall together.
		this.wingRightInner.f_104205_ = -innerFlap;
		this.wingRightOuter.f_104205_ = -outerFlap;

		this.body.f_104205_ = Mth.m_14031_(flap + 1.5F) * 0.03F;
		// Head pitch in degrees is converted to radians and quartered, so 20 degrees tilts the
		// body by about 0.087 radians.
		this.body.f_104203_ = headPitch * 0.017453292F * 0.25F;

		// limbSwingAmount is multiplied by 6 and capped at 1, so any value from about 0.167 upward
		// opens the lobes fully. At 0.1 the factor is 0.6, which adds 0.3 to each lobe's spread.
		float chomp = Math.min(limbSwingAmount * 6.0F, 1.0F);
		float lobeFlutter = Mth.m_14031_(ageInTicks * 0.4F) * 0.15F;
		// The lobes rest at -0.25 and 0.25, and the flutter is applied with opposite signs on each
		// side.
		this.lobeLeft.f_104204_ = -0.25F - chomp * 0.5F + lobeFlutter;
		this.lobeRight.f_104204_ = 0.25F + chomp * 0.5F - lobeFlutter;
		// The tail follows the wing cycle at later phases: -1.8 for the side sway and -2.2 for the
		// f_104203_ swing around a base of 0.08.
		this.tail.f_104204_ = Mth.m_14031_(flap - 1.8F) * 0.12F;
		this.tail.f_104203_ = 0.08F + Mth.m_14031_(flap - 2.2F) * 0.05F;
	}

	@Override
	public ModelPart m_142109_() {
		return this.root;
	}
}
