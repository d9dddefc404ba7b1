package validation;

import java.util.Collection;

/**
 * values = {the user's list, the request's list}: passes when the two share an entry, or, when
 * emptyMatchesAll, when the request names none.
 */
public class ListParameter implements RequestValidator.Parameter {

    private final Object[] values;
    private final boolean emptyMatchesAll;

    public ListParameter(Object[] values, boolean emptyMatchesAll) {
        this.values = values;
        this.emptyMatchesAll = emptyMatchesAll;
    }

    @Override
    public boolean isValid() {
        Collection<?> own = (Collection<?>) values[0];
        Collection<?> wanted = (Collection<?>) values[1];
        if (wanted == null || wanted.isEmpty()) {
            return emptyMatchesAll;
        }
        if (own == null) {
            return false;
        }
        for (Object item : wanted) {
            if (own.contains(item)) {
                return true;
            }
        }
        return false;
    }
}
