package fenronor.positioning.internal;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class UploadServiceFactory implements Factory<PendingUploader> {
  private final Provider<EventTracker> eventTrackerProvider;
  private final Provider<List<LocationUpdatable>> uploadersProvider;
  private final Provider<PendingRecordStore> fileStoreProvider;
  private final Provider<FormattedLogger> loggerProvider;
  private static boolean ASSERTIONS_DISABLED;

  static {
    ASSERTIONS_DISABLED = UploadServiceFactory.class.desiredAssertionStatus() ? false : true;
  }

  public static Factory<PendingUploader> create(Provider<EventTracker> eventTrackerProvider,
      Provider<List<LocationUpdatable>> uploadersProvider, Provider<PendingRecordStore> fileStoreProvider,
      Provider<FormattedLogger> loggerProvider) {
    return new UploadServiceFactory(eventTrackerProvider, uploadersProvider, fileStoreProvider, loggerProvider);
  }

  @Override public final PendingUploader get() {
    return new PendingUploader(eventTrackerProvider.get(), uploadersProvider.get(), fileStoreProvider.get(), loggerProvider.get());
  }

  private UploadServiceFactory(Provider<EventTracker> eventTrackerProvider,
      Provider<List<LocationUpdatable>> uploadersProvider, Provider<PendingRecordStore> fileStoreProvider,
      Provider<FormattedLogger> loggerProvider) {
    if (!ASSERTIONS_DISABLED && eventTrackerProvider == null) {
      throw new AssertionError();
    }
    this.eventTrackerProvider = eventTrackerProvider;
    if (!ASSERTIONS_DISABLED && uploadersProvider == null) {
      throw new AssertionError();
    }
    this.uploadersProvider = uploadersProvider;
    if (!ASSERTIONS_DISABLED && fileStoreProvider == null) {
      throw new AssertionError();
    }
    this.fileStoreProvider = fileStoreProvider;
    if (!ASSERTIONS_DISABLED && loggerProvider == null) {
      throw new AssertionError();
    }
    this.loggerProvider = loggerProvider;
  }
}
