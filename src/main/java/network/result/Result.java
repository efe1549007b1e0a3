/*
 * Result is a two-case outcome type: Success holds data and Error holds an exception. Both give
 * value-based equals, hashCode and toString, plus copy helpers.
 */
package network.result;

import java.util.Objects;

public abstract class Result<R> {
    /**
     * With a private constructor, only the nested classes can extend Result, so every Result is
     * either a Success or an Error.
     */
    private Result() {}

    public static final class Success<T> extends Result<T> {
        private final T data;

        public final T getData() {
            return data;
        }

        public final T component1() {
            return this.data;
        }

        public final Success<T> copy(T data) {
            return new Success<>(data);
        }

        /**
         * Bit 0 of mask chooses the value: when it is set the current data is kept and the
         * argument is ignored. For example, mask 1 copies success.data and mask 0 uses data.
         */
        public static Success copy$default(Success success, Object data, int mask, Object unused) {
            return success.copy((mask & 1) != 0 ? success.data : data);
        }

        public Success(T data) {
            super();
            this.data = data;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Success)) {
                return false;
            }
            Success other = (Success) o;
            // Only data is compared, through Objects.equals, so two Successes that both hold null
            // are equal.
            if (!Objects.equals(data, other.data)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            T value = data;
            // Null data hashes to 0, which matches equals treating two null payloads as equal.
            return value == null ? 0 : value.hashCode();
        }

        @Override
        public String toString() {
            return "Success(data=" + data + ")";
        }
    }

    /**
     * Error extends the raw Result type, so one Error instance can be returned where a Result of
     * any type parameter is expected.
     */
    public static final class Error extends Result {
        private final Exception exception;

        public final Exception getException() {
            return this.exception;
        }

        public Error(Exception exception) {
            super();
            this.exception = exception;
        }

        public final Exception component1() {
            return this.exception;
        }

        public final Error copy(Exception exception) {
            return new Error(exception);
        }

        public static Error copy$default(Error error, Exception exception, int mask, Object unused) {
            // Works the same way as Success.copy$default: if mask bit 0 is set, the existing
            // exception is kept.
            return error.copy((mask & 1) != 0 ? error.exception : exception);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Error)) {
                return false;
            }
            Error other = (Error) o;
            // Exception does not override equals, so two Errors are equal only when they hold the
            // same exception instance, unless a subclass defines equality.
            if (!Objects.equals(exception, other.exception)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return exception.hashCode();
        }

        @Override
        public String toString() {
            return "Error(exception=" + exception + ")";
        }
    }
}
