package com.landalio;

// Written for the build: the clipboard hooks NavigationListener implements for a text field.
public interface ClipboardCallback {
    void onPaste();

    void onCut();

    void onCopy();
}
