package di;

import javax.inject.Provider;

/**
 * A {@link Provider} which caches the value returned by a delegate provider.
 *
 * <p>This implementation follows double check locking algorithm.
 */
public final class SingletonProvider implements Provider {

    /**
     * A private sentinel lets a cached null be told apart from a value not yet computed.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider provider;
    private volatile Object instance = UNINITIALIZED;

    private SingletonProvider(Provider provider) {
        this.provider = provider;
    }

    /**
     * Returns a {@link Provider} that caches the value from the given delegate provider.
     */
    public static Provider create(Provider delegate) {
        Checks.requireNonNull(delegate);
        // Wrapping a SingletonProvider again would add a second lock and cache around the same
        // value.
        if (delegate instanceof SingletonProvider) {
            // Avoids memoizing a provider more than once.
            return delegate;
        }
        return new SingletonProvider(delegate);
    }

    /**
     * If the delegate re-entered get and already stored a value, a different second result means a
     * cycle and throws. An identical result is accepted.
     */
    public static Object resolveRecursion(Object expectedInstance, Object newInstance) {
        if (expectedInstance != UNINITIALIZED && expectedInstance != newInstance) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + expectedInstance
                            + " & "
                            + newInstance
                            + ". This is likely due to a "
                            + "circular dependency.");
        }

        return newInstance;
    }

    @Override
    public Object get() {
        Object result = instance;

        // The first read avoids locking once initialised. Because instance is volatile, the
        // unsynchronised read sees a fully stored value.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    // Reads instance again because provider.get may have set it recursively on
                    // this thread, since the monitor is reentrant.
                    instance = resolveRecursion(instance, result);

                    /*
                     * Null out the reference to the provider. We are never going to need it again, so we
                     * can make it eligible for GC.
                     */
                    provider = null;
                }
            }
        }

        return result;
    }
}
