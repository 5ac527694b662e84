// Part of the stand-in host: Mixin's logger as ModLauncher's log4j would be (ModLauncher's part for
// the real Mixin library), printed to System.err. Threshold: system property standin.mixin.log
// (FATAL, ERROR, WARN, INFO, DEBUG, TRACE; default WARN).
package standin.agent;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

final class StandinLogger extends LoggerAdapterAbstract {
    private static final Level THRESHOLD = Level.valueOf(System.getProperty("standin.mixin.log", "WARN").toUpperCase());

    StandinLogger(String name) {
        super(name);
    }

    @Override public String getType() { return "standin System.err logger"; }

    @Override public void catching(Level level, Throwable t) { log(level, "Catching " + t, t); }

    @Override
    public void log(Level level, String message, Object... params) {
        if (level.ordinal() > THRESHOLD.ordinal()) return;
        FormattedMessage formatted = new FormattedMessage(message, params);
        System.err.println("[mixin/" + level + "] " + formatted.getMessage());
        if (formatted.hasThrowable()) formatted.getThrowable().printStackTrace();
    }

    @Override
    public void log(Level level, String message, Throwable t) {
        if (level.ordinal() > THRESHOLD.ordinal()) return;
        System.err.println("[mixin/" + level + "] " + message);
        if (t != null) t.printStackTrace();
    }

    @Override public <T extends Throwable> T throwing(T t) { log(Level.WARN, "Throwing " + t, t); return t; }
}
