/*
 * Creates the one Forge SimpleChannel that every mod packet travels on, offers two send helpers,
 * and registers six packet classes with ids handed out in call order. Both sides must run
 * register() in the same order so that each id maps to the same class on client and server.
 */
package com.priteria.economymod.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {
    /**
     * Both acceptance checks compare with equals, so a peer reporting any other version string is
     * refused.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("economymod", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    // Envoyer un packet du serveur vers un client spécifique
    public static void sendToPlayer(ServerPlayer player, Object packet) {
        CHANNEL.sendTo(packet, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    // Envoyer un packet du client vers le serveur
    public static void sendToServer(Object packet) {
        CHANNEL.sendToServer(packet);
    }

    /**
     * Not reset by register(), so a second call would continue numbering from 6.
     */
    private static int packetId = 0;

    /**
     * Ids follow call order: PacketATMAction gets 0, VaultActionPacket 1, and so on up to
     * PacketHeistResponse at 5.
     */
    public static void register() {
        // ATM
        CHANNEL.registerMessage(packetId++, PacketATMAction.class,
                PacketATMAction::encode, PacketATMAction::decode, PacketATMAction::handle);

        // Coffre-fort
        CHANNEL.registerMessage(packetId++, VaultActionPacket.class,
                VaultActionPacket::encode, VaultActionPacket::decode, VaultActionPacket::handle);

        CHANNEL.registerMessage(packetId++, VaultResponsePacket.class,
                VaultResponsePacket::encode, VaultResponsePacket::decode, VaultResponsePacket::handle);

        // Solde synchronisé
        CHANNEL.registerMessage(packetId++, PacketSyncBalance.class,
                PacketSyncBalance::encode, PacketSyncBalance::decode, PacketSyncBalance::handle);

        // Braquage
        CHANNEL.registerMessage(packetId++, PacketHeistAction.class,
                PacketHeistAction::encode, PacketHeistAction::decode, PacketHeistAction::handle);

        CHANNEL.registerMessage(packetId++, PacketHeistResponse.class,
                PacketHeistResponse::encode, PacketHeistResponse::decode, PacketHeistResponse::handle);
    }
}
