package com.ixnonex.client;

import com.ixnonex.entity.SyngnathEntity;
import com.ixnonex.entity.SyngnathVariant;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * <p>Single model shared by all Syngnath variants. Variant-specific structure (leaf clutches,
 * crest, belly and snout tube) is toggled during animation setup so one layer definition covers
 * every variant. The tail curls continuously, the dorsal fin flutters, and the pectoral fins beat
 * gently in the water.</p>
 */
public class SyngnathModel<T extends SyngnathEntity> extends HierarchicalModel<T> {

    /**
     * Must equal the lengths of TAIL_WIDTH and TAIL_LENGTH, which are indexed by segment.
     */
    private static final int TAIL_SEGMENTS = 4;
    /**
     * Must equal the length of LEAF_POSES; the 3/3 body-tail split assumes six.
     */
    private static final int LEAVES = 6;

    /** Per-segment tail plate dimensions used by the part definitions. */
    private static final float[] TAIL_WIDTH = {2.0f, 1.7f, 1.4f, 1.1f};
    private static final float[] TAIL_LENGTH = {4.0f, 3.5f, 3.0f, 2.5f};

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart belly;
    private final ModelPart head;
    private final ModelPart crest;
    private final ModelPart snout;
    private final ModelPart tube;
    private final ModelPart dorsal;
    private final ModelPart pectoralLeft;
    private final ModelPart pectoralRight;
    private final ModelPart[] tail = new ModelPart[TAIL_SEGMENTS];
    private final ModelPart[] leaves = new ModelPart[LEAVES];

    /**
     * Part names and nesting must match createBodyLayer exactly, or the lookups below fail.
     */
    public SyngnathModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.body = this.root.m_171324_("body");
        this.belly = this.body.m_171324_("belly");
        this.head = this.body.m_171324_("head");
        this.crest = this.head.m_171324_("crest");
        this.snout = this.head.m_171324_("snout");
        this.tube = this.snout.m_171324_("tube");
        this.dorsal = this.body.m_171324_("dorsal");
        this.pectoralLeft = this.body.m_171324_("pectoral_left");
        this.pectoralRight = this.body.m_171324_("pectoral_right");
        for (int i = 0; i < TAIL_SEGMENTS; i++) {
            // Each tail segment hangs off the previous one, so rotations add up along the chain
            // and the tip curls furthest.
            this.tail[i] = (i == 0 ? body : this.tail[i - 1]).m_171324_("tail_" + i);
        }
        for (int i = 0; i < LEAVES; i++) {
            // Leaves 0 to 2 sit on the body and 3 to 5 on tail_0; this split must match the one in
            // createBodyLayer.
            ModelPart leafParent = i < 3 ? body : tail[0];
            this.leaves[i] = leafParent.m_171324_("leaf_" + i);
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(),
                PartPose.f_171404_);

        PartDefinition body = root.m_171599_("body",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-1.5f, 0.0f, -1.0f, 3.0f, 6.0f, 2.0f),
                PartPose.m_171419_(0.0f, 16.0f, 0.0f));

        body.m_171599_("belly",
                CubeListBuilder.m_171558_()
                        .m_171514_(48, 4).m_171481_(-1.5f, 0.0f, -2.0f, 3.0f, 3.0f, 2.0f),
                PartPose.m_171419_(0.0f, 2.0f, 0.0f));

        PartDefinition head = body.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 9).m_171481_(-1.5f, -3.0f, -1.5f, 3.0f, 3.0f, 3.0f),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // Crest atop the head; shown only on curled-tail variants.
        head.m_171599_("crest",
                CubeListBuilder.m_171558_()
                        .m_171514_(48, 0).m_171481_(-1.5f, -2.0f, 0.0f, 3.0f, 2.0f, 1.0f),
                PartPose.m_171423_(0.0f, -3.0f, 0.5f, -0.4f, 0.0f, 0.0f));

        PartDefinition snout = head.m_171599_("snout",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 16).m_171481_(-1.0f, -1.0f, -3.0f, 2.0f, 2.0f, 3.0f),
                PartPose.m_171423_(0.0f, -1.5f, -1.5f, 0.35f, 0.0f, 0.0f));

        // Tubular snout extension; hidden on curled-tail variants.
        snout.m_171599_("tube",
                CubeListBuilder.m_171558_()
                        .m_171514_(48, 14).m_171481_(-0.5f, -0.5f, -3.0f, 1.0f, 1.0f, 3.0f),
                PartPose.m_171419_(0.0f, 0.0f, -3.0f));

        body.m_171599_("dorsal",
                CubeListBuilder.m_171558_()
                        .m_171514_(14, 0).m_171481_(-0.5f, 0.0f, 0.0f, 1.0f, 5.0f, 3.0f),
                PartPose.m_171419_(0.0f, 1.0f, 1.0f));

        body.m_171599_("pectoral_left",
                CubeListBuilder.m_171558_()
                        .m_171514_(48, 10).m_171481_(0.0f, -1.0f, -0.5f, 3.0f, 2.0f, 1.0f),
                PartPose.m_171419_(1.5f, 1.0f, 0.0f));
        body.m_171599_("pectoral_right",
                CubeListBuilder.m_171558_()
                        .m_171514_(48, 10).m_171480_().m_171481_(-3.0f, -1.0f, -0.5f, 3.0f, 2.0f, 1.0f),
                PartPose.m_171419_(-1.5f, 1.0f, 0.0f));

        // Prehensile tail: stacked, tapering plates, each translated down the length of the
        // previous one so the chain curls naturally as it rotates.
        PartDefinition tailParent = body;
        for (int i = 0; i < TAIL_SEGMENTS; i++) {
            float w = TAIL_WIDTH[i];
            float len = TAIL_LENGTH[i];
            PartDefinition segment = tailParent.m_171599_("tail_" + i,
                    CubeListBuilder.m_171558_()
                            .m_171514_(22, i * 6).m_171481_(-w / 2.0f, 0.0f, -w / 2.0f, w, len, w),
                    PartPose.m_171419_(0.0f, i == 0 ? 6.0f : TAIL_LENGTH[i - 1], 0.0f));
            tailParent = segment;
        }

        // Leaf clutches: three on the body and three on the first tail segment; all are shown
        // only on leafy variants.
        for (int i = 0; i < LEAVES; i++) {
            float[] pose = LEAF_POSES[i];
            // tail_0 exists only because the tail loop above has already run, so that loop must
            // stay first.
            PartDefinition leafParent = i < 3 ? body : body.m_171597_("tail_0");
            leafParent.m_171599_("leaf_" + i,
                    CubeListBuilder.m_171558_()
                            .m_171514_(34, (i % 3) * 5).m_171481_(0.0f, -0.5f, -1.5f, 4.0f, 1.0f, 3.0f),
                    PartPose.m_171423_(pose[0], pose[1], pose[2], pose[3], pose[4], pose[5]));
        }

        // All texture offsets above must fit this 64 by 32 sheet.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    /**
     * Leaf transforms: {x, y, z, xRot, yRot, zRot}. The first three sit on the body, the rest on
     * the tail.
     */
    private static final float[][] LEAF_POSES = {
            {-1.5f, 1.0f, 0.0f, 0.0f, 0.0f, -1.1f},
            {1.5f, 2.5f, 0.0f, 0.0f, 0.0f, 1.3f},
            {-1.5f, 4.5f, 0.0f, 0.0f, 0.0f, -0.8f},
            {1.0f, 0.5f, 0.0f, 0.0f, 0.0f, 1.0f},
            {-1.0f, 2.0f, 0.0f, 0.0f, 0.0f, -1.4f},
            {0.0f, 3.5f, 1.0f, 0.9f, 0.0f, 0.0f}
    };

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        SyngnathVariant variant = entity.getVariant();

        // Variant-specific structure.
        boolean curledTail = variant.hasCurledTail();
        boolean leaves = variant.hasLeaves();
        // One model instance draws every entity, so each flag is set both ways on every frame;
        // setting only one way would leak a previous entity's look.
        crest.f_104207_ = curledTail;
        belly.f_104207_ = curledTail;
        tube.f_104207_ = !curledTail;
        for (ModelPart leaf : this.leaves) {
            leaf.f_104207_ = leaves;
        }

        // Tail: curls more while holding and on curled-tail variants, with a slow sway that
        // grows toward the tip.
        float grip = entity.isHolding() ? 1.0f : 0.25f;
        // Examples: a curled-tail variant gets 0.85 while holding and 0.625 otherwise; other
        // variants get 0.25 and 0.0625.
        float curl = curledTail ? 0.55f + grip * 0.3f : grip * 0.25f;
        float wave = Mth.m_14031_(ageInTicks * 0.08f) * 0.06f;
        for (int i = 0; i < TAIL_SEGMENTS; i++) {
            // The sway offset grows by segment, so the tip gets four times the first segment's;
            // because segments are nested, the rotations also add up down the chain. zRot is reset
            // to 0 every frame.
            tail[i].f_104203_ = curl + wave * (i + 1);
            tail[i].f_104205_ = 0.0f;
        }
        body.f_104203_ = wave * 0.5f;

        // Head: follow the look direction, with a different base pitch between variants.
        float base = curledTail ? 0.85f : 0.15f;
        // 0.017453292 is π/180, which converts degrees to radians; yaw follows at 40% and pitch at
        // 30%.
        head.f_104204_ = netHeadYaw * 0.017453292f * 0.4f;
        head.f_104203_ = base + headPitch * 0.017453292f * 0.3f;

        // Fins flutter.
        dorsal.f_104204_ = Mth.m_14031_(ageInTicks * 0.9f) * 0.35f;
        float pectoral = Mth.m_14031_(ageInTicks * 1.1f) * 0.5f;
        pectoralLeft.f_104204_ = pectoral;
        // The right fin takes the opposite yaw so both fins beat in mirror image.
        pectoralRight.f_104204_ = -pectoral;

        // Snout: fixed pitch per variant.
        snout.f_104203_ = curledTail ? 0.15f : 0.35f;

        // Leaf clutches sway.
        if (leaves) {
            for (int i = 0; i < LEAVES; i++) {
                // Each leaf sways around its own rest xRot. Adding i shifts the phase so the
                // leaves move out of step. Hidden leaves are not updated.
                this.leaves[i].f_104203_ = LEAF_POSES[i][3] + Mth.m_14031_(ageInTicks * 0.05f + i) * 0.05f;
            }
        }
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }
}
