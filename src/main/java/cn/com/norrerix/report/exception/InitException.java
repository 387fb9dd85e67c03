package cn.com.norrerix.report.exception;

/**
 * Thrown when the report viewer is used before Report.init.
 */
public class InitException extends RuntimeException {

    public InitException(String message) {
        super(message);
    }
}
