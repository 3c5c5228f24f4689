/*
 * Checks two things an account with nothing bought and IF_VIP 0 cannot reach. On the study-plan
 * screen, the product type picker only gives a toast and leaves the product type null. On the main
 * screen, the VIP tab is not visible.
 */
package com.lanletro.signed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.lanletro.signed.examtraining.ExamTrainingActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** What the demo account (nothing bought, IF_VIP 0) is kept from: study plans and the VIP tab. */
public class GateTest extends SignedAppTest {
    @Test
    public void noPurchasedTypeShowsToast() throws Exception {
        logIn();
        ExamTrainingActivity a = Robolectric.buildActivity(ExamTrainingActivity.class).setup().get();
        waitUntil(() -> true);
        a.findViewById(R.id.txt_type).performClick();
        waitUntil(() -> "没有获取到产品类型信息".equals(toast()));
        assertNull(a.getProductType());
    }

    @Test
    public void vipTabStaysHiddenForOrdinaryAccount() throws Exception {
        logIn();
        // VipTest.main clears the policy and first-run flags first, so the main screen builds
        // straight away.
        assertTrue(VipTest.main().findViewById(com.lanletro.classapp.R.id.mNavVipSelector).getVisibility() != View.VISIBLE);
    }
}
