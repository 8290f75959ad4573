package com.garralia.dlg;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.garralia.R;

import app.bootstrap.LocaleActivity;

/**
 * Tells the user that the app does not run on a rooted device. The splash opens it for result and
 * closes its task whatever it returns.
 */
public class RootDialog extends LocaleActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFinishOnTouchOutside(false);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_root);

        findViewById(R.id.btnSubmit).setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }
}
