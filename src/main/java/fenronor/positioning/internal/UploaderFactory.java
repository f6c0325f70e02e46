package fenronor.positioning.internal;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UploaderFactory implements Factory<UploadBundle> {
    /**
     * {@code true} unless assertions are enabled.
     */
    private static boolean assertionsDisabled =
            !UploaderFactory.class.desiredAssertionStatus();

    /**
     * Event transport provider.
     */
    private final Provider<EventTracker> transportProvider;

    /**
     * Pending uploader provider.
     */
    private final Provider<PendingUploader> uploadersProvider;

    /**
     * Creates a factory for {@link UploadBundle} instances.
     */
    public static Factory<UploadBundle> create(
            final Provider<EventTracker> transportProvider,
            final Provider<PendingUploader> uploadersProvider) {
        return new UploaderFactory(transportProvider, uploadersProvider);
    }

    private UploaderFactory(final Provider<EventTracker> transportProvider,
                            final Provider<PendingUploader> uploadersProvider) {
        if (! assertionsDisabled && transportProvider == null) {
            throw new AssertionError();
        }
        this.transportProvider = transportProvider;
        if (! assertionsDisabled && uploadersProvider == null) {
            throw new AssertionError();
        }
        this.uploadersProvider = uploadersProvider;
    }

    /* Provider implementation. */

    /**
     * Instantiates a new {@link UploadBundle}. The bundle's contents are also
     * supplied by providers.
     *
     * @return uploader bundle with providers set
     */
    @Override
    public final UploadBundle get() {
        // instantiate the uploader bundle
        UploadBundle uploaders = new UploadBundle(
                transportProvider.get(), uploadersProvider.get()
        );
        return uploaders;
    }
}
