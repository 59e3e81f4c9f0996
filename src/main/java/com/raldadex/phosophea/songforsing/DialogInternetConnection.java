/*
 * Shows a fixed notice from its layout and wires one button; the activity holds no state and
 * returns nothing to whoever started it.
 */
package com.raldadex.phosophea.songforsing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Tells the user that no network is active; its button closes it.
 */
public class DialogInternetConnection extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_internet_connection);
        Button btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing is the only action, so back and this button both end the activity the
                // same way.
                finish();
            }
        });
    }
}
