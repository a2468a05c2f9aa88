/*
 * Forwards its launch data to WhaleHomeActivity in a new intent and then finishes, so it never
 * stays on the back stack.
 */
package com.sl.whale.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sl.whale.home.WhaleHomeActivity;

/**
 * The launcher: opens the home screen, handing on the URL it was started with and whether it came
 * from a pushed link ("extra_from_scheme_activity", or started with a link, as a notification's tap
 * starts it), so home can open that link; then finishes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, WhaleHomeActivity.class);
        intent.setData(getIntent().getData());
        // An explicit extra wins. Without it, the flag is true whenever a data URL came in, so a
        // plain launcher start gives false.
        intent.putExtra("extra_from_scheme_activity", getIntent().getBooleanExtra("extra_from_scheme_activity", getIntent().getData() != null));
        startActivity(intent);
        finish();
    }
}
