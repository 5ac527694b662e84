// Stand-in host: Minecraft's CachedOutput. Plain stand-in: writes each file (no hash cache).
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;

/** Where a data provider writes its files. */
public interface CachedOutput {
    /** writeIfNeeded (the content hash argument is left out: nothing is cached) */
    void m_213871_(Path path, byte[] data) throws IOException;
}
