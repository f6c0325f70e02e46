/*
 * Builds the location service's object graph from one AppSession and injects it into a
 * MobilityService. The constructor reads the session out of the Builder, creates a provider for
 * each session value, then chains providers so later ones (track-point store, pending records,
 * uploaders, dispatcher) receive earlier ones. Most providers are wrapped in DoubleCheck, so each
 * yields one shared instance per component. Builder.dependencies is read only in the constructor,
 * so changing it afterwards has no effect on an existing component.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.MobilityService;
import fenronor.pd.internal.*;

import android.content.Context;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class MobilityComponent implements MobilityInjector {

    public static final class Builder {

        /**
         * Updated modulo 128 on every sessionOf and decode call; they never change the value
         * either method returns.
         */
        private static int decodeKey = 0;

        private static int decodeShift = 1;

        /**
         * Subtracted from every table lookup in decode.
         */
        private static int charOffset = 22;
        /**
         * Choose decode's input: while fromBytes is set, the bytes argument is used and the others
         * are ignored; fromChars is consulted only when fromBytes is false.
         */
        private static boolean fromChars = true;
        private static boolean fromBytes = true;

        /**
         * Lookup table that decode indexes with each input element.
         */
        private static char[] charTable = {};

        /**
         * Session read by sessionOf; callers assign it directly before passing the builder to
         * MobilityComponent.
         */
        public AppSession dependencies;

        /**
         * The byte argument is ignored; this package-visible constructor lets builder() reach the
         * private one.
         */
        Builder(byte marker) {
            this();
        }

        private Builder() {
        }

        /**
         * Returns builder.dependencies; the component constructor calls it once per session-based
         * provider, so all of them share the same session.
         */
        static AppSession sessionOf(Builder builder) {
            decodeShift = (decodeKey + 71) % 128;
            AppSession session = builder.dependencies;
            decodeKey = (decodeShift + 91) % 128;
            return session;
        }

        /**
         * Rebuilds a string back to front: output position i takes input element length-1-i,
         * adjusts it by offset, looks it up in charTable and subtracts charOffset. For a 3-element
         * input, out[0] comes from element 2 and out[2] from element 0. Any exception, checked or
         * not, is rethrown unchanged through sneakyThrow.
         */
        public static String decode(int[] codes, String chars, int offset, String bytes) {
            try {
                decodeShift = (decodeKey + 97) % 128;
                // ISO-8859-1 turns each char of bytes into one byte.
                byte[] byteData = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
                char[] charData;
                if (chars != null) {
                    int step = decodeKey + 111;
                    decodeShift = step % 128;
                    charData = chars.toCharArray();
                    if (step % 2 == 0) {
                        ((Builder) null).superHashCode();
                    }
                } else {
                    charData = null;
                }
                char[] table = charTable;
                int shift = charOffset;
                // Bytes are signed, so values above 127 arrive negative before offset is added.
                if (fromBytes) {
                    int length = byteData.length;
                    char[] out = new char[length];
                    for (int index = 0; index < length; index++) {
                        decodeKey = (decodeShift + 119) % 128;
                        out[index] = (char) (table[byteData[length - 1 - index] + offset] - shift);
                    }
                    return new String(out);
                }
                // Here offset is subtracted instead of added.
                if (fromChars) {
                    decodeKey = (decodeShift + 69) % 128;
                    int length = charData.length;
                    char[] out = new char[length];
                    for (int index = 0; index < length; index++) {
                        decodeKey = (decodeShift + 69) % 128;
                        out[index] = (char) (table[charData[length - 1 - index] - offset] - shift);
                    }
                    return new String(out);
                }
                // Reached only when both flags are false: the same reversed lookup over the int
                // codes.
                int length = codes.length;
                char[] out = new char[length];
                for (int index = 0; index < length; index++) {
                    out[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
                }
                return new String(out);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * The unchecked cast lets a checked exception leave decode without a throws clause; it
         * never returns normally, and the RuntimeException return type only lets callers write
         * throw.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Returns Object's identity hash for this builder.
         */
        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Each provider field is assigned once, in the constructor.
     */
    private Provider<FormattedLogger> configProvider;
    private Provider<LocationDispatcher> serviceProvider;
    private MembersInjector<MobilityService> injector;
    private Provider<LogUploader> sessionProvider;
    private Provider<Clock> loggerProvider;
    private Provider<EventTracker> storeProvider;
    private Provider<List<LocationUpdatable>> uploadProvider;
    private Provider<UploadBundle> scheduleProvider;
    private Provider<WifiLocationListenerImpl> analyzerProvider;
    private Provider<PendingRecordStore> eventProvider;
    private Provider<TrackPointStore> tripProvider;
    private Provider<PendingUploader> syncProvider;
    private Provider<AddressDatabaseHelper> dataSourceProvider;
    private Provider<Context> contextProvider;

    private Provider<DeviceState> repositoryProvider;
    private Provider<Settings2> sampleSource;
    private Provider<ConfigValue> sensorsProvider;
    private Provider<List<WifiLocationListener>> elementSource;

    public MobilityComponent(Builder builder, byte marker) {
        this(builder);
    }

    /**
     * Order matters: create receives the provider objects themselves, so each provider must be
     * built after every provider passed to it, e.g. tripProvider needs dataSourceProvider,
     * configProvider, repositoryProvider and sensorsProvider from the lines above.
     */
    private MobilityComponent(Builder builder) {
        // With assertions off, a null builder fails instead inside sessionOf with a
        // NullPointerException.
        assert builder != null;
        // DoubleCheck caches the first value, so every consumer of contextProvider gets the same
        // object for this component.
        this.contextProvider = dagger.internal.DoubleCheck.provider(ContextProvider.create(Builder.sessionOf(builder)));
        this.dataSourceProvider = dagger.internal.DoubleCheck.provider(HelperFactory.create(dagger.internal.MembersInjectors.noOp(), contextProvider));
        this.configProvider = dagger.internal.DoubleCheck.provider(QueryResultProvider.create(Builder.sessionOf(builder)));
        this.repositoryProvider = dagger.internal.DoubleCheck.provider(RepositoryProvider.create(Builder.sessionOf(builder)));
        this.sensorsProvider = dagger.internal.DoubleCheck.provider(ConfigValueFactory.create(Builder.sessionOf(builder)));
        this.tripProvider = dagger.internal.DoubleCheck.provider(UploadTaskFactory.create(dataSourceProvider, configProvider, repositoryProvider, sensorsProvider));
        this.loggerProvider = dagger.internal.DoubleCheck.provider(ClockFactory.create(Builder.sessionOf(builder)));
        this.analyzerProvider = dagger.internal.DoubleCheck.provider(UploadWorkerFactory.create(tripProvider, configProvider, sensorsProvider, loggerProvider));
        this.elementSource = dagger.internal.DoubleCheck.provider(DataItemListProvider.create(Builder.sessionOf(builder), analyzerProvider));
        this.storeProvider = dagger.internal.DoubleCheck.provider(StoreProvider.create(Builder.sessionOf(builder)));
        // Not wrapped in DoubleCheck, so this component does not cache its value.
        this.sampleSource = SettingsFactory.create(repositoryProvider);
        this.eventProvider = dagger.internal.DoubleCheck.provider(PendingRecordStoreFactory.create(contextProvider, dataSourceProvider, configProvider, repositoryProvider));
        this.sessionProvider = dagger.internal.DoubleCheck.provider(LogUploaderFactory.create(dataSourceProvider, sampleSource, eventProvider, configProvider, repositoryProvider, sensorsProvider));
        this.uploadProvider = dagger.internal.DoubleCheck.provider(LocationUpdatableListFactory.create(Builder.sessionOf(builder), sessionProvider));
        this.syncProvider = dagger.internal.DoubleCheck.provider(UploadServiceFactory.create(storeProvider, uploadProvider, eventProvider, configProvider));
        this.scheduleProvider = dagger.internal.DoubleCheck.provider(UploaderFactory.create(storeProvider, syncProvider));
        // The dispatcher provider is not cached either, while the data source, listener list and
        // upload bundle behind it are.
        this.serviceProvider = LocationDispatcherFactory.create(dataSourceProvider, elementSource, scheduleProvider);
        // The members injector fills the service's injected members from serviceProvider.
        this.injector = MobilityServiceMembersInjector.create(serviceProvider);
    }

    /**
     * Returns a builder with no session; set dependencies before handing it to the constructor.
     */
    public static Builder builder() {

        return new Builder((byte) 0);
    }

    @Override
    public final void inject(MobilityService mobilityService) {
        // Each call injects again, drawing on the same cached providers.
        injector.injectMembers(mobilityService);
    }

}
