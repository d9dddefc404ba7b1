/*
 * Mutable record of a sensor type, a name and a JSONArray of readings, reachable through public
 * fields or through accessors. The constructor and setters store the given references as they are,
 * and the getters return them unchanged. Each accessor also reads and rewrites static int counters
 * shared by every instance, and no returned value depends on them.
 */
package com.landalio;

import org.json.JSONArray;

public class SensorDataEntry {
    public String type;
    public String name;
    public JSONArray data;
    /**
     * These start as 1, 49, 0 and 2; because they are static, a write through any entry is seen by
     * all entries.
     */
    public static int stepOne = 1, stateValue = 24 * 2 + 1, guardState,
            modulusState = 2;
    public static int constantTwo() {
        return 1 << 1;
    }
    public static int constantSixty() {
        return 60;
    }

    public SensorDataEntry(String type, String name, JSONArray data) {
        this.type = type;
        this.name = name;
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
        try {
            // throw null raises a NullPointerException that the Exception handler catches, so both
            // handlers always run and stateValue always ends as 74.
            throw null;
        } catch (Exception e) {
            stateValue = constantSixty();
            try {
                throw null;
            } catch (Exception e1) {
                stateValue = 74;
                return;
            }
        }
    }

    public String getName() {
        int n = stateValue;
        int n2 = stepOne;
        int n3 = n2 + n;
        int n4 = n * n3;
        int n5 = constantTwo();
        // n4 is n times n+1, a product of consecutive ints and so even even after wraparound,
        // which makes n4 % 2 zero. The branch therefore runs only when guardState is nonzero; with
        // the start values, 49 * 50 = 2450 and nothing changes.
        if (n4 % n5 != guardState) {
            stateValue = 28;
            guardState = constantSixty();
        }
        return name;
    }

    public void setData(JSONArray data) {
        int n = stateValue;
        if ((stepOne + n) * n % modulusState != guardState) {
            stateValue = 44;
            guardState = constantSixty();
        }
        this.data = data;
    }

    public void setName(String name) {
        int n = stateValue;
        int n2 = stepOne;
        int n3 = (n + n2) * n;
        int n4 = modulusState;
        if (n3 % n4 != 0) {
            stateValue = constantSixty();
            guardState = constantSixty();
        }
        this.name = name;
    }

    public JSONArray getData() {
        if ((constantSixty() + stepOne) * constantSixty() % modulusState != guardState) {
            stateValue = 11 * 2 + 32;
            guardState = 34;
        }
        return data;
    }

    public String getType() {
        String type = this.type;
        int n = stateValue;
        int n2 = stepOne;
        int n3 = n2 + n;
        int n4 = n * n3;
        int n5 = constantTwo();
        if (n4 % n5 != guardState) {
            stateValue = constantSixty();
            guardState = constantSixty();
        }
        return type;
    }
}
