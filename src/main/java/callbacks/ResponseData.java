/*
 * Base type that every answer bean extends for its code and message.
 */
package callbacks;

/**
 * The envelope of every platform server answer; code 0 is success.
 */
public class ResponseData {
    public int code;
    public String msg;
}
