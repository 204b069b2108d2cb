/*
 * Builds a cuttlefish from a mantle carrying a head, four fin segments per side, two arm plates
 * and two tentacles, and poses it each frame from age, look angles and the entity's display flag.
 * The head and its appendages are children of the mantle, so pitching the mantle carries them
 * along. createBodyLayer and the constructor must agree on every part name, including the numbered
 * fin names. Both branches of m_6973_ write every animated angle, so switching display on or off
 * never leaves a stale pose.
 */
package com.ixnonex.client;

import com.ixnonex.entity.CuttlefishEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Procedural cuttlefish. A row of fins along each side of the mantle ripples
 * as a traveling wave. Display mode opens the arms and fans the tentacles.
 */
public class CuttlefishModel<T extends CuttlefishEntity> extends HierarchicalModel<T> {

	/** Radians per segment of the fin wave. */
	private static final float LAG = 0.55F;
	/**
	 * This count controls both the fins built in createBodyLayer and the fins looked up in the
	 * constructor, and it also sets the fin spacing.
	 */
	private static final int SEGMENTS = 4;

	private final ModelPart root;
	private final ModelPart mantle;
	private final ModelPart head;

	private final ModelPart[] leftFin = new ModelPart[SEGMENTS];
	private final ModelPart[] rightFin = new ModelPart[SEGMENTS];

	private final ModelPart armsUpper;
	private final ModelPart armsLower;
	private final ModelPart tentacleLeft;
	private final ModelPart tentacleRight;

	public CuttlefishModel(ModelPart root) {
		this.root = root.m_171324_("root");
		this.mantle = this.root.m_171324_("mantle");
		this.head = mantle.m_171324_("head");

		this.armsUpper = head.m_171324_("arms_upper");
		this.armsLower = head.m_171324_("arms_lower");
		this.tentacleLeft = head.m_171324_("tentacle_left");
		this.tentacleRight = head.m_171324_("tentacle_right");

		for (int i = 0; i < SEGMENTS; i++) {
			leftFin[i] = mantle.m_171324_("fin_left_" + i);
			rightFin[i] = mantle.m_171324_("fin_right_" + i);
		}
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition parts = mesh.m_171576_();

		PartDefinition root = parts.m_171599_("root",
			CubeListBuilder.m_171558_(), PartPose.f_171404_);

		PartDefinition mantle = root.m_171599_("mantle",
			CubeListBuilder.m_171558_()
				.m_171514_(0, 0)
				.m_171481_(-3.0F, -2.0F, -4.0F, 6.0F, 4.0F, 11.0F),
			PartPose.m_171419_(0.0F, 20.0F, 0.0F));

		PartDefinition head = mantle.m_171599_("head",
			CubeListBuilder.m_171558_()
				.m_171514_(0, 16)
				.m_171481_(-2.5F, -1.5F, -4.0F, 5.0F, 3.0F, 4.0F),
			PartPose.m_171419_(0.0F, 0.0F, -4.0F));

		head.m_171599_("arms_upper",
			CubeListBuilder.m_171558_()
				.m_171514_(20, 16)
				.m_171481_(-2.0F, -1.0F, -4.0F, 4.0F, 1.0F, 4.0F),
			PartPose.m_171419_(0.0F, -0.5F, -4.0F));

		head.m_171599_("arms_lower",
			CubeListBuilder.m_171558_()
				.m_171514_(20, 22)
				.m_171481_(-2.0F, 0.0F, -4.0F, 4.0F, 1.0F, 4.0F),
			PartPose.m_171419_(0.0F, 0.5F, -4.0F));

		head.m_171599_("tentacle_left",
			CubeListBuilder.m_171558_()
				.m_171514_(38, 16)
				.m_171481_(-0.5F, -0.5F, -7.0F, 1.0F, 1.0F, 7.0F),
			PartPose.m_171419_(1.2F, 0.0F, -4.0F));

		head.m_171599_("tentacle_right",
			CubeListBuilder.m_171558_()
				.m_171514_(38, 16)
				.m_171480_()
				.m_171481_(-0.5F, -0.5F, -7.0F, 1.0F, 1.0F, 7.0F),
			PartPose.m_171419_(-1.2F, 0.0F, -4.0F));

		for (int i = 0; i < SEGMENTS; i++) {
			// The segments sit at z -3, -0.5, 2 and 4.5 along the mantle, which spans z -4 to 7.
			float z = -3.0F + i * 2.5F;
			mantle.m_171599_("fin_left_" + i,
				CubeListBuilder.m_171558_()
					.m_171514_(38, 26)
					.m_171481_(0.0F, -0.5F, -1.25F, 3.0F, 1.0F, 3.0F),
				PartPose.m_171419_(3.0F, 0.0F, z));

			mantle.m_171599_("fin_right_" + i,
				CubeListBuilder.m_171558_()
					.m_171514_(38, 26)
					.m_171480_()
					.m_171481_(-3.0F, -0.5F, -1.25F, 3.0F, 1.0F, 3.0F),
				PartPose.m_171419_(-3.0F, 0.0F, z));
		}

		return LayerDefinition.m_171565_(mesh, 64, 32);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
			float ageInTicks, float netHeadYaw, float headPitch) {
		boolean displaying = entity.isDisplaying();
		// Displaying more than doubles the wave speed (0.42 against 0.18 per tick) and roughly
		// doubles its size.
		float rate = displaying ? 0.42F : 0.18F;
		float amplitude = displaying ? 0.55F : 0.28F;

		// Traveling wave along each fin row — head segment leads, so the
		// motion reads as swimming rather than flapping.
		float phase = ageInTicks * rate;
		for (int i = 0; i < SEGMENTS; i++) {
			// Each segment trails the one before it by LAG, so segment 3 runs 3 × 0.55 = 1.65
			// radians behind segment 0; the right fin takes the negated value to mirror the left.
			float wave = Mth.m_14031_(phase - i * LAG) * amplitude;
			leftFin[i].f_104205_ = wave;
			rightFin[i].f_104205_ = -wave;
		}

		// Gentle head look-at, yaw and pitch only.
		head.f_104204_ = netHeadYaw * 0.017453292F * 0.35F;
		head.f_104203_ = headPitch * 0.017453292F * 0.3F;

		if (displaying) {
			// Display stance: mantle pitched, arms opened apart, two
			// tentacles fanned and swaying.
			mantle.f_104203_ = -0.35F + Mth.m_14031_(phase * 0.5F) * 0.08F;

			// The upper and lower arms take opposite angles from the same term, so they open and
			// close together, each swinging 0.5 to 0.9 away from level in opposite directions.
			armsUpper.f_104203_ = -0.7F - Mth.m_14031_(phase) * 0.2F;
			armsLower.f_104203_ = 0.7F + Mth.m_14031_(phase) * 0.2F;

			tentacleLeft.f_104204_ = 0.5F + Mth.m_14031_(phase * 0.8F) * 0.25F;
			// Copying the negated left angle keeps the two tentacles fanned symmetrically.
			tentacleRight.f_104204_ = -tentacleLeft.f_104204_;
		} else {
			// The resting sway runs from ageInTicks directly rather than from phase, so the
			// display rate doesn't change its speed.
			mantle.f_104203_ = Mth.m_14031_(ageInTicks * 0.08F) * 0.05F;

			armsUpper.f_104203_ = -0.15F;
			armsLower.f_104203_ = 0.15F;

			tentacleLeft.f_104204_ = 0.08F;
			tentacleRight.f_104204_ = -0.08F;
		}
	}

	@Override
	public ModelPart m_142109_() {
		return root;
	}
}
