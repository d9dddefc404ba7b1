package com.renlatro.jpaymobileapp.common.ui;

/**
 * One named row of a CheckableItemAdapter and whether it is the checked one.
 */
public class CheckableItem {

    private final String name;
    private boolean checked;

    public CheckableItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
