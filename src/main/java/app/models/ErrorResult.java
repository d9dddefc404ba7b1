package app.models;

/**
 * A failure answer of the address services (state-by-ZIP lookup, address validation), carrying
 * the service's message.
 */
public class ErrorResult {
    public String message;

    public ErrorResult() {
    }

    public ErrorResult(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorResult: " + message;
    }
}
