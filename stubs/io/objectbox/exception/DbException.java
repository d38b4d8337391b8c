// Stand-in for io.objectbox.exception.DbException (ObjectBox is not served here): any store failure.
package io.objectbox.exception;

public class DbException extends RuntimeException {
    public DbException(String message) {
        super(message);
    }

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
