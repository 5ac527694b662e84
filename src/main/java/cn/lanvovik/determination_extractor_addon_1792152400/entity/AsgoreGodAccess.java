package cn.lanvovik.determination_extractor_addon_1792152400.entity;

/**
 * Boolean god flag that AsgoreGodManager reads and sets through instanceof checks.
 */
public interface AsgoreGodAccess {
    boolean addon$isAsgoreGod();

    void addon$setAsgoreGod(boolean value);
}
