package unnamed;

public final class FlagConfig {
    public final boolean enabled;
    public final Config config;

    public FlagConfig(int i, Config config) {
        this.enabled = i != 0;
        this.config = config;
    }
}
