package validation;

import com.renlatro.jpaymobileapp.pushnotifications.NotificationTopics;

/**
 * values = {the request's product flag, then whether the user has money transfer, media funding,
 * e-mail, videograms, video visitation, eCard and parole payments}: passes when the flag names one
 * of the user's products, or, when emptyMatchesAll, when it names none.
 */
public class ObjectParameter implements RequestValidator.Parameter {

    private final Object[] values;
    private final boolean emptyMatchesAll;

    public ObjectParameter(Object[] values, boolean emptyMatchesAll) {
        this.values = values;
        this.emptyMatchesAll = emptyMatchesAll;
    }

    @Override
    public boolean isValid() {
        int flag = (Integer) values[0];
        if (flag <= 0) {
            return emptyMatchesAll;
        }
        return NotificationTopics.hasAnyCategory(flag, (Boolean) values[1], (Boolean) values[2], (Boolean) values[3],
                (Boolean) values[6], (Boolean) values[4], (Boolean) values[5], (Boolean) values[7]);
    }
}
