package ui;

import com.renlatro.jpaymobileapp.login.ITransHistoryItem;

import java.util.Comparator;
import java.util.Date;

public class TransHistoryDateComparator implements Comparator {
    /**
     * Implementación de compare
     * @param o1 primer objeto
     * @param o2 segundo objeto
     * @return el resultado de la comparación.
     */
    public int compare(Object o1, Object o2) {
        return compareByDateDesc((ITransHistoryItem) o1, (ITransHistoryItem) o2);
    }

    /**
     * Sorts newest first by comparing the second item's date with the first. A null created date
     * on either item throws NullPointerException.
     */
    public int compareByDateDesc(ITransHistoryItem o1, ITransHistoryItem o2) {
        Date date1, date2;

        date1 = o1.getCreatedDateValue();

        date2 = o2.getCreatedDateValue();

        // Ordena en sentido descendente
        return date2.compareTo(date1);
    }
}
