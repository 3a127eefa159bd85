package com.solrivex.winrplatformbridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the SMS or e-mail composer with the extras PlatformBridge puts in ("type" SEND_SMS or
 * SEND_EMAIL, "recipients", "body", "subject"), and finishes when the composer returns.
 */
public class ContactActivity extends UnityBridgeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The starting intent, read for its extras.
        Intent extras = getIntent();
        String recipients = extras.getStringExtra("recipients");
        String body = extras.getStringExtra("body");
        Intent intent;

        // Any other type, including a missing one, opens the e-mail composer.
        if ("SEND_SMS".equals(extras.getStringExtra("type"))) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + recipients));
            intent.putExtra("sms_body", body);
        } else {
            // A bare mailto: URI, so only e-mail apps answer SENDTO; the addresses travel in
            // EXTRA_EMAIL.
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            // Split on commas as is: "a,b" gives two entries, "a, b" gives "a" and " b".
            intent.putExtra(Intent.EXTRA_EMAIL, recipients.split(","));
            intent.putExtra(Intent.EXTRA_SUBJECT, extras.getStringExtra("subject"));
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        // Started for a result, so the composer returns to this activity.
        startActivityForResult(intent, 0);
    }
}
