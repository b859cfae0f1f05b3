/*
 * Registers a banker point of interest and a banker villager profession in the economymod
 * namespace. The point of interest is built from the states of ModBlocks.VAULT_JOB_SITE. The
 * profession finds it by the resource key economymod:banker_poi, so that key must stay equal to
 * the name passed to POI_TYPES.register.
 */
package com.priteria.economymod.init;

import com.google.common.collect.ImmutableSet;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModVillagers {
    public static final DeferredRegister<PoiType> POI_TYPES =
            DeferredRegister.create(ForgeRegistries.POI_TYPES, "economymod");

    public static final DeferredRegister<VillagerProfession> PROFESSIONS =
            DeferredRegister.create(ForgeRegistries.VILLAGER_PROFESSIONS, "economymod");

    /**
     * Every state of the job site block is included, so any variant of it counts as the
     * workstation.
     */
    public static final RegistryObject<PoiType> BANKER_POI = POI_TYPES.register("banker_poi",
            () -> new PoiType(
                    ImmutableSet.copyOf(ModBlocks.VAULT_JOB_SITE.get().m_49965_().m_61056_()),
                    1, 1
            )
    );

    /**
     * Both predicates accept only holders bound to the banker_poi key; the two empty sets and the
     * sound event fill the remaining constructor arguments.
     */
    public static final RegistryObject<VillagerProfession> BANKER = PROFESSIONS.register("banker",
            () -> new VillagerProfession("banker",
                    holder -> holder.m_203565_(ResourceKey.m_135785_(ForgeRegistries.Keys.POI_TYPES, new ResourceLocation("economymod", "banker_poi"))),
                    holder -> holder.m_203565_(ResourceKey.m_135785_(ForgeRegistries.Keys.POI_TYPES, new ResourceLocation("economymod", "banker_poi"))),
                    ImmutableSet.of(), ImmutableSet.of(), SoundEvents.f_12571_
            )
    );
}
