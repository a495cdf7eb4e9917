package unnamed;

/**
 * Three journal modes, declared in the order their ordinals follow.
 */
public enum JournalMode {
    AUTOMATIC,
    TRUNCATE,
    WRITE_AHEAD_LOGGING
}
