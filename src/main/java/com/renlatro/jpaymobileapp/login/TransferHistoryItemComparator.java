/*
 * Orders transaction history items newest first by comparing the right item's date with the left
 * item's, which reverses natural date order.
 */
package com.renlatro.jpaymobileapp.login;

import java.util.Comparator;

public class TransferHistoryItemComparator implements Comparator<TransHistoryItem> {
    public int compare(TransHistoryItem left, TransHistoryItem right) {
        return right.getDate().compareTo(left.getDate());
    }
}
