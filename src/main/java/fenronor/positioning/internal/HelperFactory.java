package fenronor.positioning.internal;

import android.content.Context;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class HelperFactory
        implements Factory<AddressDatabaseHelper> {
    /**
     * {@code true} unless assertions are enabled.
     */
    private static boolean assertionsDisabled =
            !HelperFactory.class.desiredAssertionStatus();

    /**
     * Members injector for the helper.
     */
    private final MembersInjector<AddressDatabaseHelper> lazyHelper;

    /**
     * Context provider.
     */
    private final Provider<Context> contextProvider;

    /**
     * Creates a factory for {@link AddressDatabaseHelper} instances.
     */
    public static Factory<AddressDatabaseHelper> create(
            final MembersInjector<AddressDatabaseHelper> lazyHelper,
            final Provider<Context> contextProvider) {
        return new HelperFactory(lazyHelper, contextProvider);
    }

    private HelperFactory(
            final MembersInjector<AddressDatabaseHelper> lazyHelper,
            final Provider<Context> contextProvider
    ) {
        if (! assertionsDisabled && lazyHelper == null) {
            throw new AssertionError();
        }
        this.lazyHelper = lazyHelper;
        if (!assertionsDisabled && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
    }

    /* Provider implementation. */

    /**
     * Instantiates a new {@link AddressDatabaseHelper} and injects its
     * members.
     *
     * @return database helper with members injected
     */
    @Override
    public final AddressDatabaseHelper get() {
        // instantiate the helper
        AddressDatabaseHelper element = MembersInjectors.injectMembers(
                lazyHelper, new AddressDatabaseHelper(contextProvider.get())
        );
        return element;
    }
}
