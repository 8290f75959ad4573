/*
 * Shows the usage agreement as HTML with clickable policy and terms links, and reports acceptance
 * to the caller. onCreate clears the pending-agreement flag in AppSettings. setupAgreementText
 * then builds the text, wires the submit button and stores an agreement value in PrefsStore.
 * Submit returns RESULT_OK with an extra of 200, and the back key returns RESULT_CANCELED.
 */
package com.garralia.dlg;

import app.bootstrap.StringTable;
import app.bootstrap.PrefsStore;
import app.bootstrap.LocaleActivity;
import app.bootstrap.AppSettings;
import app.bootstrap.PrefKeys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garralia.R;

public class AgreementDialog extends LocaleActivity {

    /**
     * Variable Declaration
     */
    public TextView agreementText, submitButton;

    /*
     |-----------------------------------------------------------------------------
     | onCreate method.
     | Description: A lifecycle method that is being called when the Activity is being created
     |-----------------------------------------------------------------------------
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches are ignored, so the dialog ends only through submit or back.
        setFinishOnTouchOutside(false);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_agree);

        // The pending flag is cleared as soon as the dialog is created, before the user accepts
        // anything.
        AppSettings.putBoolean(PrefKeys.agreementPendingKey, false);

        setupAgreementText();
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
        Intent in = new Intent();
        setResult(Activity.RESULT_CANCELED, in);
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
    }

    /*
    |-----------------------------------------------------------------------------
    | setupAgreementText method.
    | Description: Set proper details on agreement section
    |-----------------------------------------------------------------------------
    */
    private void setupAgreementText() {
        // Two placeholders in agreement_desc are replaced by link markup around the policy and
        // terms URLs from the config. The RTL and LTR branches use different placeholder and
        // markup constants, so a change to the text must be made in both branches.
        String rawText = AppSettings.isRtl() ? getString(R.string.agreement_desc).replace(StringTable.decode(1082235331530170140L), StringTable.decode(1082235271400627996L) + AppSettings.getConfig(getApplicationContext()).getPolicyUrl() + StringTable.decode(1082235228450955036L)).replace(StringTable.decode(1082235142551609116L), StringTable.decode(1082235052357295900L) + AppSettings.getConfig(getApplicationContext()).getTermsUrl() + StringTable.decode(1082235009407622940L)) : getString(R.string.agreement_desc).replace(StringTable.decode(1082235743847030556L), StringTable.decode(1082235670832586524L) + AppSettings.getConfig(getApplicationContext()).getPolicyUrl() + StringTable.decode(1082235627882913564L)).replace(StringTable.decode(1082235529098665756L), StringTable.decode(1082235464674156316L) + AppSettings.getConfig(getApplicationContext()).getTermsUrl() + StringTable.decode(1082235421724483356L));

        agreementText = findViewById(R.id.txtAgreement);
        // Legacy-mode HTML parsing turns the inserted markup into link spans; LinkMovementMethod
        // is what makes those spans respond to taps.
        agreementText.setText(Html.fromHtml(rawText, Html.FROM_HTML_MODE_LEGACY));
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        submitButton = findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent();
                // A status of 200 under a fixed key lets the caller tell acceptance apart from a
                // plain RESULT_OK.
                in.putExtra(StringTable.decode(1082235773911801628L), 200);
                setResult(Activity.RESULT_OK, in);
                finish();
            }
        });


        PrefsStore settings = PrefsStore.getInstance(getApplicationContext());
        // This value is written while the text is set up, so it is stored even when the user
        // leaves with back instead of submit.
        settings.putString(PrefKeys.agreementKey, StringTable.decode(1082234893443505948L));
    
    }
}
