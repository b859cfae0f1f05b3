// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.nbt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Named values; saved as JSON by the host. */
public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128379_(String k, boolean v) { values.put(k, v); }
    public void m_128356_(String k, long v) { values.put(k, v); }
    public void m_128359_(String k, String v) { values.put(k, v); }
    public void m_128362_(String k, UUID v) { values.put(k, v); }
    public void m_128365_(String k, CompoundTag v) { values.put(k, v); }

    public boolean m_128441_(String k) { return values.containsKey(k); }
    public boolean m_128403_(String k) { return values.get(k) instanceof UUID; }
    /**
     * Values keep their Java type here, so a boolean read of a long gives false and a long read of
     * a boolean gives 0, while Minecraft converts between numeric tags.
     */
    public boolean m_128471_(String k) { return values.get(k) instanceof Boolean b && b; }
    public long m_128454_(String k) { return values.get(k) instanceof Number n ? n.longValue() : 0L; }
    public String m_128461_(String k) { return values.get(k) instanceof String s ? s : ""; }
    public UUID m_128342_(String k) { return (UUID) values.get(k); }
    public CompoundTag m_128469_(String k) { return values.get(k) instanceof CompoundTag t ? t : new CompoundTag(); }

    public CompoundTag m_6426_() { return fromJson(toJson()); }

    /**
     * This JSON form, with each value as a [type, value] pair, exists only in this stub; Minecraft
     * saves compounds as binary NBT.
     */
    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        values.forEach((k, v) -> {
            JsonArray a = new JsonArray();
            if (v instanceof Boolean b) { a.add("bool"); a.add(b); }
            else if (v instanceof Long l) { a.add("long"); a.add(l); }
            else if (v instanceof String s) { a.add("string"); a.add(s); }
            else if (v instanceof UUID u) { a.add("uuid"); a.add(u.toString()); }
            else { a.add("compound"); a.add(((CompoundTag) v).toJson()); }
            o.add(k, a);
        });
        return o;
    }

    public static CompoundTag fromJson(JsonObject o) {
        CompoundTag t = new CompoundTag();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonArray a = e.getValue().getAsJsonArray();
            JsonElement v = a.get(1);
            t.values.put(e.getKey(), switch (a.get(0).getAsString()) {
                case "bool" -> v.getAsBoolean();
                case "long" -> v.getAsLong();
                case "string" -> v.getAsString();
                case "uuid" -> UUID.fromString(v.getAsString());
                default -> fromJson(v.getAsJsonObject());
            });
        }
        return t;
    }

    @Override public String toString() { return toJson().toString(); }
}
