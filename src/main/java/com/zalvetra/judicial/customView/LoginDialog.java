/*
 * Dialog with login and cancel buttons and a text view for the message. Both buttons dismiss it,
 * and login then opens LoginActivity.
 */
package com.zalvetra.judicial.customView;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalvetra.judicial.R;
import com.zalvetra.judicial.activity.LoginActivity;

/**
 * Asks the user to log in, with a message set by setContent.
 */
public class LoginDialog extends Dialog {
    private TextView tvContent;

    public LoginDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_login);
        // Looked up after setContentView, so setContent works from construction on.
        tvContent = findViewById(R.id.tv_content);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first so the dialog is not left showing behind the login screen when
                // the user comes back.
                dismiss();
                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }
}
