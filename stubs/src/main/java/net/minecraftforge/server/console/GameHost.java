// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraftforge.server.console;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/** Plays the game's part: loads the mod, runs the server and one client per player, and reads console lines. */
public class GameHost {
    private static final String LEVEL_FILE = "host_level.json";
    private static Consumer<String> sink = System.out::println;
    private static boolean modLoaded;

    private final Path worldDir;
    private final Consumer<String> out;
    private final List<String> lines = new ArrayList<>();
    private MinecraftServer server;
    private CommandDispatcher<CommandSourceStack> dispatcher;
    private final Map<ResourceLocation, Int2ObjectMap<List<VillagerTrades.ItemListing>>> trades = new LinkedHashMap<>();

    public GameHost(Path worldDir, Consumer<String> out) {
        this.worldDir = worldDir;
        this.out = out;
    }

    public static synchronized void print(String line) { sink.accept(line); }

    private synchronized void emit(String line) {
        lines.add(line);
        out.accept(line);
    }

    public MinecraftServer server() { return server; }

    public ServerPlayer player(String name) { return server.m_6846_().m_11255_(name); }

    // ── Start and stop ──────────────────────────────────────────────────────

    public void start() throws Exception {
        sink = this::emit;
        if (!modLoaded) { loadMod(); modLoaded = true; }
        server = new MinecraftServer(worldDir);
        post(new ServerAboutToStartEvent(server));
        dispatcher = new CommandDispatcher<>();
        post(new RegisterCommandsEvent(dispatcher));
        loadLevel();
        post(new ServerStartedEvent(server));
        // Forge fills each level's list with the profession's vanilla trades before posting
        // VillagerTradesEvent. Here levels 1 to 5 start empty, so only the listings added by
        // subscribers appear, and they are rebuilt on each start.
        trades.clear();
        for (ResourceLocation id : ForgeRegistries.VILLAGER_PROFESSIONS.getKeys()) {
            Int2ObjectMap<List<VillagerTrades.ItemListing>> byLevel = new Int2ObjectOpenHashMap<>();
            for (int lvl = 1; lvl <= 5; lvl++) byLevel.put(lvl, new ArrayList<>());
            post(new VillagerTradesEvent(byLevel, ForgeRegistries.VILLAGER_PROFESSIONS.getValue(id)));
            trades.put(id, byLevel);
        }
        print("[Host] Server started, world " + worldDir.toAbsolutePath().normalize());
    }

    public void stop() throws Exception {
        post(new ServerStoppingEvent(server));
        saveLevel();
        for (ServerPlayer p : server.m_6846_().m_11314_()) Minecraft.forPlayer(p).disconnect();
        print("[Host] Server stopped");
    }

    private static void post(Event e) { MinecraftForge.EVENT_BUS.post(e); }

    private void loadMod() throws Exception {
        registerVanilla();
        URL toml = GameHost.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Class<?> modClass = null;
        int subscribers = 0;
        for (String name : classNames(toml)) {
            Class<?> c = Class.forName(name, false, GameHost.class.getClassLoader());
            if (c.isAnnotationPresent(Mod.class)) modClass = c;
            // FML registers automatic subscribers after constructing the mod and skips those meant
            // for the other distribution. This host reads only bus() and registers every annotated
            // class before the @Mod constructor runs.
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s == null) continue;
            (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            subscribers++;
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class found");
        print("[Host] Loading mod " + modClass.getAnnotation(Mod.class).value() + " (" + modClass.getName() + "), "
                + subscribers + " event subscribers");
        modClass.getConstructor().newInstance();
        List<ForgeRegistry<?>> order = List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.BLOCK_ENTITY_TYPES,
                ForgeRegistries.MENU_TYPES, ForgeRegistries.POI_TYPES, ForgeRegistries.VILLAGER_PROFESSIONS, ForgeRegistries.CREATIVE_MODE_TABS);
        for (ForgeRegistry<?> r : order) modBus.post(new RegisterEvent(r.getRegistryKey()));
        modBus.post(new FMLCommonSetupEvent());
        // FML never fires client setup on a dedicated server; this host fires it right after
        // common setup, in the same process as the server.
        modBus.post(new FMLClientSetupEvent());
        for (ForgeRegistry<?> r : order) {
            List<ResourceLocation> ids = r.getKeys().stream().filter(id -> !id.m_135827_().equals("minecraft")).toList();
            print("[Host] " + r.getRegistryKey().m_135782_().m_135815_() + " (" + ids.size() + "): "
                    + ids.stream().map(ResourceLocation::toString).collect(Collectors.joining(", ")));
        }
        for (ResourceLocation id : ForgeRegistries.POI_TYPES.getKeys())
            print("[Host] poi " + id + " holds " + ForgeRegistries.POI_TYPES.getValue(id).matchingStates().size() + " states");
        for (ResourceLocation id : ForgeRegistries.VILLAGER_PROFESSIONS.getKeys()) {
            VillagerProfession prof = ForgeRegistries.VILLAGER_PROFESSIONS.getValue(id);
            String site = ForgeRegistries.POI_TYPES.getKeys().stream()
                    .filter(p -> prof.heldJobSite().test(new Holder<>(ResourceKey.m_135785_(ForgeRegistries.Keys.POI_TYPES, p),
                            ForgeRegistries.POI_TYPES.getValue(p))))
                    .map(ResourceLocation::toString).collect(Collectors.joining(", "));
            print("[Host] profession " + id + " job site: " + (site.isEmpty() ? "-" : site));
        }
        for (ResourceLocation id : ForgeRegistries.CREATIVE_MODE_TABS.getKeys()) {
            CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(id);
            List<ItemStack> entries = tab.m_260957_();
            print("[Host] creative tab " + id + " \"" + tab.m_40786_().getString() + "\" (" + entries.size() + "): "
                    + entries.stream().map(s -> s.m_41720_().toString()).collect(Collectors.joining(", ")));
        }
        for (SimpleChannel c : NetworkRegistry.channels())
            print("[Host] channel " + c.getName() + ": " + c.messageCount() + " messages");
    }

    private static void registerVanilla() {
        Map<String, Block> blocks = Map.of("air", Blocks.f_50016_, "stone", Blocks.f_50069_, "chest", Blocks.f_50087_, "barrel", Blocks.f_50618_);
        for (String id : List.of("air", "stone", "chest", "barrel")) ForgeRegistries.BLOCKS.register(new ResourceLocation(id), blocks.get(id));
        ForgeRegistries.ITEMS.register(new ResourceLocation("air"), Items.f_41852_);
        ForgeRegistries.ITEMS.register(new ResourceLocation("emerald"), Items.f_42587_);
        ForgeRegistries.ITEMS.register(new ResourceLocation("dirt"), new Item(new Item.Properties()));
        ForgeRegistries.ITEMS.register(new ResourceLocation("diamond"), new Item(new Item.Properties()));
        for (String id : List.of("stone", "chest", "barrel"))
            ForgeRegistries.ITEMS.register(new ResourceLocation(id), new BlockItem(blocks.get(id), new Item.Properties()));
        ForgeRegistries.BLOCK_ENTITY_TYPES.register(new ResourceLocation("chest"), BlockEntityType.f_58918_);
        ForgeRegistries.BLOCK_ENTITY_TYPES.register(new ResourceLocation("barrel"), BlockEntityType.f_58941_);
        ForgeRegistries.VILLAGER_PROFESSIONS.register(new ResourceLocation("armorer"), VillagerProfession.f_35586_);
    }

    /** The classes of the classpath entry that holds META-INF/mods.toml, the game's own packages left out. */
    private static List<String> classNames(URL toml) throws Exception {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (var jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> s = Files.walk(root)) {
                s.filter(p -> p.toString().endsWith(".class")).forEach(p -> names.add(root.relativize(p).toString().replace(File.separatorChar, '/')));
            }
        }
        return names.stream().filter(n -> !n.startsWith("net/minecraft") && !n.startsWith("com/mojang"))
                .map(n -> n.substring(0, n.length() - 6).replace('/', '.')).sorted().toList();
    }

    // ── World file: blocks and block entities ───────────────────────────────

    private void saveLevel() throws Exception {
        // The game stores worlds as region files. This host writes a single JSON array holding
        // each block's position, its state string and, for block entities, their tag.
        JsonArray arr = new JsonArray();
        ServerLevel level = server.overworld();
        level.blocks().forEach((pos, state) -> {
            JsonObject o = new JsonObject();
            o.addProperty("pos", pos.toString());
            o.addProperty("state", state.toString());
            BlockEntity be = level.m_7702_(pos);
            if (be != null) o.add("nbt", be.m_187482_().toJson());
            arr.add(o);
        });
        Files.createDirectories(worldDir);
        Files.writeString(worldDir.resolve(LEVEL_FILE), new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(arr));
    }

    private void loadLevel() throws Exception {
        Path f = worldDir.resolve(LEVEL_FILE);
        if (!Files.exists(f)) return;
        ServerLevel level = server.overworld();
        for (JsonElement e : JsonParser.parseString(Files.readString(f)).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String[] p = o.get("pos").getAsString().split(" ");
            BlockPos pos = new BlockPos(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            level.m_7731_(pos, parseState(o.get("state").getAsString()), 3);
            if (o.has("nbt") && level.m_7702_(pos) != null) level.m_7702_(pos).m_142466_(CompoundTag.fromJson(o.getAsJsonObject("nbt")));
        }
    }

    /** id[prop=value,...] */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState parseState(String s) {
        int b = s.indexOf('[');
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(b < 0 ? s : s.substring(0, b)));
        if (block == null) throw new IllegalArgumentException("Unknown block '" + s + "'");
        BlockState state = block.m_49966_();
        if (b < 0) return state;
        for (String kv : s.substring(b + 1, s.length() - 1).split(",")) {
            String[] pair = kv.split("=");
            Property prop = block.m_49965_().m_61092_().stream().filter(pr -> pr.m_61708_().equals(pair[0])).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Block " + ForgeRegistries.BLOCKS.getKey(block) + " has no property '" + pair[0] + "'"));
            Comparable v = prop.parse(pair[1]);
            if (v == null) throw new IllegalArgumentException("Bad value '" + pair[1] + "' for " + pair[0]);
            state = state.m_61124_(prop, v);
        }
        return state;
    }

    // ── Console lines ───────────────────────────────────────────────────────

    /** Runs one console line and returns what it printed. */
    public synchronized List<String> exec(String line) {
        int from = lines.size();
        try {
            run(line.trim());
        } catch (CommandSyntaxException | IllegalArgumentException e) {
            print("[Host] " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            print("[Host] error: " + e);
        }
        return new ArrayList<>(lines.subList(from, lines.size()));
    }

    private void run(String line) throws Exception {
        if (line.isEmpty()) return;
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "join" -> join(w[1]);
            case "leave" -> leave(need(w[1]));
            case "look" -> look(pos(w, 1));
            case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            case "trades" -> trades(w[1]);
            default -> {
                if (line.startsWith("/")) { command(null, line.substring(1)); return; }
                ServerPlayer p = need(w[0]);
                Minecraft mc = Minecraft.forPlayer(p);
                String rest = line.substring(w[0].length()).trim();
                String arg = w.length > 2 ? rest.substring(w[1].length()).trim() : "";
                if (w.length > 1 && w[1].startsWith("/")) { command(p, rest.substring(1)); return; }
                switch (w.length > 1 ? w[1] : "") {
                    case "hold" -> hold(p, arg);
                    case "use" -> use(p, w.length > 2 && !w[2].equals("sneaking") ? pos(w, 2) : null, line.endsWith(" sneaking"));
                    case "break" -> breakBlock(p, pos(w, 2));
                    case "put" -> put(p, arg.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(arg));
                    case "close" -> mc.handle(() -> close(p, mc));
                    case "click" -> mc.handle(() -> click(mc, arg));
                    case "type" -> mc.handle(() -> { for (char c : arg.toCharArray()) screen(mc).m_5534_(c, 0); });
                    case "screen" -> mc.handle(() -> frame(mc));
                    case "inv" -> inv(p);
                    default -> throw new IllegalArgumentException("Unknown console line: " + line);
                }
            }
        }
    }

    private ServerPlayer need(String name) {
        ServerPlayer p = player(name);
        if (p == null) throw new IllegalArgumentException("No player was found: " + name);
        return p;
    }

    private static BlockPos pos(String[] w, int i) {
        if (w.length < i + 3) throw new IllegalArgumentException("Incomplete (expected 3 coordinates)");
        return new BlockPos(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
    }

    private static Screen screen(Minecraft mc) {
        if (mc.f_91080_ == null) throw new IllegalArgumentException(mc.f_91074_.m_7755_().getString() + " has no screen open");
        return mc.f_91080_;
    }

    private void join(String name) {
        if (player(name) != null) throw new IllegalArgumentException(name + " is already online");
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer p = new ServerPlayer(server, server.overworld(), uuid, name);
        p.m_6034_(0.5, 64, 0.5);
        server.m_6846_().m_11314_().add(p);
        new Minecraft(p);
        print("[Host] " + name + " joined the game");
        post(new PlayerEvent.PlayerLoggedInEvent(p));
    }

    private void leave(ServerPlayer p) {
        post(new PlayerEvent.PlayerLoggedOutEvent(p));
        server.m_6846_().m_11314_().remove(p);
        Minecraft.forPlayer(p).disconnect();
        print("[Host] " + p.m_7755_().getString() + " left the game");
    }

    private void tick(int n) {
        // The game ticks client and server on separate threads. Here each step runs the server
        // tick, its start and end events and its due tasks, then every player's client, one after
        // another within this loop.
        for (int i = 0; i < n; i++) {
            server.nextTick();
            post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
            post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
            server.runDueTasks();
            // as the game does each tick: a menu no longer valid (too far, block gone) is closed
            for (ServerPlayer p : server.m_6846_().m_11314_()) if (!p.f_36096_.m_6875_(p)) close(p, Minecraft.forPlayer(p));
            for (ServerPlayer p : server.m_6846_().m_11314_()) Minecraft.forPlayer(p).tick();
        }
    }

    private void trades(String prof) {
        ResourceLocation id = prof.contains(":") ? new ResourceLocation(prof) : ForgeRegistries.VILLAGER_PROFESSIONS.getKeys().stream()
                .filter(k -> k.m_135815_().equals(prof)).findFirst().orElse(new ResourceLocation(prof));
        Int2ObjectMap<List<VillagerTrades.ItemListing>> byLevel = trades.get(id);
        if (byLevel == null) throw new IllegalArgumentException("Unknown profession " + prof);
        print("[Host] trades of " + id);
        RandomSource random = RandomSource.m_216327_();
        for (int lvl = 1; lvl <= 5; lvl++)
            for (VillagerTrades.ItemListing l : byLevel.get(lvl)) {
                MerchantOffer o = l.m_213663_(null, random);
                print("  level " + lvl + ": " + stack(o.m_45352_()) + (o.m_45364_().m_41619_() ? "" : " + " + stack(o.m_45364_()))
                        + " -> " + stack(o.m_45368_()) + " (max " + o.m_45373_() + ")");
            }
    }

    private static String stack(ItemStack s) { return s.m_41613_() + " x " + s.m_41786_().getString(); }

    // ── Commands ────────────────────────────────────────────────────────────

    private void command(ServerPlayer p, String cmd) {
        CommandSourceStack src = new CommandSourceStack(server, p, p == null ? 4 : p.permissionLevel());
        Runnable run = () -> {
            try {
                if (!hostCommand(src, p, cmd.split("\\s+"))) dispatcher.execute(cmd, src);
            } catch (CommandSyntaxException | IllegalArgumentException e) {
                src.m_288197_(() -> Component.m_237113_(e.getMessage()), false);
            }
        };
        if (p != null) Minecraft.forPlayer(p).handle(run); else run.run();
    }

    /** /give, /setblock, /tp, /op, /kill: the game's own commands the console needs. */
    private boolean hostCommand(CommandSourceStack src, ServerPlayer self, String[] w) {
        // The game registers these as dispatcher commands. This host handles the five itself
        // before the dispatcher, so a mod command with one of these names is never reached.
        if (!List.of("give", "setblock", "tp", "op", "kill").contains(w[0])) return false;
        if (!src.m_6761_(2)) throw new IllegalArgumentException("Unknown or incomplete command, see below for error");
        switch (w[0]) {
            case "give" -> {
                ServerPlayer t = need(w[1]);
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(w[2]));
                if (item == null || item == Items.f_41852_) throw new IllegalArgumentException("Unknown item '" + w[2] + "'");
                int count = w.length > 3 ? Integer.parseInt(w[3]) : 1;
                for (int left = count; left > 0; ) {
                    ItemStack s = new ItemStack(item, Math.min(left, item.m_41459_()));
                    left -= s.m_41613_();
                    if (!t.m_150109_().m_36054_(s)) t.m_36176_(s, false);
                }
                src.m_288197_(() -> Component.m_237113_("Gave " + count + " [" + new ItemStack(item).m_41786_().getString() + "] to " + w[1]), true);
            }
            case "setblock" -> {
                BlockPos pos = pos(w, 1);
                server.overworld().m_7731_(pos, parseState(w[4]), 3);
                src.m_288197_(() -> Component.m_237113_("Changed the block at " + pos.m_123344_()), true);
            }
            case "tp" -> {
                ServerPlayer t = need(w[1]);
                BlockPos pos = pos(w, 2);
                t.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
                src.m_288197_(() -> Component.m_237113_("Teleported " + w[1] + " to " + pos.m_123344_()), true);
            }
            case "op" -> {
                need(w[1]).setPermissionLevel(4);
                src.m_288197_(() -> Component.m_237113_("Made " + w[1] + " a server operator"), true);
            }
            case "kill" -> {
                ServerPlayer t = need(w[1]);
                // The game's /kill deals damage to the target. Here only LivingDeathEvent is
                // posted, followed by the same m_6034_ call with the coordinates join uses.
                post(new LivingDeathEvent(t));
                t.m_6034_(0.5, 64, 0.5);
                src.m_288197_(() -> Component.m_237113_("Killed " + w[1]), true);
            }
        }
        return true;
    }

    // ── Player actions ──────────────────────────────────────────────────────

    private void hold(ServerPlayer p, String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        for (int i = 0; i < p.m_150109_().m_6643_(); i++)
            if (!p.m_150109_().m_8020_(i).m_41619_() && p.m_150109_().m_8020_(i).m_41720_() == item) {
                p.m_150109_().f_35977_ = i;
                print("[Host] " + p.m_7755_().getString() + " holds " + p.m_150109_().m_8020_(i));
                return;
            }
        throw new IllegalArgumentException(p.m_7755_().getString() + " has no " + id);
    }

    /** Right-click: first on the player's client, then on the server. */
    private void use(ServerPlayer p, BlockPos pos, boolean sneaking) {
        Minecraft mc = Minecraft.forPlayer(p);
        List<Player> sides = List.of(mc.f_91074_, p);
        for (Player side : sides) {
            side.m_20260_(sneaking);
            if (pos != null) side.lookAt(pos);
        }
        try {
            for (Player side : sides) mc.handle(() -> {
                if (pos == null) {
                    ItemStack held = side.m_21205_();
                    if (!held.m_41619_()) held.m_41720_().m_7203_(side.m_9236_(), side, InteractionHand.MAIN_HAND);
                } else {
                    useOn(side, pos, sneaking);
                }
            });
        } finally {
            for (Player side : sides) side.m_20260_(false);
        }
    }

    private static void useOn(Player player, BlockPos pos, boolean sneaking) {
        Level level = player.m_9236_();
        // The game takes the hit point from where the player aims. Here every use hits the centre
        // of the block's top face, facing up.
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), Direction.UP, pos, false);
        PlayerInteractEvent.RightClickBlock ev = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        ItemStack held = player.m_21205_();
        InteractionResult result = InteractionResult.PASS;
        if (!(sneaking && !held.m_41619_()) && ev.getUseBlock() != Event.Result.DENY) {
            BlockState state = level.m_8055_(pos);
            result = state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit);
        }
        if (!result.m_19077_() && ev.getUseItem() != Event.Result.DENY && !held.m_41619_())
            held.m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
    }

    private void breakBlock(ServerPlayer p, BlockPos pos) {
        ServerLevel level = server.overworld();
        BlockState state = level.m_8055_(pos);
        if (state.m_60713_(Blocks.f_50016_)) throw new IllegalArgumentException("Nothing to break at " + pos.m_123344_());
        // BreakEvent is the only hook run here. The game's break path also calls block and item
        // callbacks and handles drops, and this host calls none of them itself.
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, p))) return;
        Minecraft.forPlayer(p).handle(() -> level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3));
        print("[Host] " + p.m_7755_().getString() + " broke " + state + " at " + pos.m_123344_());
    }

    private void put(ServerPlayer p, int count) {
        if (!(p.f_36096_ instanceof ChestMenu menu)) throw new IllegalArgumentException(p.m_7755_().getString() + " has no container open");
        ItemStack held = p.m_21205_();
        if (held.m_41619_()) throw new IllegalArgumentException(p.m_7755_().getString() + " holds nothing");
        ItemStack moving = held.m_41777_();
        moving.m_41764_(Math.min(count, held.m_41613_()));
        int want = moving.m_41613_();
        Container.insert(menu.m_39261_(), moving);
        int moved = want - moving.m_41613_();
        String what = held.m_41786_().getString();
        held.m_41774_(moved);
        print("[Host] " + p.m_7755_().getString() + " put " + moved + " x " + what);
    }

    private void close(ServerPlayer p, Minecraft mc) {
        if (mc.f_91080_ != null) mc.f_91080_.m_7379_();
        else if (p.f_36096_ != p.f_36095_) p.m_6915_();
        else throw new IllegalArgumentException(p.m_7755_().getString() + " has nothing open");
        print("[Host] " + p.m_7755_().getString() + " closed it");
    }

    private static String label(GuiEventListener l) {
        if (l instanceof EditBox e) return e.m_94155_() + " | " + (e.hint() == null ? "" : e.hint().getString());
        return l instanceof AbstractWidget w ? ChatFormatting.m_126649_(w.m_6035_().getString()) : "";
    }

    private void click(Minecraft mc, String text) {
        Screen s = screen(mc);
        if (text.isEmpty()) { s.m_6375_(s.f_96543_ / 2.0, s.f_96544_ / 2.0, 0); return; }
        for (GuiEventListener l : s.m_6702_())
            if (l instanceof AbstractWidget w && w.f_93624_ && ChatFormatting.m_126649_(label(l)).contains(text)) {
                s.m_6375_(w.m_252754_() + w.m_5711_() / 2.0, w.m_252907_() + w.m_93694_() / 2.0, 0);
                return;
            }
        throw new IllegalArgumentException("No widget holds '" + text + "'");
    }

    /** One frame of the client: the screen's texts, fills and widgets, then the HUD. */
    private void frame(Minecraft mc) {
        String name = mc.f_91074_.m_7755_().getString();
        Screen s = mc.f_91080_;
        if (s != null) {
            GuiGraphics g = new GuiGraphics();
            // Rendering here collects texts and fills into the GuiGraphics collections printed
            // below, rather than drawing to the screen as the game does.
            s.m_88315_(g, -1, -1, 0);
            print("[" + name + " screen] " + s.getClass().getSimpleName() + " \"" + ChatFormatting.m_126649_(s.m_96636_().getString()) + "\"");
            g.texts.forEach(t -> print("  text " + t));
            g.fills.forEach(f -> print("  " + f));
            for (GuiEventListener l : s.m_6702_())
                if (l instanceof AbstractWidget w && w.f_93624_)
                    print("  " + (l instanceof EditBox ? "field" : "button") + " [" + label(l) + "] @" + w.m_252754_() + "," + w.m_252907_()
                            + (w.m_93696_() ? " (focused)" : ""));
        } else {
            print("[" + name + " screen] none");
        }
        GuiGraphics hud = new GuiGraphics();
        for (VanillaGuiOverlay o : VanillaGuiOverlay.values()) post(new RenderGuiOverlayEvent.Post(hud, o.type()));
        Player lp = mc.f_91074_;
        post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, new PoseStack(),
                new Camera(new Vec3(lp.m_20185_(), lp.m_20186_(), lp.m_20189_()))));
        hud.texts.forEach(t -> print("  hud text " + t));
        hud.fills.forEach(f -> print("  hud " + f));
    }

    private void inv(ServerPlayer p) {
        String name = p.m_7755_().getString();
        print("[" + name + " inv]");
        for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
            ItemStack s = p.m_150109_().m_8020_(i);
            if (s.m_41619_()) continue;
            List<Component> tip = new ArrayList<>();
            s.m_41720_().m_7373_(s, p.m_9236_(), tip, TooltipFlag.f_256752_);
            print("  " + i + (i == p.m_150109_().f_35977_ ? "*" : "") + ": " + stack(s) + " (" + s.m_41720_() + ")"
                    + tip.stream().map(c -> " | " + ChatFormatting.m_126649_(c.getString())).collect(Collectors.joining()));
        }
    }

    private void look(BlockPos pos) {
        ServerLevel level = server.overworld();
        print("[Host] " + pos.m_123344_() + ": " + level.m_8055_(pos));
        if (level.m_7702_(pos) instanceof Container c)
            for (int i = 0; i < c.m_6643_(); i++)
                if (!c.m_8020_(i).m_41619_()) print("  slot " + i + ": " + stack(c.m_8020_(i)));
        for (Entity e : level.entities()) {
            if (Math.abs(e.m_20185_() - pos.m_123341_() - 0.5) > 3 || Math.abs(e.m_20189_() - pos.m_123343_() - 0.5) > 3
                    || e.m_20186_() < pos.m_123342_() - 2 || e.m_20186_() > pos.m_123342_() + 5) continue;
            String item = e instanceof ItemEntity ie ? stack(ie.m_32055_())
                    : e instanceof LivingEntity le && !le.m_6844_(EquipmentSlot.HEAD).m_41619_() ? stack(le.m_6844_(EquipmentSlot.HEAD)) : "";
            print(String.format("  %s at %.2f %.2f %.2f%s%s", e.getClass().getSimpleName(), e.m_20185_(), e.m_20186_(), e.m_20189_(),
                    e.m_7770_() == null ? "" : " \"" + ChatFormatting.m_126649_(e.m_7770_().getString()) + "\"",
                    item.isEmpty() ? "" : " holding " + item));
        }
    }
}
