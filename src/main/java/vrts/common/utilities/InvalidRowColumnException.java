package vrts.common.utilities;

/**
 * Thrown when a table is given a row or column that it does not have.
 */
public class InvalidRowColumnException extends Exception {

    public InvalidRowColumnException() {
        super();
    }

    public InvalidRowColumnException(String message) {
        super(message);
    }
}
