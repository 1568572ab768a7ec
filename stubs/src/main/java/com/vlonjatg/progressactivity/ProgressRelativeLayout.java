// Stand-in for ProgressActivity's ProgressRelativeLayout (not served): a RelativeLayout that shows its content, a loading view, or an empty/error message.
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ProgressRelativeLayout extends android.widget.RelativeLayout {

    private final ProgressStates states = new ProgressStates(this);

    public ProgressRelativeLayout(Context context) {
        super(context);
    }

    public ProgressRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        states.showContent();
    }

    public void showLoading() {
        states.showLoading();
    }

    public void showEmpty(int icon, String title, String description) {
        states.showEmpty(icon, title, description);
    }

    public void showError(int icon, String title, String description) {
        states.showError(icon, title, description, null, null);
    }

    public void showError(int icon, String title, String description, String buttonText, View.OnClickListener onClickListener) {
        states.showError(icon, title, description, buttonText, onClickListener);
    }
}
