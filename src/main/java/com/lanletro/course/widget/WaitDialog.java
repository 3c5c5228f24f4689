/*
 * A centered wait dialog using DialogStyle and dialog_wait_layout. Its message can be set from a
 * string or a string resource, and touching outside the dialog cancels it.
 */
package com.lanletro.course.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.lanletro.course.R;

public class WaitDialog extends Dialog {
    private TextView waitText;

    public WaitDialog(Context context) {
        super(context, R.style.DialogStyle);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_wait_layout);
        // Looked up after setContentView, because the text view exists only once the layout has
        // been inflated.
        waitText = (TextView) findViewById(R.id.tv_wait_dialog_text);
    }

    public void setText(CharSequence s) {
        waitText.setText(s);
    }

    public void setText(int resId) {
        waitText.setText(resId);
    }
}
