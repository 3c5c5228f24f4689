package com.lanletro.campaign;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.lanletro.baselibrary.bean.MsgListData;
import com.lanletro.campaign.message.MessageCenterActivity;
import com.lanletro.campaign.message.msgdetail.MsgDetailActivity;
import com.lanletro.campaign.message.msglist.MsgListActivity;
import com.lanletro.classapp.AppTest;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Messages of one type, and opening one marks it read on the server. */
@org.robolectric.annotation.Config(qualifiers = "w400dp-h2000dp")
public class MessageTest extends AppTest {
    @Test
    public void typeListOpensMessagesAndReadingThemSticks() throws Exception {
        logIn();
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // loaded waits until the center's list shows exactly four rows; child 1 is the second
        // type.
        loaded(center, R.id.recyclerView, 4).getChildAt(1).performClick();
        Intent type = nextStarted(center);
        assertEquals(2, type.getIntExtra("type", 0));
        MsgListActivity a = Robolectric.buildActivity(MsgListActivity.class, type).setup().get();
        RecyclerView list = loaded(a, R.id.rvmsg, 2);
        assertEquals("今晚上课", text(list.getChildAt(0), R.id.tv_name));
        // Each tap starts a detail screen, whose title must match the NOTICE_TITLE of the bean
        // handed over in the intent.
        for (int i = 0; i < 2; i++) {
            list.getChildAt(i).performClick();
            Intent open = nextStarted(a);
            MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, open).setup().get();
            assertEquals(((MsgListData) open.getSerializableExtra("msgBean")).getNOTICE_TITLE(), text(detail, R.id.tv_name));
        }
        waitUntil(() -> count("message", "ifSee=0&id=2") + count("message", "ifSee=0&id=3") == 0);
        RecyclerView rows = center.findViewById(R.id.recyclerView);
        // The size guard keeps getChildAt(1) from returning null while the center's list is being
        // rebuilt with the refreshed unread state.
        waitUntil(() -> rows.getChildCount() >= 4 && View.VISIBLE != rows.getChildAt(1).findViewById(R.id.iv_visible).getVisibility());
        // No message of the fourth type was opened, so its marker stays visible.
        assertEquals(View.VISIBLE, rows.getChildAt(3).findViewById(R.id.iv_visible).getVisibility());
    }
}
