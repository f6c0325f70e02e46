package fenronor.positioning.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadWorkerFactory implements Factory<ScanFilter> {
  private static boolean ASSERTIONS_DISABLED;

  static {
    ASSERTIONS_DISABLED = UploadWorkerFactory.class.desiredAssertionStatus() ? false : true;
  }

  private final Provider<ScanCache> scanCacheProvider;
  private final Provider<FormattedLogger> loggerProvider;
  private final Provider<SensorSource> batchLimitProvider;
  private final Provider<TimedValue2> timedValueProvider;

  public static Factory<ScanFilter> create(Provider<ScanCache> scanCacheProvider,
      Provider<FormattedLogger> loggerProvider, Provider<SensorSource> batchLimitProvider,
      Provider<TimedValue2> timedValueProvider) {
    return new UploadWorkerFactory(scanCacheProvider, loggerProvider, batchLimitProvider, timedValueProvider);
  }

  @Override public final ScanFilter get() {
    return new ScanFilter(scanCacheProvider.get(), loggerProvider.get(), batchLimitProvider.get(), timedValueProvider.get());
  }

  private UploadWorkerFactory(Provider<ScanCache> scanCacheProvider, Provider<FormattedLogger> loggerProvider,
      Provider<SensorSource> batchLimitProvider, Provider<TimedValue2> timedValueProvider) {
    if (!ASSERTIONS_DISABLED && scanCacheProvider == null) {
      throw new AssertionError();
    }
    this.scanCacheProvider = scanCacheProvider;
    if (!ASSERTIONS_DISABLED && loggerProvider == null) {
      throw new AssertionError();
    }
    this.loggerProvider = loggerProvider;
    if (!ASSERTIONS_DISABLED && batchLimitProvider == null) {
      throw new AssertionError();
    }
    this.batchLimitProvider = batchLimitProvider;
    if (!ASSERTIONS_DISABLED && timedValueProvider == null) {
      throw new AssertionError();
    }
    this.timedValueProvider = timedValueProvider;
  }
}
