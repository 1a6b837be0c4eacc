// Stand-in host: a small console program that loads the mod as Forge does and plays the game's part (a client with an integrated server).
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class Host {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static boolean loaded;

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.overworld;
    public ServerPlayer player;
    /** The player's permission level for commands. */
    public int permission = 4;

    /** Starts a world: the mod (loaded once per JVM), its COMMON config from gameDir/config, commands, and the player Dev. */
    public Host(Path gameDir) {
        loadMods();
        ModLoadingContext.COMMON.forEach((id, spec) -> spec.load(gameDir.resolve("config").resolve(id + "-common.toml")));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.commands));
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = level;
        mc.f_91080_ = null;
        player = newPlayer();
        login();
    }

    // ---- loading, as Forge does ----

    private static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        Language.loadNamespace("minecraft");
        try {
            var found = Thread.currentThread().getContextClassLoader().getResources("META-INF/mods.toml");
            while (found.hasMoreElements()) loadMod(found.nextElement());
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // RegisterEvent goes only to the bus of the last mod loaded, since the context holds one
        // mod at a time; Forge posts it to every mod's bus.
        for (IForgeRegistry<?> r : IForgeRegistry.all()) bus.post(new RegisterEvent(r));
        bus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        bus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        bus.post(new EntityRenderersEvent.RegisterRenderers());
        EntityRenderers.createAll();
    }

    /** Reads mods.toml's modId, constructs the @Mod class of that id in the same class path entry, then its subscribers. */
    private static void loadMod(URL toml) throws IOException {
        String text;
        try (var in = toml.openStream()) { text = new String(in.readAllBytes()); }
        Matcher m = MOD_ID.matcher(text);
        if (!m.find()) return;
        String modId = m.group(1);
        String url = toml.toString();
        URI root = URI.create(url.substring(0, url.length() - "META-INF/mods.toml".length()));
        List<Class<?>> classes = new ArrayList<>();
        if (root.getScheme().equals("jar")) {
            try (FileSystem fs = FileSystems.newFileSystem(Paths.get(URI.create(root.toString().substring(4, root.toString().length() - 2))))) {
                classes = scan(fs.getPath("/"));
            }
        } else {
            classes = scan(Paths.get(root));
        }
        IEventBus modBus = new IEventBus();
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        ModLoadingContext.activeMod = modId;
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                try {
                    c.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Failed to construct mod " + modId, e.getCause() != null ? e.getCause() : e);
                }
            }
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))) continue;
            if (!Arrays.asList(sub.value()).contains(net.minecraftforge.fml.DistExecutor.DIST)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        Language.loadNamespace(modId);
    }

    private static List<Class<?>> scan(Path root) throws IOException {
        List<Class<?>> out = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(p).toString().replace('\\', '/').replace('/', '.');
                name = name.substring(0, name.length() - ".class".length());
                try {
                    out.add(Class.forName(name, false, Thread.currentThread().getContextClassLoader()));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return out;
    }

    // ---- the player ----

    private ServerPlayer newPlayer() {
        ServerPlayer p = new ServerPlayer(server, level, "Dev");
        p.m_7678_(0.5, 64, 0.5, 0, 0);
        return p;
    }

    private void login() {
        Minecraft.m_91087_().f_91074_ = player;
        server.login(player);
    }

    /** Logs out if online, then a new player entity logs in with the data the game keeps. */
    private void rejoin() {
        // Only position, rotation, persistent data and the 36 main inventory slots carry over,
        // while the game restores the whole saved player, armor and offhand included.
        if (server.m_6846_().players.contains(player)) server.logout(player);
        ServerPlayer old = player;
        player = newPlayer();
        player.m_7678_(old.m_20185_(), old.m_20186_(), old.m_20189_(), old.m_146908_(), old.m_146909_());
        player.setPersistentData(old.getPersistentData().m_6426_());
        System.arraycopy(old.m_150109_().items, 0, player.m_150109_().items, 0, 36);
        login();
    }

    /** Dies and respawns at the spawn point: a new player, the Clone event, the respawn event. */
    private void die() {
        ServerPlayer old = player;
        old.m_21153_(0);
        old.m_6667_(null);
        // The new player starts with an empty inventory at 0.5 64 0.5 and nothing is dropped; the
        // game drops the inventory unless keepInventory is set and respawns at the bed or world
        // spawn.
        player = newPlayer();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        server.m_6846_().players.replaceAll(p -> p == old ? player : p);
        level.m_6907_().replaceAll(p -> p == old ? player : p);
        Minecraft.m_91087_().f_91074_ = player;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    // ---- verbs ----

    /** Runs one console line; returns the lines it printed. */
    public List<String> run(String line) {
        int from = Out.LINES.size();
        try {
            verb(line.trim());
        } catch (CommandSyntaxException e) {
            Out.line("error", e.getMessage());
        } catch (RuntimeException e) {
            Out.line("error", String.valueOf(e.getMessage()));
        }
        return new ArrayList<>(Out.LINES.subList(from, Out.LINES.size()));
    }

    private void verb(String line) throws CommandSyntaxException {
        if (line.isEmpty()) return;
        if (line.startsWith("/")) {
            server.commands.execute(line.substring(1), new CommandSourceStack(player, permission));
            return;
        }
        String[] a = line.split("\\s+");
        switch (a[0]) {
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "use" -> use(a[1], a.length > 2 && a[2].equals("sneak"));
            case "hold" -> player.m_21008_(a.length > 2 && a[2].equals("offhand") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND,
                    new ItemStack(item(a[1])));
            case "look" -> player.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(d(a[1]), d(a[2]), d(a[3])));
            case "tp" -> player.m_6034_(d(a[1]), d(a[2]), d(a[3]));
            case "place" -> place(pos(a), block(a[4]));
            case "break" -> breakBlock(pos(a));
            case "mark" -> level.markStructure(new ResourceLocation(a.length > 4 ? a[4] : "quaderio:the_door"), pos(a));
            case "time" -> level.m_8615_(level.m_46468_() / 24000 * 24000 + (a[1].equals("night") ? 13000 : 1000));
            case "sleep" -> {
                // No bed or night is needed, and only the wake-up event is posted, unlike sleeping
                // in the game.
                level.m_8615_((level.m_46468_() / 24000 + 1) * 24000);
                MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(player));
            }
            case "attack" -> attack();
            case "die" -> die();
            case "rejoin" -> rejoin();
            case "quit" -> quit();
            default -> Out.line("error", "Unknown verb: " + a[0]);
        }
    }

    /** n game ticks: the server tick, then the client tick. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            Minecraft.m_91087_().tick();
        }
    }

    private void use(String id, boolean sneak) {
        // Only the item's own use method runs, with no right-click event and no use on a block,
        // unlike the game, which posts Forge's RightClickItem event first.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item(id)));
        player.m_20260_(sneak);
        var result = player.m_21120_(InteractionHand.MAIN_HAND).m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        player.m_21008_(InteractionHand.MAIN_HAND, result.m_19095_());
        player.m_20260_(false);
    }

    private void place(BlockPos pos, Block block) {
        var level = player.m_9236_();
        // Blocks are set before the place event and a cancel is ignored, whereas Forge puts the
        // snapshots back when a place event is canceled; the door also keeps its default facing
        // rather than the player's.
        if (block instanceof DoorBlock) {
            level.m_7731_(pos, block.m_49966_(), 3);
            level.m_7731_(pos.m_7494_(), block.m_49966_().m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), 3);
            MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityMultiPlaceEvent(
                    List.of(new BlockSnapshot(pos), new BlockSnapshot(pos.m_7494_())), player));
        } else {
            level.m_7731_(pos, block.m_49966_(), 3);
            MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(pos, player));
        }
    }

    private void breakBlock(BlockPos pos) {
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(pos, player))) return;
        var level = player.m_9236_();
        BlockState s = level.m_8055_(pos);
        if (s.m_60734_() instanceof DoorBlock) {
            level.m_7731_(s.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_(), Blocks.f_50016_.m_49966_(), 3);
        }
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** Hits the nearest other living entity within 6 blocks, as a player attack. */
    private void attack() {
        LivingEntity target = null;
        for (LivingEntity e : level.m_45976_(LivingEntity.class, player.m_20191_().m_82400_(6))) {
            if (e != player && player.m_20270_(e) <= 6 && (target == null || player.m_20270_(e) < player.m_20270_(target))) target = e;
        }
        player.m_6674_(InteractionHand.MAIN_HAND);
        // There is no cooldown, critical hit, knockback or attack event: only the damage attribute
        // is dealt, unlike the game's player attack.
        if (target != null) target.m_6469_(new DamageSource(player), (float) player.m_21133_(Attributes.f_22281_));
    }

    /** The server-stopping event; the players are logged out as the server shuts down. */
    public void quit() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        for (ServerPlayer p : new ArrayList<>(server.m_6846_().players)) server.logout(p);
    }

    private static double d(String s) { return Double.parseDouble(s); }

    private static BlockPos pos(String[] a) { return new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])); }

    private static ResourceLocation id(String s, String ns) { return new ResourceLocation(s.contains(":") ? s : ns + ":" + s); }

    private static Item item(String s) {
        Item i = ForgeRegistries.ITEMS.getValue(id(s, "quaderio"));
        if (i == null) throw new IllegalArgumentException("Unknown item: " + s);
        return i;
    }

    private static Block block(String s) {
        Block b = Blocks.BY_ID.get(id(s, "minecraft"));
        if (b == null) throw new IllegalArgumentException("Unknown block: " + s);
        return b;
    }

    public static void main(String[] args) throws IOException {
        Out.echo = true;
        Host host = new Host(Paths.get("run"));
        System.out.println("Quaderio host: Dev is in the world at 0.5 64 0.5. Type a verb (tick, use, /signal ...), or quit.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            host.run(line);
            if (line.trim().equals("quit")) break;
        }
        System.exit(0);
    }
}
