// Stand-in for the game (host): not the real Minecraft/Forge/Brigadier class.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The names of the game's few items and blocks, then every assets/NAMESPACE/lang/en_us.json on the classpath for the items' namespaces. */
public class Language {
    private static Map<String, String> table;

    /**
     * Only en_us text is ever used here, while the game layers the player's selected language over
     * it.
     */
    public static synchronized String get(String key) {
        if (table == null) {
            table = new HashMap<>(Map.of("block.minecraft.air", "Air", "block.minecraft.stone", "Stone",
                    "block.minecraft.chest", "Chest", "block.minecraft.barrel", "Barrel", "item.minecraft.air", "Air",
                    "item.minecraft.emerald", "Emerald", "item.minecraft.dirt", "Dirt", "item.minecraft.diamond", "Diamond"));
            for (String ns : ForgeRegistries.ITEMS.getKeys().stream().map(ResourceLocation::m_135827_).distinct().toList()) {
                try {
                    Enumeration<URL> urls = Language.class.getClassLoader().getResources("assets/" + ns + "/lang/en_us.json");
                    while (urls.hasMoreElements()) {
                        try (var r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                            JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                            for (Map.Entry<String, JsonElement> e : o.entrySet()) table.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                } catch (Exception e) {
                    System.err.println("[Host] lang: " + e.getMessage());
                }
            }
        }
        return table.getOrDefault(key, key);
    }
}
