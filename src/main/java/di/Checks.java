package di;

abstract public class Checks {
    /**
     * Throws a {@link NullPointerException} if {@code reference} is null.
     *
     * @param reference an object reference
     * @return {@code reference} if not null
     */
    public static <T> T requireNonNull(T reference) {
        // getClass() throws NullPointerException on a null receiver
        reference.getClass();
        return reference;
    }

    /**
     * Throws a NullPointerException with the given message if {@code provision} is null.
     */
    public static <T> T checkNotNullWithMessage(T provision, String errorMessage) {
        // Unlike requireNonNull, this lets the caller choose the exception message.
        if (provision == null) {
            throw new NullPointerException(errorMessage);
        }
        return provision;
    }

    /**
     * Throws a NullPointerException if a provided value is null.
     */
    public static <T> T checkNotNullProvided(T provision) {
        if (provision == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return provision;
    }

    /**
     * Throws an IllegalArgumentException if {@code expression} is false; each {@code %s} in
     * {@code errorMessageTemplate} is replaced by the next of {@code errorMessageArgs}.
     */
    public static void checkArgument(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }

    /**
     * The message uses the class's canonical name, so klazz must not be null even when obj is
     * null.
     */
    public static void checkSet(Object obj, Class<?> klazz) {
        if (obj == null) {
            throw new IllegalStateException(klazz.getCanonicalName() + " must be set");
        }
    }
}
