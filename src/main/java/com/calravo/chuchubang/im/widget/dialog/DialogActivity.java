/*
 * Inflates the dialog layout, fills its tip text from the launching intent's extra, and wires the
 * confirm button to finish the activity.
 */
package com.calravo.chuchubang.im.widget.dialog;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.calravo.chuchubang.R;

/**
 * The offline notice ("/dialog/offline/activity"): a dialog-styled screen showing the tip text
 * given as "im_dialog_tips"; its button closes it.
 */
public class DialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_dialog);
        // Outside taps do nothing, which leaves the confirm button as the shown way to close the
        // screen.
        setFinishOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_dialog_tips)).setText(getIntent().getStringExtra("im_dialog_tips"));
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
