// Stand-in for Minecraft's CollisionContext: who a shape is being asked for.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {
    };

    static CollisionContext m_82749_() {
        return EMPTY;
    }
}
