// Stand-in host: Minecraft's PackOutput. Plain stand-in: the folder a data run writes under.
package net.minecraft.data;

import java.nio.file.Path;

/** Where generated files go: assets/... and data/... under one folder. */
public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    /** getOutputFolder */
    public Path m_245114_() {
        return outputFolder;
    }
}
