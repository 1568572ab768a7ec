package com.galvino.launch.utility;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.vlonjatg.progressactivity.ProgressRelativeLayout;

public class ErrorAndViewLayout extends ProgressRelativeLayout {
        /**
         * The no-argument Handler uses the looper of the thread that constructs the view, so
         * delayed displays run on that thread.
         */
        Handler handler = new Handler();
        /**
         * The last scheduled display; it stays set after running, so removing it on the next call
         * does nothing harmful.
         */
        DelayedDisplay pending;
        public ErrorAndViewLayout(Context context) {
            super(context);
        }

        public ErrorAndViewLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ErrorAndViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        // Cancels any error display still waiting and schedules this one after a short delay.
        public void showDelayed(int state, String title, String description, String btnText, View.OnClickListener onClickListener) {
            if (pending != null) {
                handler.removeCallbacks(pending);
            }
            pending = new DelayedDisplay(state, title, description, btnText, onClickListener);
            handler.postDelayed(pending, 400);
        }

        /**
         * Captures the arguments so the inherited showError can run later with the same values.
         */
        private class DelayedDisplay implements Runnable {
            int state;
            String title;
            String message;
            String buttonText;
            View.OnClickListener listener;

            public DelayedDisplay(int state, String title, String description, String btnText, View.OnClickListener onClickListener) {
                this.state = state;
                this.title = title;
                this.message = description;
                this.buttonText = btnText;
                this.listener = onClickListener;
            }

            @Override
            public void run() {
                showError(state, title, message, buttonText, listener);
            }
        }
    }
