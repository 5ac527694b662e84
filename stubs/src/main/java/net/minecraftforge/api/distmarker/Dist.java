// Stand-in host: Forge's Dist marker. Plain stand-in.
package net.minecraftforge.api.distmarker;

/** The physical side the game runs as. */
public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
