package unnamed;

/**
 * Constructor reference to UserAgentConfig's one-string constructor. Each invoke builds a fresh
 * config whose agent is the fixed "Ktor http-client" string.
 */
public final class KtorClientFactory extends ConstructorReference implements Producer {
    public static final KtorClientFactory INSTANCE = new KtorClientFactory(UserAgentConfig.class, "<init>(Ljava/lang/String;)V");

    public KtorClientFactory(Class owner, String signature) {
        super(owner, signature);
    }

    @Override // unnamed.Producer
    public final Object invoke() {
        // A new instance is made on each call, so callers do not share or mutate one config.
        UserAgentConfig config = new UserAgentConfig();
        config.agent = "Ktor http-client";
        return config;
    }
}
