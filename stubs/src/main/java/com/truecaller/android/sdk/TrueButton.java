// Stand-in for the Truecaller SDK's TrueButton (not served): a button with its label view; never usable without the Truecaller app.
package com.truecaller.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TrueButton extends LinearLayout {

    private TrueClient trueClient;

    public TrueButton(Context context) {
        this(context, null);
    }

    public TrueButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        // The label's id is the app's R.id.com_truecaller_truebutton_text, looked up by name
        text.setId(context.getResources().getIdentifier("com_truecaller_truebutton_text", "id", context.getPackageName()));
        addView(text);
    }

    public void setTrueClient(TrueClient trueClient) {
        this.trueClient = trueClient;
    }

    public boolean isUsable() {
        return trueClient != null && trueClient.isUsable();
    }
}
