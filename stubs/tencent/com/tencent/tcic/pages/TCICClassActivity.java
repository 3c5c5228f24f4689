// Stand-in for the Tencent classroom screen (com.tencent.tcic.pages): a placeholder; back finishes it.
package com.tencent.tcic.pages;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TCICClassActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Live classroom is not available in this build.");
        setContentView(text);
    }
}
