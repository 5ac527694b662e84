// Stand-in host: the data-generation run (Forge's "runData"): loads the mods, then posts
// GatherDataEvent and writes what the providers make into -Ddata.out.
package standin;

import java.nio.file.Path;

public final class RunData {
    private RunData() {
    }

    public static void main(String[] args) {
        Path out = Path.of(System.getProperty("data.out", "generated")).toAbsolutePath();
        Game.get();
        DataGen.run(out);
        System.out.println("data generation wrote " + out);
    }
}
