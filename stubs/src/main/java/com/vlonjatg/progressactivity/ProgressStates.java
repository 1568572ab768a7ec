// Part of the ProgressActivity stand-in (not served): switches a layout between its content and built-in loading/empty/error views.
package com.vlonjatg.progressactivity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.WeakHashMap;

/**
 * Builds its loading and message views in code, from a plain ProgressBar and fixed black and dark
 * gray text, unlike the ProgressActivity library, which inflates its own state layouts and lets
 * attributes style them.
 */
final class ProgressStates {

    static final String CONTENT = "type_content";
    static final String LOADING = "type_loading";
    static final String EMPTY = "type_empty";
    static final String ERROR = "type_error";

    private final ViewGroup layout;
    // Visibility each content child had when the layout left the content state
    private final WeakHashMap<View, Integer> contentVisibility = new WeakHashMap<>();
    private String state = CONTENT;
    private View loadingView;
    private LinearLayout messageView;
    private ImageView messageImage;
    private TextView messageTitle;
    private TextView messageDescription;
    private Button messageButton;

    ProgressStates(ViewGroup layout) {
        this.layout = layout;
    }

    void showContent() {
        switchTo(CONTENT);
    }

    void showLoading() {
        if (loadingView == null) {
            ProgressBar progressBar = new ProgressBar(layout.getContext());
            LinearLayout holder = centeredColumn();
            holder.addView(progressBar);
            loadingView = holder;
            layout.addView(loadingView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        switchTo(LOADING);
    }

    void showEmpty(int icon, String title, String description) {
        showMessage(icon, title, description, null, null);
        switchTo(EMPTY);
    }

    void showError(int icon, String title, String description, String buttonText, View.OnClickListener onClickListener) {
        showMessage(icon, title, description, buttonText, onClickListener);
        switchTo(ERROR);
    }

    private void showMessage(int icon, String title, String description, String buttonText,
                             View.OnClickListener onClickListener) {
        if (messageView == null) {
            messageView = centeredColumn();
            messageImage = new ImageView(layout.getContext());
            messageTitle = new TextView(layout.getContext());
            messageDescription = new TextView(layout.getContext());
            messageButton = new Button(layout.getContext());
            messageTitle.setTextColor(Color.BLACK);
            messageDescription.setTextColor(Color.DKGRAY);
            messageTitle.setGravity(Gravity.CENTER);
            messageDescription.setGravity(Gravity.CENTER);
            messageView.addView(messageImage);
            messageView.addView(messageTitle);
            messageView.addView(messageDescription);
            messageView.addView(messageButton);
            layout.addView(messageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (icon != 0) {
            messageImage.setImageResource(icon);
            messageImage.setVisibility(View.VISIBLE);
        } else {
            messageImage.setVisibility(View.GONE);
        }
        messageTitle.setText(title);
        messageDescription.setText(description);
        boolean hasButton = buttonText != null && onClickListener != null;
        messageButton.setText(buttonText);
        messageButton.setOnClickListener(onClickListener);
        messageButton.setVisibility(hasButton ? View.VISIBLE : View.GONE);
    }

    private LinearLayout centeredColumn() {
        LinearLayout column = new LinearLayout(layout.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        column.setClickable(true);
        return column;
    }

    private void switchTo(String newState) {
        boolean wasContent = CONTENT.equals(state);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child == loadingView) {
                child.setVisibility(LOADING.equals(newState) ? View.VISIBLE : View.GONE);
            } else if (child == messageView) {
                boolean shown = EMPTY.equals(newState) || ERROR.equals(newState);
                child.setVisibility(shown ? View.VISIBLE : View.GONE);
            } else if (CONTENT.equals(newState)) {
                Integer visibility = contentVisibility.remove(child);
                if (visibility != null) {
                    child.setVisibility(visibility);
                }
            } else {
                if (wasContent) {
                    contentVisibility.put(child, child.getVisibility());
                }
                child.setVisibility(View.GONE);
            }
        }
        state = newState;
    }
}
