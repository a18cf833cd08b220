package library.io;

/**
 * Exception which occurs when an invalid operation is intended to be preformed by a streaming device (bistream/bostream and descendants)
 */
public class BiosException  extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * @param message indicates the nature if the problem
     */
    public BiosException(String message) {
        // The message carries the failing size and the remaining avail() where the caller supplies
        // them.
        super(message);
    }

}
