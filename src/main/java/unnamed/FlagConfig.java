/*
 * Holds a config with a flag converted from an int, where any nonzero value, such as 2 or -1,
 * means enabled.
 */
package unnamed;

public final class FlagConfig {
    public final boolean enabled;
    public final Config config;

    public FlagConfig(int enabled, Config config) {
        this.enabled = enabled != 0;
        this.config = config;
    }
}
