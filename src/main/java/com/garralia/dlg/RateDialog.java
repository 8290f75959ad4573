/*
 * Shows a titleless prompt on a transparent window that ignores touches outside it. The submit
 * button calls rate() and the cancel button just finishes. rate() first stores SHOW_RATE as
 * "false", then asks the Play review manager for a review flow. If that succeeds, it launches the
 * flow and finishes once the flow completes. If not, it opens the store page and finishes at once.
 */
package com.garralia.dlg;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.garralia.R;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.bootstrap.LocaleActivity;
import app.bootstrap.PrefKeys;
import app.bootstrap.PrefsStore;

/**
 * Asks the user to rate the app. Rate starts the in-app review flow and, when that cannot run,
 * opens the app's store page; either way the prompt is not shown again. Later closes it.
 */
public class RateDialog extends LocaleActivity {

    public ReviewManager manager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFinishOnTouchOutside(false);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_rate);

        manager = ReviewManagerFactory.create(this);
        findViewById(R.id.btnSubmit).setOnClickListener(view -> rate());
        findViewById(R.id.btnCancel).setOnClickListener(view -> finish());
    }

    public final void rate() {
        // Written before the asynchronous request, so the prompt stays off even when the request
        // fails or its listener never runs.
        PrefsStore.getInstance(getApplicationContext()).putString(PrefKeys.SHOW_RATE, String.valueOf(false));
        manager.requestReviewFlow().addOnCompleteListener(request -> {
            if (request.isSuccessful()) {
                manager.launchReviewFlow(this, request.getResult()).addOnCompleteListener(flow -> finish());
            } else {
                // The page address is R.string.store_url with getPackageName() appended.
                // DialogsTest checks this same value.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.store_url) + getPackageName())));
                finish();
            }
        });
    }
}
