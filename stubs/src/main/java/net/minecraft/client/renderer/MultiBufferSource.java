// Stand-in for Minecraft's MultiBufferSource: hands out a vertex consumer per render type; BufferSource records them.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** Buffers vertices per render type until a batch is ended, then counts them as drawn. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, List<float[]>> pending = new LinkedHashMap<>();
        private final Map<RenderType, Integer> drawn = new HashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            List<float[]> list = pending.computeIfAbsent(type, t -> new ArrayList<>());
            return (x, y, z, r, g, b, a, u, v, overlay, light, nx, ny, nz) ->
                    list.add(new float[]{x, y, z, r, g, b, a, u, v, overlay, light, nx, ny, nz});
        }

        public void m_109912_(RenderType type) {
            List<float[]> list = pending.remove(type);
            if (list != null) drawn.merge(type, list.size(), Integer::sum);
        }

        public void m_109911_() {
            for (RenderType type : List.copyOf(pending.keySet())) m_109912_(type);
        }

        /** Vertices waiting in the batch of this type. */
        public List<float[]> pending(RenderType type) {
            return pending.getOrDefault(type, List.of());
        }

        /** Vertices flushed so far for this type. */
        public int drawn(RenderType type) {
            return drawn.getOrDefault(type, 0);
        }

        public Map<RenderType, Integer> drawnCounts() {
            return drawn;
        }
    }
}
