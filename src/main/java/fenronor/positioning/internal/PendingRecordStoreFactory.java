package fenronor.positioning.internal;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PendingRecordStoreFactory
        implements Factory<PendingRecordStore> {
    /**
     * {@code true} unless assertions are enabled.
     */
    private static boolean assertionsDisabled =
            !PendingRecordStoreFactory.class.desiredAssertionStatus();

    /**
     * Context provider.
     */
    private final Provider<Context> contextProvider;

    /**
     * Database helper provider.
     */
    private final Provider<AddressDatabaseHelper> helperProvider;

    /**
     * FileLogger provider.
     */
    private final Provider<FormattedLogger> reporterProvider;

    /**
     * Device state provider.
     */
    private final Provider<DeviceState> settingsProvider;

    /**
     * Creates a factory for {@link PendingRecordStore} instances.
     */
    public static Factory<PendingRecordStore> create(
            final Provider<Context> contextProvider,
            final Provider<AddressDatabaseHelper> helperProvider,
            final Provider<FormattedLogger> reporterProvider,
            final Provider<DeviceState> settingsProvider) {
        return new PendingRecordStoreFactory(
                contextProvider, helperProvider, reporterProvider,
                settingsProvider
        );
    }

    private PendingRecordStoreFactory(
            final Provider<Context> contextProvider,
            final Provider<AddressDatabaseHelper> helperProvider,
            final Provider<FormattedLogger> reporterProvider,
            final Provider<DeviceState> settingsProvider
    ) {
        if (! assertionsDisabled && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
        if (! assertionsDisabled && helperProvider == null) {
            throw new AssertionError();
        }
        this.helperProvider = helperProvider;
        if (! assertionsDisabled && reporterProvider == null) {
            throw new AssertionError();
        }
        this.reporterProvider = reporterProvider;
        if (! assertionsDisabled && settingsProvider == null) {
            throw new AssertionError();
        }
        this.settingsProvider = settingsProvider;
    }

    /* Provider implementation. */

    /**
     * Instantiates a new {@link PendingRecordStore}. The store's
     * contents are also supplied by providers.
     *
     * @return data store with providers set
     */
    @Override
    public final PendingRecordStore get() {
        // invoke the store constructor
        PendingRecordStore store = new PendingRecordStore(
                contextProvider.get(), helperProvider.get(),
                reporterProvider.get(), settingsProvider.get()
        );
        return store;
    }
}
