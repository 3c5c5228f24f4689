package com.lanletro.signed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.SPUtils;
import com.lanletro.classapp.AppTest;
import java.net.URLEncoder;
import org.junit.After;
import org.robolectric.shadows.ShadowToast;

/** What the study-plan tests share: calls to the stand-in as test code, and reading list rows. */
public abstract class SignedAppTest extends AppTest {
    /** SPUtils keeps its stores across tests: leave the next test logged out with the first-run flags unset. */
    @After
    public void clearStores() {
        SPUtils.getInstance("sp_login").clear();
        SPUtils.getInstance("sp_import").clear();
    }

    /** Calls the stand-in's generic r= endpoint (e.g. "Exam/Com/Add") with tableId and column/value pairs; returns the body. */
    protected static String call(String r, String tableId, String... kv) throws Exception {
        StringBuilder q = new StringBuilder("?r=" + r + "&tableId=" + tableId);
        for (int i = 0; i < kv.length; i += 2) q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        return call(q.toString());
    }

    /** The demo user's purchase of the seed's IELTS plan (product 501), made by test code. */
    protected static void buyPlan() throws Exception {
        call("Exam/Com/Add", "470", "mainId", "1001", "NAME", "雅思一对一", "SPID", "501", "SHOUR", "40", "USEHOURE", "10");
    }

    /** Waits for the toast the screen shows (ToastUtils puts its text in its own view). */
    protected static void toast(String text) {
        waitUntil(() -> text.equals(textOf(ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView())));
    }

    private static String textOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String s = textOf(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }

    /** The first fragment of the type among the activity's fragments and theirs. */
    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        java.util.ArrayDeque<Fragment> all = new java.util.ArrayDeque<>(a.getSupportFragmentManager().getFragments());
        while (!all.isEmpty()) {
            Fragment f = all.poll();
            if (type.isInstance(f)) return type.cast(f);
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** The number of rows a list's adapter holds (its empty view not counted). */
    protected static int count(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The shown row at position of a list (laid out first). */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }
}
