package com.landalio.android;

import android.content.Context;
import android.view.View;

// Written for the build: the SDK's own overlay view, which EditTextHandler skips when it walks the
// view tree.
public class DrawView extends View {
    public DrawView(Context context) {
        super(context);
    }
}
