/*
 * An unchecked error carrying a numeric server code beside its message.
 */
package network;

/**
 * A failed platform server call: the server's code and message, or -1 when no answer came.
 */
public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
