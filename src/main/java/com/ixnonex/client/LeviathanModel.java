/*
 * Builds and animates the leviathan's head model. createBodyLayer defines the part tree and a
 * 128x64 texture, and the constructor looks up the same named parts again. Each frame, the
 * override turns head angles, the swing value and the entity's coiling flag into part rotations.
 * The ring is added to the mesh root beside the "root" part, not under it, so it is outside the
 * tree that m_142109_ returns and is reached only through ring().
 */
package com.ixnonex.client;

import com.ixnonex.entity.LeviathanEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

// Head with animated jaw, frills and horns; the separate "ring" part is drawn by the renderer
// once per body segment.
public class LeviathanModel<T extends LeviathanEntity> extends HierarchicalModel<T> {
	/**
	 * This is the child named "root", not the mesh root passed in; the head and its children hang
	 * from it.
	 */
	private final ModelPart root;
	private final ModelPart head;
	private final ModelPart jaw;
	private final ModelPart frillLeft;
	private final ModelPart frillRight;
	private final ModelPart hornLeft;
	private final ModelPart hornRight;
	/**
	 * Looked up on the constructor's argument rather than on this.root, because createBodyLayer
	 * adds the ring as a sibling of "root".
	 */
	private final ModelPart ring;

	public LeviathanModel(ModelPart root) {
		this.root = root.m_171324_("root");
		this.head = this.root.m_171324_("head");
		this.jaw = this.head.m_171324_("jaw");
		this.frillLeft = this.head.m_171324_("frill_left");
		this.frillRight = this.head.m_171324_("frill_right");
		this.hornLeft = this.head.m_171324_("horn_left");
		this.hornRight = this.head.m_171324_("horn_right");
		this.ring = root.m_171324_("ring");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();
		// An empty pivot part. Everything except the ring is added under it.
		PartDefinition base = root.m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);

		// A 10x9x14 box that reaches forward to z -14 from a pivot at y 20. The jaw, frills and
		// horns are positioned relative to this pivot.
		PartDefinition headPart = base.m_171599_("head", CubeListBuilder.m_171558_()
				.m_171514_(0, 0).m_171481_(-5.0F, -5.0F, -14.0F, 10.0F, 9.0F, 14.0F),
				PartPose.m_171419_(0.0F, 20.0F, 0.0F));

		// Lower jaw, opened by the attack swing.
		headPart.m_171599_("jaw", CubeListBuilder.m_171558_()
				.m_171514_(0, 24).m_171481_(-4.5F, 0.0F, -13.0F, 9.0F, 3.0F, 13.0F),
				PartPose.m_171419_(0.0F, 4.0F, 0.0F));

		// Side frills; flared further while coiling.
		headPart.m_171599_("frill_left", CubeListBuilder.m_171558_()
				.m_171514_(0, 41).m_171481_(0.0F, -7.0F, -3.0F, 1.0F, 12.0F, 7.0F),
				PartPose.m_171423_(5.0F, -2.0F, -8.0F, 0.0F, 0.0F, -0.45F));
		// The right frill and the right horn reuse the left texture areas with m_171480_ applied.
		// Their pose x offsets and last rotations are the left values negated.
		headPart.m_171599_("frill_right", CubeListBuilder.m_171558_()
				.m_171514_(0, 41).m_171480_().m_171481_(-1.0F, -7.0F, -3.0F, 1.0F, 12.0F, 7.0F),
				PartPose.m_171423_(-5.0F, -2.0F, -8.0F, 0.0F, 0.0F, 0.45F));

		headPart.m_171599_("horn_left", CubeListBuilder.m_171558_()
				.m_171514_(24, 41).m_171481_(-1.0F, -10.0F, -1.0F, 2.0F, 10.0F, 2.0F),
				PartPose.m_171423_(3.0F, -5.0F, -6.0F, -0.35F, 0.0F, 0.3F));
		headPart.m_171599_("horn_right", CubeListBuilder.m_171558_()
				.m_171514_(24, 41).m_171480_().m_171481_(-1.0F, -10.0F, -1.0F, 2.0F, 10.0F, 2.0F),
				PartPose.m_171423_(-3.0F, -5.0F, -6.0F, -0.35F, 0.0F, -0.3F));

		// One body segment ring, drawn by the renderer once per part entity.
		root.m_171599_("ring", CubeListBuilder.m_171558_()
				.m_171514_(56, 0).m_171481_(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F)
				.m_171514_(56, 18).m_171481_(-0.5F, -8.0F, -3.0F, 1.0F, 4.0F, 6.0F),
				PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		// The ring's texture areas start at u 56, right of the head's 48-wide area at the origin.
		return LayerDefinition.m_171565_(mesh, 128, 64);
	}

	/**
	 * Exposes the ring so the renderer can draw it under its own pose for each segment.
	 */
	public ModelPart ring() {
		return this.ring;
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
						  float netHeadYaw, float headPitch) {
		// Angles arrive in degrees and are converted with pi/180, then cut to a quarter. A 40
		// degree look turns the head 10 degrees, about 0.175 radians.
		this.head.f_104204_ = netHeadYaw * 0.017453292F * 0.25F;
		this.head.f_104203_ = headPitch * 0.017453292F * 0.25F;
		// The jaw rests slightly open at 0.05 with no swing and opens to 0.65 when f_102608_ is 1.
		this.jaw.f_104203_ = 0.05F + this.f_102608_ * 0.6F;

		// Frills flare out while the serpent's coiling stance is held.
		float flare = entity.isCoiling() ? 0.35F : 0.0F;
		// A small shared wave of amplitude 0.05. It is applied with opposite signs on the left and
		// right so each pair moves in mirror image.
		float frillWave = Mth.m_14031_(ageInTicks * 0.06F) * 0.05F;
		// Flare pushes each frill further in its own outward direction. While coiling, the left
		// goes from -0.45 to -0.80 and the right from 0.45 to 0.80, before the wave is added.
		this.frillLeft.f_104205_ = -0.45F - flare + frillWave;
		this.frillRight.f_104205_ = 0.45F + flare - frillWave;
		// The horns get the same rest tilts as in createBodyLayer, plus the wave. These
		// assignments replace the built rotation every frame.
		this.hornLeft.f_104205_ = 0.3F + frillWave;
		this.hornRight.f_104205_ = -0.3F - frillWave;
	}

	@Override
	public ModelPart m_142109_() {
		return this.root;
	}
}
