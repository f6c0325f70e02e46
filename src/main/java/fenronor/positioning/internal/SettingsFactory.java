package fenronor.positioning.internal;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsFactory implements Factory<Settings2> {
    /**
     * {@code true} unless assertions are enabled.
     */
    private static boolean assertionsDisabled =
            !SettingsFactory.class.desiredAssertionStatus();

    /**
     * Device state provider.
     */
    private final Provider<DeviceState> settingsProvider;

    /**
     * Creates a factory for {@link Settings2} instances.
     */
    public static Factory<Settings2> create(
            final Provider<DeviceState> settingsProvider) {
        return new SettingsFactory(settingsProvider);
    }

    private SettingsFactory(final Provider<DeviceState> settingsProvider) {
        if (! assertionsDisabled && settingsProvider == null) {
            throw new AssertionError();
        }
        this.settingsProvider = settingsProvider;
    }

    /* Provider implementation. */

    /**
     * Instantiates a new {@link Settings2}. The settings object's contents
     * are also supplied by providers.
     *
     * @return settings object with providers set
     */
    @Override
    public final Settings2 get() {
        // invoke the settings constructor
        Settings2 settings = new Settings2(
                settingsProvider.get()
        );
        return settings;
    }
}
