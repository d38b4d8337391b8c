// Stand-in for the InMobi request status, renamed into the app package (the ad service is not reached here): the error a failed load reports.
package app.hydration;

public class InMobiError {

    public enum Code {
        NO_FILL
    }

    private final Code code;
    private final String message;

    public InMobiError(Code code, String message) {
        this.code = code;
        this.message = message;
    }

    public Code getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
