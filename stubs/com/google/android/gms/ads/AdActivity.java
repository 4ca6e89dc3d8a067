// Stand-in for Google Mobile Ads' AdActivity: the full-screen screen of the stand-in interstitial
// and app-open ads, a "Test ad" label and a "Close" button built in code. When it is destroyed it
// reports the dismissal to the ad that started it.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdActivity extends Activity {
    /** Run once when the ad screen now showing is closed. */
    private static Runnable pendingDismissal;

    /** Shows the ad screen; onDismissed runs when it closes. */
    public static void show(Context context, Runnable onDismissed) {
        pendingDismissal = onDismissed;
        context.startActivity(new Intent(context, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView label = new TextView(this);
        label.setText("Test ad");
        label.setTextSize(24);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(label);
        layout.addView(close);
        setContentView(layout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runnable dismissal = pendingDismissal;
        pendingDismissal = null;
        if (dismissal != null) {
            dismissal.run();
        }
    }
}
