// Stand-in for AppUpdater (not served): the store it would ask for the latest version can't be reached, so start() finds no update and shows nothing.
package com.github.javiersantos.appupdater;

import android.content.Context;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

public class AppUpdater {

    private final Context context;
    private UpdateFrom updateFrom = UpdateFrom.GOOGLE_PLAY;
    private Display display = Display.DIALOG;
    private int buttonUpdate;
    private int buttonDismiss;
    private int buttonDoNotShowAgain;
    private int titleOnUpdateAvailable;
    private int contentOnUpdateAvailable;
    private boolean showAppUpdated;
    private boolean started;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        this.updateFrom = updateFrom;
        return this;
    }

    public AppUpdater setDisplay(Display display) {
        this.display = display;
        return this;
    }

    public AppUpdater setButtonUpdate(int textResource) {
        this.buttonUpdate = textResource;
        return this;
    }

    public AppUpdater setButtonDismiss(int textResource) {
        this.buttonDismiss = textResource;
        return this;
    }

    public AppUpdater setButtonDoNotShowAgain(int textResource) {
        this.buttonDoNotShowAgain = textResource;
        return this;
    }

    public AppUpdater setTitleOnUpdateAvailable(int textResource) {
        this.titleOnUpdateAvailable = textResource;
        return this;
    }

    public AppUpdater setContentOnUpdateAvailable(int textResource) {
        this.contentOnUpdateAvailable = textResource;
        return this;
    }

    public AppUpdater showAppUpdated(boolean show) {
        this.showAppUpdated = show;
        return this;
    }

    /** Checks for an update; with no store to ask, none is found and nothing is shown. */
    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
