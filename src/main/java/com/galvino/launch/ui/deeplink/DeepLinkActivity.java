package com.galvino.launch.ui.deeplink;

import android.app.Activity;
import android.os.Bundle;

/**
 * Receives the deep links and hands them to DeepLinkRouter, which starts the registered screen
 */
public class DeepLinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new DeepLinkRouter(new DeepLinkRegistry()).route(this);
        finish();
    }
}
