package fenronor.positioning.internal;

public abstract class ProviderConfig {
    final int priority;
    final String tag;

    protected ProviderConfig(int priority, String tag) {
        this.priority = priority;
        this.tag = tag;
    }
}
