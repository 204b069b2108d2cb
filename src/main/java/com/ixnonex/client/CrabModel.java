/*
 * Builds a crab from a body box with eyes, two claws and six legs, and poses it every frame from
 * the crab's walk and state. createBodyLayer defines named parts under one "root" part on a 64 by
 * 32 texture, and the constructor looks up those same names, so renaming a part in one place means
 * renaming it in the other. m_6973_ sets every animated angle and the body height on each call, so
 * no pose carries over between frames.
 */
package com.ixnonex.client;

import com.ixnonex.entity.CrabEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Procedural crab. Legs synthesize scuttle animation from walk
 * position/speed without a baked animation file.
 */
public class CrabModel<T extends CrabEntity> extends HierarchicalModel<T> {

	private final ModelPart root;
	private final ModelPart body;
	private final ModelPart rightClaw;
	private final ModelPart leftClaw;
	/**
	 * Index 0 is the front leg, 1 the middle and 2 the back, and m_6973_ relies on this order to
	 * give only the middle leg the opposite phase.
	 */
	private final ModelPart[] rightLegs;
	private final ModelPart[] leftLegs;
	private final ModelPart eyes;

	public CrabModel(ModelPart root) {
		this.root = root.m_171324_("root");
		this.body = this.root.m_171324_("body");
		this.rightClaw = body.m_171324_("right_claw");
		this.leftClaw = body.m_171324_("left_claw");
		this.eyes = body.m_171324_("eyes");
		this.rightLegs = new ModelPart[]{
			body.m_171324_("right_leg_front"),
			body.m_171324_("right_leg_mid"),
			body.m_171324_("right_leg_back")
		};
		this.leftLegs = new ModelPart[]{
			body.m_171324_("left_leg_front"),
			body.m_171324_("left_leg_mid"),
			body.m_171324_("left_leg_back")
		};
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition parts = mesh.m_171576_();

		PartDefinition root = parts.m_171599_("root",
			CubeListBuilder.m_171558_(), PartPose.f_171404_);

		PartDefinition body = root.m_171599_("body",
			CubeListBuilder.m_171558_()
				.m_171514_(0, 0)
				.m_171481_(-4.0F, -3.0F, -3.0F, 8.0F, 3.0F, 6.0F),
			PartPose.m_171419_(0.0F, 21.0F, 0.0F));

		body.m_171599_("eyes",
			CubeListBuilder.m_171558_()
				.m_171514_(58, 0)
				.m_171481_(-2.5F, -5.0F, -2.5F, 1.0F, 2.0F, 1.0F)
				.m_171514_(58, 0)
				.m_171481_(1.5F, -5.0F, -2.5F, 1.0F, 2.0F, 1.0F),
			PartPose.f_171404_);

		body.m_171599_("right_claw",
			CubeListBuilder.m_171558_()
				.m_171514_(30, 0)
				.m_171481_(-3.0F, -1.5F, -4.0F, 3.0F, 3.0F, 4.0F),
			PartPose.m_171423_(-4.0F, -1.0F, -3.0F, 0.0F, -0.4F, 0.0F));

		body.m_171599_("left_claw",
			CubeListBuilder.m_171558_()
				.m_171514_(30, 0)
				.m_171480_()
				.m_171481_(0.0F, -1.5F, -4.0F, 3.0F, 3.0F, 4.0F),
			PartPose.m_171423_(4.0F, -1.0F, -3.0F, 0.0F, 0.4F, 0.0F));

		// The body box runs from x -4 to -4 + 8 = 4, so the legs attach to its side faces, and z
		// -2, 0 and 2 place them front to back; the last argument is the rest angle that m_6973_
		// swings around.
		leg(body, "right_leg_front", -4.0F, -2.0F, -0.5F);
		leg(body, "right_leg_mid", -4.0F, 0.0F, -0.5F);
		leg(body, "right_leg_back", -4.0F, 2.0F, -0.5F);
		leg(body, "left_leg_front", 4.0F, -2.0F, 0.5F);
		leg(body, "left_leg_mid", 4.0F, 0.0F, 0.5F);
		leg(body, "left_leg_back", 4.0F, 2.0F, 0.5F);

		return LayerDefinition.m_171565_(mesh, 64, 32);
	}

	private static void leg(PartDefinition body, String name, float x, float z, float roll) {
		// A negative x marks the right side, so that cube spans x -4 to 0 and reaches outward,
		// while a left leg spans 0 to 4.
		boolean right = x < 0.0F;
		body.m_171599_(name,
			CubeListBuilder.m_171558_()
				.m_171514_(46, 0)
				.m_171481_(right ? -4.0F : 0.0F, 0.0F, -0.5F, 4.0F, 1.0F, 1.0F),
			PartPose.m_171423_(x, -1.0F, z, 0.0F, 0.0F, roll));
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
			float ageInTicks, float netHeadYaw, float headPitch) {
		// Scuttle: alternating leg waves driven by walk distance, scaled up
		// smoothly by walk speed so the legs don't pop between states.
		float walk = limbSwing * 1.4F;
		// Swing size ramps with walk speed and caps at 1: limbSwingAmount 0.1 gives 0.5, anything
		// from 0.2 up gives 1, and a still crab gives 0, which leaves the legs at their rest
		// angles of -0.5 and 0.5.
		float speed = Math.min(limbSwingAmount * 5.0F, 1.0F);
		for (int i = 0; i < 3; i++) {
			// Front and back legs share phase 0 and the middle leg is offset by pi, and the left
			// side adds a further pi, so each leg moves against its neighbour along the side and
			// against its partner across the body.
			float phase = (i == 1) ? 3.1415927F : 0.0F;
			rightLegs[i].f_104205_ = -0.5F + Mth.m_14089_(walk + phase) * 0.4F * speed;
			leftLegs[i].f_104205_ = 0.5F - Mth.m_14089_(walk + phase + 3.1415927F) * 0.4F * speed;
		}

		// Subtle eye look-at.
		eyes.f_104204_ = netHeadYaw * 0.017453292F * 0.5F;

		// Claws: raised when threatening (aggressive or having a target),
		// gentle idle sway otherwise.
		boolean threatened = entity.m_5912_() || entity.m_5448_() != null;
		// A threatened crab holds a fixed raised angle of -0.9; otherwise the claws sit near -0.1
		// and drift by at most 0.05 with age.
		float clawRise = threatened ? -0.9F : -0.1F + (Mth.m_14031_(ageInTicks * 0.08F) * 0.05F);
		rightClaw.f_104203_ = clawRise;
		leftClaw.f_104203_ = clawRise;
		rightClaw.f_104204_ = threatened ? -0.8F : -0.4F;
		leftClaw.f_104204_ = threatened ? 0.8F : 0.4F;

		// Idle breathing.
		body.f_104201_ = 21.0F + Mth.m_14031_(ageInTicks * 0.1F) * 0.2F;
	}

	@Override
	public ModelPart m_142109_() {
		return root;
	}
}
