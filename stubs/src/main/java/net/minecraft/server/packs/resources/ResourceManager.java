// Stand-in host: Minecraft's ResourceManager. Plain stand-in: a type only (a renderer's reload
// hook takes one); nothing is loaded through it.
package net.minecraft.server.packs.resources;

/** The loaded resource packs. */
public interface ResourceManager {
}
