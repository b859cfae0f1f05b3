/*
 * Before the server starts, adds the states from
 * ModBlocks.VAULT_JOB_SITE.get().m_49965_().m_61056_() to the BANKER_POI PoiType by reflection. It
 * replaces the first Set-typed field declared by PoiType with an enlarged copy. It then picks a
 * lookup field and, if a static read gives a non-null map, maps each of those states to the same
 * PoiType. Any exception stops the rest of the patch and is only printed to standard error.
 */
package com.priteria.economymod.event;

import com.priteria.economymod.init.ModBlocks;
import com.priteria.economymod.init.ModVillagers;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "economymod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PoiTypePatch {

    @SubscribeEvent
    public static void onServerAboutToStart(net.minecraftforge.event.server.ServerAboutToStartEvent event) {
        try {
            PoiType poiType = ModVillagers.BANKER_POI.get();

            // Find the Set<BlockState> field dynamically
            java.lang.reflect.Field targetField = null;
            // Takes the first declared field whose type is exactly Set. Java does not specify the
            // order of getDeclaredFields, so this expects PoiType to declare a single such field.
            for (java.lang.reflect.Field f : PoiType.class.getDeclaredFields()) {
                if (f.getType() == Set.class) {
                    targetField = f;
                    break;
                }
            }

            // With no Set field, the method returns before changing anything and without printing
            // the success line.
            if (targetField == null) {
                System.err.println("[EconomyMod] Champ Set<BlockState> introuvable dans PoiType");
                return;
            }
            targetField.setAccessible(true);

            @SuppressWarnings("unchecked")
            Set<BlockState> states = new HashSet<>((Set<BlockState>) targetField.get(poiType));
            states.addAll(ModBlocks.VAULT_JOB_SITE.get().m_49965_().m_61056_());
            targetField.set(poiType, states);

            // Patch the static state -> POI lookup map if one is found
            java.lang.reflect.Field lookupField = null;
            // There is no break, so the last field passing any of the three tests is kept. A name
            // containing STATE or BLOCK is enough, even if the type is not Map.
            for (java.lang.reflect.Field f : PoiType.class.getDeclaredFields()) {
                if (f.getType() == java.util.Map.class || f.getName().contains("STATE") || f.getName().contains("BLOCK")) {
                    lookupField = f;
                }
            }
            if (lookupField != null) {
                lookupField.setAccessible(true);
                @SuppressWarnings("unchecked")
                java.util.Map<BlockState, PoiType> lookup = (java.util.Map<BlockState, PoiType>) lookupField.get(null);
                if (lookup != null) {
                    for (BlockState bs : ModBlocks.VAULT_JOB_SITE.get().m_49965_().m_61056_()) {
                        lookup.put(bs, poiType);
                    }
                }
            }

            // Printed whenever nothing threw, including when no lookup field or only a null map
            // was found.
            System.out.println("[EconomyMod] POI banquier patché avec succès.");
        } catch (Exception e) {
            System.err.println("[EconomyMod] Erreur patch POI: " + e.getMessage());
        }
    }
}
