package com.landalio;

public interface LifecycleListener {
    void onCreate(ActivityHost observer);
    void onDestroy();
    void onPause();
    void onRestart();
    void onResume();
    void onStop();
}
