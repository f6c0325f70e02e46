package fenronor.positioning.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogUploaderFactory implements Factory<LogUploader> {
  private final Provider<AddressDatabaseHelper> dbHelperProvider;
  private final Provider<Settings2> serverConfigProvider;
  private final Provider<PendingRecordStore> fileStoreProvider;
  private final Provider<FormattedLogger> loggerProvider;
  private final Provider<DeviceState> preferencesProvider;
  private final Provider<ConfigValue> batchLimitProvider;
  private static boolean ASSERTIONS_DISABLED;

  static {
    ASSERTIONS_DISABLED = LogUploaderFactory.class.desiredAssertionStatus() ? false : true;
  }

  public static Factory<LogUploader> create(Provider<AddressDatabaseHelper> dbHelperProvider,
      Provider<Settings2> serverConfigProvider, Provider<PendingRecordStore> fileStoreProvider,
      Provider<FormattedLogger> loggerProvider, Provider<DeviceState> preferencesProvider,
      Provider<ConfigValue> batchLimitProvider) {
    return new LogUploaderFactory(dbHelperProvider, serverConfigProvider, fileStoreProvider, loggerProvider,
        preferencesProvider, batchLimitProvider);
  }

  @Override public final LogUploader get() {
    return new LogUploader(dbHelperProvider.get(), serverConfigProvider.get(), fileStoreProvider.get(), loggerProvider.get(),
        preferencesProvider.get(), batchLimitProvider.get());
  }

  private LogUploaderFactory(Provider<AddressDatabaseHelper> dbHelperProvider,
      Provider<Settings2> serverConfigProvider, Provider<PendingRecordStore> fileStoreProvider,
      Provider<FormattedLogger> loggerProvider, Provider<DeviceState> preferencesProvider,
      Provider<ConfigValue> batchLimitProvider) {
    if (!ASSERTIONS_DISABLED && dbHelperProvider == null) {
      throw new AssertionError();
    }
    this.dbHelperProvider = dbHelperProvider;
    if (!ASSERTIONS_DISABLED && serverConfigProvider == null) {
      throw new AssertionError();
    }
    this.serverConfigProvider = serverConfigProvider;
    if (!ASSERTIONS_DISABLED && fileStoreProvider == null) {
      throw new AssertionError();
    }
    this.fileStoreProvider = fileStoreProvider;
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
