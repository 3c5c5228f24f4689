/*
 * Robolectric tests of the points-mall address screens, each run after a login in the @Before
 * method. One test drives the address list through adding, editing and deleting an address. Each
 * edit screen is built from the Intent that the list starts, so every step works on the row that
 * was tapped. The other test checks the order of the save checks on an empty new-address form. The
 * type and save helpers write into the inner EditText of a compound input view and confirm the
 * dialog that saving or deleting opens.
 */
package com.lanletro.pointsmall;

import static com.lanletro.pointsmall.PointsHomeTest.open;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanletro.classapp.AppTest;
import com.lanletro.pointsmall.ui.activity.PLAddressEditActivity;
import com.lanletro.pointsmall.ui.activity.PLAddressListActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Delivery addresses: list, add, edit, delete, and the phone checks. */
public class AddressTest extends AppTest {
    @Before
    public void logInFirst() throws Exception {
        logIn();
    }

    /**
     * Each input id names a compound view, and only its inner etPLInput field holds the text, so
     * the lookup goes through both ids.
     */
    private static void type(PLAddressEditActivity edit, int input, String value) {
        ((EditText) edit.findViewById(input).findViewById(R.id.etPLInput)).setText(value);
    }

    /**
     * Saving and deleting both open a confirm dialog, and the work only goes ahead when its 确定
     * button is clicked. This must therefore follow the button click that opens that dialog,
     * because the latest dialog is the one clicked.
     */
    private static void save(PLAddressEditActivity edit, int button) {
        edit.findViewById(button).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void addEditAndDeleteAddress() {
        PLAddressListActivity list = open(PLAddressListActivity.class, new Intent());
        RecyclerView rv = list.findViewById(R.id.rvPLAddressList);
        // The account starts with one address, so a count of 2 later marks the newly added row.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        list.findViewById(R.id.tvPLAddressAdd).performClick();
        PLAddressEditActivity add = Robolectric.buildActivity(PLAddressEditActivity.class, nextStarted(list)).setup().get();
        type(add, R.id.plaivName, "Wang");
        type(add, R.id.plaivPhone, "13912345678");
        type(add, R.id.plaivAddress, "8 Hill Street");
        // Marks the new address as the default. The checks below expect the default badge hidden
        // on row 0 and shown on the new row at position 1.
        add.findViewById(R.id.ivPLAddressDefaultToggle).performClick();
        save(add, R.id.tvPLAddressSave);
        waitUntil(() -> "保存成功".equals(toast()));
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tvPLAddressDefault).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.tvPLAddressDefault).getVisibility());
        row(rv, 1).findViewById(R.id.ivPLAddressEdit).performClick();
        // Built from the Intent the list started, so this screen edits the row 1 address that was
        // tapped.
        PLAddressEditActivity edit = Robolectric.buildActivity(PLAddressEditActivity.class, nextStarted(list)).setup().get();
        // Once the name field holds Wang, the stored address has loaded into the form. Only then
        // is the street typed over.
        waitUntil(() -> "Wang".equals(((TextView) edit.findViewById(R.id.plaivName).findViewById(R.id.etPLInput)).getText().toString()));
        type(edit, R.id.plaivAddress, "9 Hill Street");
        save(edit, R.id.tvPLAddressSave);
        waitUntil(() -> "9 Hill Street".equals(((TextView) row(rv, 1).findViewById(R.id.tvPLAddressInfo)).getText().toString()));
        row(rv, 1).findViewById(R.id.ivPLAddressEdit).performClick();
        PLAddressEditActivity del = Robolectric.buildActivity(PLAddressEditActivity.class, nextStarted(list)).setup().get();
        // Both the delete button's label and the loaded name must be present before the delete
        // click; save is reused because deleting also goes through a confirm dialog.
        waitUntil(() -> text(del, R.id.tvPLAddressDel).length() > 0 && "Wang".equals(((TextView) del.findViewById(R.id.plaivName).findViewById(R.id.etPLInput)).getText().toString()));
        save(del, R.id.tvPLAddressDel);
        waitUntil(() -> "删除成功".equals(toast()));
        // Deleting brings the list back to the single starting address.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void addressNeedsNameValidPhoneAndAddress() {
        // An addressId of -1 gives the empty form, so each click below reports the first field
        // that is still missing or wrong.
        PLAddressEditActivity add = open(PLAddressEditActivity.class, new Intent().putExtra("addressId", -1));
        add.findViewById(R.id.tvPLAddressSave).performClick();
        waitUntil(() -> "请填写姓名".equals(toast()));
        type(add, R.id.plaivName, "Wang");
        add.findViewById(R.id.tvPLAddressSave).performClick();
        waitUntil(() -> "请填写手机号".equals(toast()));
        // An 11-digit number passes the presence check but is still rejected as malformed.
        type(add, R.id.plaivPhone, "12345678901");
        add.findViewById(R.id.tvPLAddressSave).performClick();
        waitUntil(() -> "请填写正确手机号".equals(toast()));
        // The eight-digit 91234567 gets past both phone checks, so the next gap, the detailed
        // address, is reported.
        type(add, R.id.plaivPhone, "91234567");
        add.findViewById(R.id.tvPLAddressSave).performClick();
        waitUntil(() -> "请填写详细地址".equals(toast()));
    }
}
