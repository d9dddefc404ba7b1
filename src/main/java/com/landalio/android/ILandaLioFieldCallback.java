package com.landalio.android;

import android.widget.EditText;

// Written for the build: the host's per-field hook that EditTextHandler asks about each field.
public interface ILandaLioFieldCallback {
    String getFieldName(EditText editText);

    String getFieldType(EditText editText);

    Boolean shouldBeMonitored(EditText editText);
}
