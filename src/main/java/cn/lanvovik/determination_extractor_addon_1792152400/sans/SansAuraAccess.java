package cn.lanvovik.determination_extractor_addon_1792152400.sans;

/**
 * Duck‑typing access implemented (via Mixin) onto the Sans boss entity.
 * Lets the addon's server manager control the aura flag and stamina.
 */
public interface SansAuraAccess {
    /**
     * Implemented on the Sans boss entity; the manager casts to this without an instanceof check.
     */
    void addon$setAura(boolean active);
    boolean addon$isAuraActive();
    void addon$addStamina(float amount);
    /**
     * Called on each once-per-second step while the aura is off.
     */
    void addon$clampStamina();
}
