/*
 * Declares Activity-style lifecycle methods, from attachBaseContext to onSaveInstanceState, on top
 * of IActivityResult. Each takes the same parameters as the Activity callback of the same name.
 */
package com.xd.android;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity生命周期
 */
public interface ILifeCycle extends IActivityResult {

    void attachBaseContext(Context base);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onNewIntent(Intent intent);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);
}
