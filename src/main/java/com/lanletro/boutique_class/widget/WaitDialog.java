/*
 * Centered wait dialog showing one line of text; touching outside it closes it.
 */
package com.lanletro.boutique_class.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.lanletro.boutique_class.R;

public class WaitDialog extends Dialog {

    private TextView waitText;
    /**
     * The text view is looked up only after setContentView, so both setText overloads depend on
     * this constructor having run.
     */
    public WaitDialog(Context context) {
        super(context, R.style.DialogStyle);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_wait_layout);
        waitText = findViewById(R.id.tv_wait_dialog_text);
    }

    public void setText(CharSequence cs) {
        waitText.setText(cs);
    }

    /**
     * An int is read as a string resource id, not as text.
     */
    public void setText(int resId) {
        waitText.setText(resId);
    }
}
