package validation;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes when every parameter added passes.
 */
public class RequestValidator {

    /** One check of a request. */
    public interface Parameter {
        boolean isValid();
    }

    private final List<Parameter> parameters = new ArrayList<>();

    public void add(Parameter parameter) {
        parameters.add(parameter);
    }

    public boolean isValid() {
        for (Parameter parameter : parameters) {
            if (!parameter.isValid()) {
                return false;
            }
        }
        return true;
    }
}
