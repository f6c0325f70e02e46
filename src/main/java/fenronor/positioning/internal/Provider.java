package fenronor.positioning.internal;

public interface Provider {
    boolean isEnabled();

    boolean start(Matchable matchable);

    boolean stop();

    String getProviderName();
}
