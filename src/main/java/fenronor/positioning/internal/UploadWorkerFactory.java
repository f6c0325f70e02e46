package fenronor.positioning.internal;

import dagger.internal.Factory;
import fenronor.pd.internal.*;

import javax.inject.Provider;

public final class UploadWorkerFactory implements Factory<WifiLocationListenerImpl> {
  private static boolean ASSERTIONS_DISABLED;

  static {
    ASSERTIONS_DISABLED = UploadWorkerFactory.class.desiredAssertionStatus() ? false : true;
  }

  private final Provider<TrackPointStore> scanCacheProvider;
  private final Provider<FormattedLogger> loggerProvider;
  private final Provider<ConfigValue> batchLimitProvider;
  private final Provider<Clock> timedValueProvider;

  public static Factory<WifiLocationListenerImpl> create(Provider<TrackPointStore> scanCacheProvider,
      Provider<FormattedLogger> loggerProvider, Provider<ConfigValue> batchLimitProvider,
      Provider<Clock> timedValueProvider) {
    return new UploadWorkerFactory(scanCacheProvider, loggerProvider, batchLimitProvider, timedValueProvider);
  }

  @Override public final WifiLocationListenerImpl get() {
    return new WifiLocationListenerImpl(scanCacheProvider.get(), loggerProvider.get(), batchLimitProvider.get(), timedValueProvider.get());
  }

  private UploadWorkerFactory(Provider<TrackPointStore> scanCacheProvider, Provider<FormattedLogger> loggerProvider,
      Provider<ConfigValue> batchLimitProvider, Provider<Clock> timedValueProvider) {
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
