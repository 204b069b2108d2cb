/*
 * Builds and animates a slender fish mesh: a body under root that carries a head with a jaw, a
 * tail and a fixed dorsal part, on a 64 by 32 texture. m_6973_ bends the body and tail from an
 * idle wave scaled by movement. It also tilts the whole fish by head pitch and opens the jaw from
 * f_20921_.
 */
package com.ixnonex.client;

import com.ixnonex.entity.BarracudaEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class BarracudaModel<T extends BarracudaEntity> extends HierarchicalModel<T> {
	private final ModelPart root;
	private final ModelPart body;
	private final ModelPart head;
	private final ModelPart jaw;
	private final ModelPart tail;
	private final ModelPart dorsal;

	public BarracudaModel(ModelPart part) {
		this.root = part.m_171324_("root");
		this.body = this.root.m_171324_("body");
		this.head = this.body.m_171324_("head");
		this.jaw = this.head.m_171324_("jaw");
		this.tail = this.body.m_171324_("tail");
		this.dorsal = this.body.m_171324_("dorsal");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_()
				.m_171599_("root", CubeListBuilder.m_171558_(), PartPose.f_171404_);

		PartDefinition body = root.m_171599_("body",
				CubeListBuilder.m_171558_().m_171514_(0, 0)
						.m_171481_(-1.5f, -2.0f, -7.0f, 3.0f, 4.0f, 14.0f),
				PartPose.m_171419_(0.0f, 20.0f, 0.0f));

		PartDefinition head = body.m_171599_("head",
				CubeListBuilder.m_171558_().m_171514_(36, 0)
						.m_171481_(-1.5f, -1.5f, -5.0f, 3.0f, 3.0f, 5.0f),
				PartPose.m_171419_(0.0f, 0.0f, -7.0f));

		head.m_171599_("jaw",
				CubeListBuilder.m_171558_().m_171514_(36, 10)
						.m_171481_(-1.5f, 0.0f, -4.0f, 3.0f, 1.0f, 4.0f),
				PartPose.m_171419_(0.0f, 1.0f, 0.0f));

		body.m_171599_("tail",
				CubeListBuilder.m_171558_().m_171514_(0, 19)
						.m_171481_(-0.5f, -2.5f, 0.0f, 1.0f, 5.0f, 5.0f),
				PartPose.m_171419_(0.0f, 0.0f, 7.0f));

		body.m_171599_("dorsal",
				CubeListBuilder.m_171558_().m_171514_(14, 19)
						.m_171481_(-0.5f, -3.0f, 0.0f, 1.0f, 3.0f, 3.0f),
				PartPose.m_171423_(0.0f, -2.0f, -1.0f, -0.25f, 0.0f, 0.0f));

		return LayerDefinition.m_171565_(mesh, 64, 32);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
			float netHeadYaw, float headPitch) {
		float drift = ageInTicks * 0.18f;
		// drive runs from 0.15 at rest to 1.15 once limbSwingAmount reaches about 0.17. The fish
		// therefore still sways when idle, and tail swing grows from about 0.08 to 0.63.
		float drive = 0.15f + Math.min(limbSwingAmount * 6.0f, 1.0f);
		// Pitch goes on root rather than body so that head, tail and dorsal tilt together, at half
		// the head pitch.
		this.root.f_104203_ = headPitch * ((float) Math.PI / 180) * 0.5f;
		this.body.f_104204_ = Mth.m_14031_(drift) * 0.05f * drive;
		this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180) * 0.3f;
		// The -0.9 phase makes the tail lag behind the body's sway, sending a wave along the fish.
		this.tail.f_104204_ = Mth.m_14031_(drift - 0.9f) * 0.55f * drive;

		float bite = Mth.m_14031_(entity.f_20921_ * (float) Math.PI);
		// The jaw rests nearly shut at 0.05 and reaches 0.55 when bite is 1.
		this.jaw.f_104203_ = 0.05f + bite * 0.5f;
	}

	@Override
	public ModelPart m_142109_() {
		return this.root;
	}
}
