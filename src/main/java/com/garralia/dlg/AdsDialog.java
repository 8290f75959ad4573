/*
 * Shows a promotional dialog whose title, description, image and action come from the ad section
 * of AppSettings.getConfig. Tapping the title, description, image or submit button runs
 * performAdAction, which sets AppSettings.adActionTaken and then opens a link or cancels,
 * depending on the configured action string. onCreate clears that flag and onResume checks it, so
 * when the user comes back from an opened link the dialog closes itself through the back-press
 * path. The cancel button and the back key both report RESULT_CANCELED.
 */
package com.garralia.dlg;

import app.bootstrap.StringTable;
import app.bootstrap.LocaleActivity;
import app.bootstrap.AppSettings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garralia.R;

public class AdsDialog extends LocaleActivity {


    /**
     * Variable Declaration
     */
    public TextView titleView, descView, submitButton, cancelButton;
    public ImageView adImage;

    /*
     |-----------------------------------------------------------------------------
     | onCreate method.
     | Description: A lifecycle method that is being called when the Activity is being created
     |-----------------------------------------------------------------------------
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared on creation so that onResume closes only after an action taken in this instance.
        AppSettings.adActionTaken = false;
        // A transparent window background means only the inflated layout is drawn, giving the
        // activity a dialog look.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the layout do not dismiss it; the user must use a button or the back
        // key.
        setFinishOnTouchOutside(false);
        // Both the support and platform title-bar removals must run before setContentView, which
        // Android requires for window features.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_ads);

        bindViews();
    }

    /*
     |-----------------------------------------------------------------------------
     | onBackPressed method.
     | Description: A lifecycle method that is being called when the user presses back.
     |-----------------------------------------------------------------------------
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /*
     |-----------------------------------------------------------------------------
     | onResume method.
     | Description: A lifecycle method that is being called when the Activity resumes
     |-----------------------------------------------------------------------------
     */
    @Override
    public void onResume() {
        super.onResume();
        // Set by performAdAction, so returning from the opened link ends the dialog with
        // RESULT_CANCELED.
        if (AppSettings.adActionTaken) onBackPressed();
    }

    /*
     |-----------------------------------------------------------------------------
     | bindViews method.
     | Description: Bind necessary views
     |-----------------------------------------------------------------------------
     */
    private void bindViews() {

        titleView = findViewById(R.id.lblTitle);
        titleView.setText(AppSettings.getConfig(getApplicationContext()).getAd().getTitle());
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performAdAction();
            }
        });

        descView = findViewById(R.id.lblDesc);
        descView.setText(AppSettings.getConfig(getApplicationContext()).getAd().getDescription());
        descView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performAdAction();
            }
        });

        adImage = findViewById(R.id.imgAds);
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performAdAction();
            }
        });
        // The image loads asynchronously and is tied to this activity's lifecycle, so the text
        // views show before the image arrives.
        Glide.with(AdsDialog.this).load(AppSettings.getConfig(getApplicationContext()).getAd().getImage()).into(adImage);

        submitButton = findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 performAdAction();
            }
        });

        cancelButton = findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling does not set adActionTaken; it only returns RESULT_CANCELED.
                Intent in = new Intent();
                setResult(RESULT_CANCELED, in);
                finish();
            }
        });
    }

    /*
     |-----------------------------------------------------------------------------
     | performAdAction method.
     | Description: Perform Ad action based on it's action type
     |-----------------------------------------------------------------------------
     */
    public final void performAdAction() {
        // Set before the action is started, so the next onResume closes the dialog once the
        // launched screen returns.
        AppSettings.adActionTaken = true;
        String action = AppSettings.getConfig(getApplicationContext()).getAd().getAction();
        // For the first action kind, a view intent is built from a fixed prefix plus the link and
        // limited to one package. If starting it throws, for example because no activity can
        // handle it, a second intent with another prefix and no package limit is started instead.
        if (action.equals(StringTable.decode(1082236534121013020L))) {
            String link = AppSettings.getConfig(getApplicationContext()).getAd().getLink();
            try {
                Intent appIntent = new Intent(StringTable.decode(1082236297897811740L), Uri.parse(StringTable.decode(1082236388092124956L) + link));
                appIntent.setPackage(StringTable.decode(1082236181933694748L));
                startActivity(appIntent);
            } catch (Exception e) {
                startActivity(new Intent(StringTable.decode(1082236005840035612L), Uri.parse(StringTable.decode(1082236096034348828L) + link)));
            }
        } else if (action.equals(StringTable.decode(1082236482581405468L))) {
            // For the second kind, the link is opened as given; the dialog finishes first so it is
            // not left on the back stack.
            Intent intent = new Intent(StringTable.decode(1082235889875918620L), Uri.parse(AppSettings.getConfig(getApplicationContext()).getAd().getLink()));
            finish();
            startActivity(intent);
        } else if (action.equals(StringTable.decode(1082236426746830620L))) {
            // The third kind only cancels. Any other action value sets adActionTaken and does
            // nothing else until the next resume.
            Intent in = new Intent();
            setResult(RESULT_CANCELED, in);
            finish();
        }
    }
}
