// Stand-in for Minecraft (the real game cannot be had here); see README.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/** Each rule is named after the setting written into it, with that setting's default. */
public class GameRules {
    /**
     * Holds only the rules declared below, a small part of Minecraft's full set, so any other rule
     * has no key here.
     */
    private static final List<Key<?>> KEYS = new ArrayList<>();

    public static final Key<BooleanValue> f_46133_ = bool("keepInventory", false);
    public static final Key<BooleanValue> f_46140_ = bool("doDaylightCycle", true);
    public static final Key<BooleanValue> f_46150_ = bool("doWeatherCycle", true);
    public static final Key<BooleanValue> f_46139_ = bool("naturalRegeneration", true);
    public static final Key<BooleanValue> f_46132_ = bool("mobGriefing", true);
    public static final Key<BooleanValue> f_46131_ = bool("doFireTick", true);
    public static final Key<BooleanValue> f_46155_ = bool("doInsomnia", true);
    public static final Key<BooleanValue> f_46122_ = bool("fallDamage", true);
    public static final Key<IntegerValue> f_46143_ = integer("randomTickSpeed", 3);
    public static final Key<BooleanValue> f_46123_ = bool("fireDamage", true);
    public static final Key<BooleanValue> f_46121_ = bool("drowningDamage", true);
    public static final Key<BooleanValue> f_151485_ = bool("freezeDamage", true);
    public static final Key<BooleanValue> f_46156_ = bool("doImmediateRespawn", false);
    public static final Key<BooleanValue> f_46142_ = bool("showDeathMessages", true);
    public static final Key<BooleanValue> f_46153_ = bool("announceAdvancements", true);
    public static final Key<BooleanValue> f_268705_ = bool("doVinesSpread", true);
    public static final Key<BooleanValue> f_46126_ = bool("forgiveDeadPlayers", true);
    public static final Key<IntegerValue> f_46147_ = integer("spawnRadius", 10);
    public static final Key<IntegerValue> f_151486_ = integer("playersSleepingPercentage", 100);
    public static final Key<BooleanValue> f_46134_ = bool("doMobSpawning", true);
    public static final Key<BooleanValue> f_46135_ = bool("doMobLoot", true);
    public static final Key<BooleanValue> f_46136_ = bool("doTileDrops", true);
    public static final Key<BooleanValue> f_46137_ = bool("doEntityDrops", true);
    public static final Key<BooleanValue> f_46124_ = bool("doPatrolSpawning", true);
    public static final Key<BooleanValue> f_46125_ = bool("doTraderSpawning", true);
    public static final Key<BooleanValue> f_46154_ = bool("disableRaids", false);
    public static final Key<IntegerValue> f_46149_ = integer("maxEntityCramming", 24);
    public static final Key<BooleanValue> f_46127_ = bool("universalAnger", false);
    public static final Key<BooleanValue> f_46151_ = bool("doLimitedCrafting", false);
    public static final Key<BooleanValue> f_46144_ = bool("sendCommandFeedback", true);

    private final Map<Key<?>, Value> values = new LinkedHashMap<>();

    public GameRules() {
        for (Key<?> key : KEYS) values.put(key, key.create.get());
    }

    @SuppressWarnings("unchecked")
    public <T extends Value> T m_46170_(Key<T> key) { return (T) values.get(key); }

    /** Each rule's name and value, in the order declared. */
    public void forEach(BiConsumer<String, Value> action) {
        values.forEach((key, value) -> action.accept(key.name, value));
    }

    private static Key<BooleanValue> bool(String name, boolean defaultValue) {
        return register(new Key<>(name, () -> new BooleanValue(defaultValue)));
    }

    private static Key<IntegerValue> integer(String name, int defaultValue) {
        return register(new Key<>(name, () -> new IntegerValue(defaultValue)));
    }

    private static <T extends Value> Key<T> register(Key<T> key) {
        KEYS.add(key);
        return key;
    }

    public static final class Key<T extends Value> {
        private final String name;
        private final Supplier<T> create;

        private Key(String name, Supplier<T> create) {
            this.name = name;
            this.create = create;
        }
    }

    public abstract static class Value {}

    public static class BooleanValue extends Value {
        private boolean value;

        BooleanValue(boolean value) { this.value = value; }

        /**
         * The server argument is ignored: only the field changes, whereas Minecraft's setter also
         * runs the rule's change callback with that server.
         */
        public void m_46246_(boolean value, MinecraftServer server) { this.value = value; }

        public boolean get() { return value; }

        @Override
        public String toString() { return String.valueOf(value); }
    }

    public static class IntegerValue extends Value {
        private int value;

        IntegerValue(int value) { this.value = value; }

        /**
         * As with the boolean setter, the server is ignored and no change callback runs, unlike in
         * Minecraft.
         */
        public void m_151489_(int value, MinecraftServer server) { this.value = value; }

        public int get() { return value; }

        @Override
        public String toString() { return String.valueOf(value); }
    }
}
