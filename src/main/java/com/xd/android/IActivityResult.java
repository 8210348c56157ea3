/*
 * Receiver for activity results and runtime permission results, with the same parameters as the
 * matching Activity callbacks.
 */
package com.xd.android;

import android.content.Intent;

/**
 * Activity结果回调
 */
public interface IActivityResult {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
