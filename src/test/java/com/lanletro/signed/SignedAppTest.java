package com.lanletro.signed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lanletro.classapp.AppTest;
import java.net.URLEncoder;

/** What the study-plan tests share: calls to the stand-in as test code, the bought plan, fragments and list counts. */
public abstract class SignedAppTest extends AppTest {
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

    /** A fragment's list (R.id.recyclerView) once its view is made and it holds that many rows. */
    protected static RecyclerView list(Fragment f, int count) {
        waitUntil(() -> f.getView() != null);
        RecyclerView l = f.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> count(l) == count);
        return l;
    }

    /** The number of rows a list's adapter holds (its empty view not counted). */
    protected static int count(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }
}
