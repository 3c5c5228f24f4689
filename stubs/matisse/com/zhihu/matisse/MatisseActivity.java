// Stand-in for Matisse's picker screen (com.zhihu.matisse.ui.MatisseActivity): opens the system picker and returns what is
// picked, once the request's filters accept it; a refused item shows its cause and the picker opens again.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

public class MatisseActivity extends Activity {
    static final String EXTRA_PICK = "matisse.pick";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) startActivityForResult(getIntent().getParcelableExtra(EXTRA_PICK), PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && refused(data)) {
            startActivityForResult(getIntent().getParcelableExtra(EXTRA_PICK), PICK);
            return;
        }
        setResult(resultCode, data);
        finish();
    }

    /** Whether a filter refuses one of the picked items; the first cause is shown. */
    private boolean refused(Intent data) {
        for (Uri uri : Matisse.obtainResult(data)) {
            Item item = Item.valueOf(this, uri);
            for (Filter filter : Matisse.sFilters) {
                IncapableCause cause = filter.filter(this, item);
                if (cause != null) {
                    IncapableCause.handleCause(this, cause);
                    return true;
                }
            }
        }
        return false;
    }
}
