package fenronor.positioning.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadTaskFactory implements Factory<ScanCache> {
  private static boolean ASSERTIONS_DISABLED;

  static {
    ASSERTIONS_DISABLED = UploadTaskFactory.class.desiredAssertionStatus() ? false : true;
  }

  private final Provider<AddressDatabaseHelper> dbHelperProvider;
  private final Provider<FormattedLogger> loggerProvider;
  private final Provider<DeviceState> preferencesProvider;
  private final Provider<SensorSource> batchLimitProvider;

  public static Factory<ScanCache> create(Provider<AddressDatabaseHelper> dbHelperProvider,
      Provider<FormattedLogger> loggerProvider, Provider<DeviceState> preferencesProvider,
      Provider<SensorSource> batchLimitProvider) {
    return new UploadTaskFactory(dbHelperProvider, loggerProvider, preferencesProvider, batchLimitProvider);
  }

  @Override public final ScanCache get() {
    return new ScanCache(dbHelperProvider.get(), loggerProvider.get(), preferencesProvider.get(), batchLimitProvider.get());
  }

  private UploadTaskFactory(Provider<AddressDatabaseHelper> dbHelperProvider,
      Provider<FormattedLogger> loggerProvider, Provider<DeviceState> preferencesProvider,
      Provider<SensorSource> batchLimitProvider) {
    if (!ASSERTIONS_DISABLED && dbHelperProvider == null) {
      throw new AssertionError();
    }
    this.dbHelperProvider = dbHelperProvider;
    if (!ASSERTIONS_DISABLED && loggerProvider == null) {
      throw new AssertionError();
    }
    this.loggerProvider = loggerProvider;
    if (!ASSERTIONS_DISABLED && preferencesProvider == null) {
      throw new AssertionError();
    }
    this.preferencesProvider = preferencesProvider;
    if (!ASSERTIONS_DISABLED && batchLimitProvider == null) {
      throw new AssertionError();
    }
    this.batchLimitProvider = batchLimitProvider;
  }
}
