package com.landalio;

// Written for the build: a field that is not an EditText (a Flutter text field) as
// NonEditTextInputHandler registers and updates it.
public class NonEditTextField {
    private final String fieldName;
    private String text = "";

    public NonEditTextField(String fieldName, boolean lowFriction) {
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public synchronized void updateText(String fieldText, String previousFieldText) {
        text = fieldText == null ? "" : fieldText;
    }
}
