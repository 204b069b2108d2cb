// Stand-in for Minecraft's client: local player, client level, screen, options and key mappings, input and frames.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public MultiPlayerGameMode f_91072_;
    public final Options f_91066_ = new Options();
    public final Font font = new Font();

    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final Camera camera = new Camera();
    private final Map<ModelLayerLocation, LayerDefinition> layerDefinitions = new LinkedHashMap<>();
    private final Map<EntityType<?>, EntityRendererProvider<?>> rendererProviders = new LinkedHashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final List<KeyMapping> modKeyMappings = new ArrayList<>();
    private final Set<Integer> keysDown = new HashSet<>();
    /** How far from the camera entities are drawn, in blocks. */
    private static final double ENTITY_RANGE = 64.0;
    /**
     * The GUI size is fixed at 427 by 240 here, and every screen is initialised with it; Minecraft
     * takes it from the window's scaled size.
     */
    private final int guiWidth = 427;
    private final int guiHeight = 240;
    private int renderedEntities;
    private double mouseX;
    private double mouseY;

    public static synchronized Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    // ---- screens

    public void m_91152_(Screen screen) {
        Screen old = f_91080_;
        if (old != null && old != screen) {
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Closing(old));
            old.m_7861_();
        }
        // Unlike Minecraft with Forge, no ScreenEvent.Opening is posted here, so a handler cannot
        // cancel or swap the new screen.
        f_91080_ = screen;
        if (screen != null) {
            KeyMapping.releaseAll();
            screen.m_6575_(this, guiWidth, guiHeight);
        }
    }

    // ---- world

    /**
     * The client joins as the given server player: a LocalPlayer in the client level mirrors it, the
     * game mode forwards its actions, and menus the server opens for it come back as screens.
     */
    public LocalPlayer joinWorld(ServerPlayer serverPlayer) {
        if (f_91074_ != null) disconnect();
        f_91073_ = new ClientLevel(serverPlayer.m_9236_());
        f_91074_ = new LocalPlayer(f_91073_, serverPlayer, serverPlayer.f_8924_.m_129889_().list());
        f_91072_ = new MultiPlayerGameMode(this);
        NetworkHooks.localPlayerOnServer = () -> f_91074_ == null ? null : f_91074_.serverPlayer();
        NetworkHooks.clientMenuOpener = (windowId, type, title, extraData) -> {
            if (f_91074_ != null) {
                f_91074_.openMirroredMenu(IForgeMenuType.createWithData(type, windowId, f_91074_.m_150109_(), extraData), title);
            }
        };
        return f_91074_;
    }

    public void disconnect() {
        if (f_91074_ != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
        m_91152_(null);
        f_91074_ = null;
        f_91073_ = null;
        f_91072_ = null;
        NetworkHooks.localPlayerOnServer = () -> null;
        NetworkHooks.clientMenuOpener = null;
    }

    /** One client tick: start event, the local player's mirror and key bindings, end event. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91074_ != null) {
            f_91074_.syncWithServer();
            if (f_91080_ == null) handleKeybinds();
            f_91072_.tick(f_91074_);
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, f_91074_));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, f_91074_));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void handleKeybinds() {
        while (f_91066_.keyInventory.m_90859_()) m_91152_(new InventoryScreen(f_91074_));
        while (f_91066_.f_92094_.m_90859_()) f_91072_.dropSelected(f_91074_, isKeyDown(341) || isKeyDown(345));
        while (f_91066_.f_92096_.m_90859_()) {
            if (interactionAllowed(0)) f_91072_.startAttack(f_91074_);
        }
        while (f_91066_.f_92095_.m_90859_()) {
            if (interactionAllowed(1)) f_91072_.startUseItem(f_91074_);
        }
    }

    /** Posts the interaction event; a cancelled one still swings the arm unless told not to. */
    private boolean interactionAllowed(int button) {
        InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(button);
        if (!MinecraftForge.EVENT_BUS.post(event)) return true;
        if (event.shouldSwingHand()) f_91074_.m_6674_(InteractionHand.MAIN_HAND);
        return false;
    }

    // ---- input

    public boolean isKeyDown(int keyCode) {
        return keysDown.contains(keyCode);
    }

    public void keyPress(int keyCode, int scanCode, int modifiers) {
        keysDown.add(keyCode);
        if (f_91080_ != null) {
            Screen screen = f_91080_;
            if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(screen, keyCode, scanCode))) {
                // Forge also posts ScreenEvent.KeyPressed.Post when the screen leaves the key
                // unhandled; this stub posts only the Pre event.
                screen.m_7933_(keyCode, scanCode, modifiers);
            }
        } else {
            KeyMapping.set(new InputConstants.Key(InputConstants.Type.KEYSYM, keyCode), true);
        }
    }

    public void keyRelease(int keyCode) {
        keysDown.remove(keyCode);
        KeyMapping.set(new InputConstants.Key(InputConstants.Type.KEYSYM, keyCode), false);
    }

    public void charTyped(char codePoint) {
        // The modifiers are always passed as 0 here, whereas Minecraft passes the modifier keys
        // being held.
        if (f_91080_ != null) f_91080_.m_5534_(codePoint, 0);
    }

    public void mouseMove(double x, double y) {
        mouseX = x;
        mouseY = y;
    }

    public void mousePress(int button) {
        if (f_91080_ != null) {
            // No ScreenEvent.MouseButtonPressed events are posted here, unlike Forge, so handlers
            // never see or cancel clicks on a screen.
            f_91080_.m_6375_(mouseX, mouseY, button);
        } else {
            KeyMapping.set(new InputConstants.Key(InputConstants.Type.MOUSE, button), true);
        }
    }

    public void mouseRelease(int button) {
        // A release is never passed to the open screen here, while Minecraft calls the screen's
        // mouseReleased.
        KeyMapping.set(new InputConstants.Key(InputConstants.Type.MOUSE, button), false);
    }

    /** A wheel turn in game: unless a handler takes it, it moves the hotbar selection. */
    public void mouseScroll(double delta) {
        if (f_91080_ != null || f_91074_ == null) return;
        if (MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta))) return;
        if (delta == 0.0) return;
        var inventory = f_91074_.m_150109_();
        inventory.f_35977_ = Math.floorMod(inventory.f_35977_ - (int) Math.signum(delta), 9);
    }

    // ---- rendering

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public void registerLayer(ModelLayerLocation location, LayerDefinition definition) {
        layerDefinitions.put(location, definition);
    }

    public Map<ModelLayerLocation, LayerDefinition> layerDefinitions() {
        return Collections.unmodifiableMap(layerDefinitions);
    }

    public <T extends Entity> void registerRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        rendererProviders.put(type, provider);
        renderers.remove(type);
    }

    public Map<EntityType<?>, EntityRendererProvider<?>> rendererProviders() {
        return Collections.unmodifiableMap(rendererProviders);
    }

    public void registerKeyMapping(KeyMapping mapping) {
        if (!modKeyMappings.contains(mapping)) modKeyMappings.add(mapping);
    }

    public List<KeyMapping> keyMappings() {
        return Collections.unmodifiableList(modKeyMappings);
    }

    /** The renderer of this entity's type, built once from its provider. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<T> getEntityRenderer(T entity) {
        EntityRenderer<?> renderer = renderers.get(entity.m_6095_());
        if (renderer == null) {
            EntityRendererProvider<?> provider = rendererProviders.get(entity.m_6095_());
            if (provider == null) throw new IllegalStateException("No renderer for " + entity.m_6095_());
            renderer = provider.m_174009_(new EntityRendererProvider.Context(layerDefinitions, itemRenderer));
            renderers.put(entity.m_6095_(), renderer);
        }
        return (EntityRenderer<T>) renderer;
    }

    public <T extends Entity> void renderEntity(T entity, float partialTick, PoseStack poseStack, MultiBufferSource buffer) {
        // Every entity gets the same fixed packed light value here; Minecraft reads the light at
        // the entity's position.
        getEntityRenderer(entity).m_7392_(entity, entity.m_146908_(), partialTick, poseStack, buffer, 0xF000F0);
    }

    /** How many entities the last frame drew. */
    public int renderedEntities() {
        return renderedEntities;
    }

    /**
     * One frame: with the camera at the player's eyes, the entities in range that have a renderer, then
     * the world stages, then the open screen.
     */
    public GuiGraphics renderFrame(float partialTick) {
        if (f_91074_ != null && f_91073_ != null) {
            camera.setup(f_91074_, partialTick);
            PoseStack poseStack = new PoseStack();
            Vec3 eye = camera.m_90583_();
            // The client view shares its server level's world, so the entities it shows are both lists'.
            List<Entity> shown = new ArrayList<>(f_91073_.allEntities());
            if (f_91073_.mirrorOf() != null) shown.addAll(f_91073_.mirrorOf().allEntities());
            renderedEntities = 0;
            for (Entity entity : shown) {
                // Entities are culled only by a fixed 64-block radius here, not by Minecraft's
                // render distance and view frustum.
                if (entity.m_213877_() || !rendererProviders.containsKey(entity.m_6095_())
                        || entity.m_20238_(eye) > ENTITY_RANGE * ENTITY_RANGE) continue;
                poseStack.m_85836_();
                poseStack.m_85837_(entity.m_20185_() - eye.f_82479_, entity.m_20186_() - eye.f_82480_, entity.m_20189_() - eye.f_82481_);
                renderEntity(entity, partialTick, poseStack, renderBuffers.m_110104_());
                poseStack.m_85849_();
                renderedEntities++;
            }
            // Every stage is posted after all entities are drawn, in enum order; Forge posts each
            // stage at its own point in the frame, with the sky stage before entities.
            for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
                MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack, partialTick, camera));
            }
            renderBuffers.m_110104_().m_109911_();
        }
        GuiGraphics graphics = new GuiGraphics();
        Screen screen = f_91080_;
        if (screen != null) {
            int mx = (int) mouseX, my = (int) mouseY;
            if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, graphics))) {
                screen.m_88315_(graphics, mx, my, partialTick);
                MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics));
            }
        }
        return graphics;
    }
}
