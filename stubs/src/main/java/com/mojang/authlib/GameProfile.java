// Stand-in for the Minecraft server's player profile, not the real thing: an id and a name.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
