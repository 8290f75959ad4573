package app.bootstrap;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import bootstrap.LocaleDelegate;

/** An activity shown in the language that the app has stored, if any. */
public class LocaleActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleDelegate.wrap(base));
    }
}
