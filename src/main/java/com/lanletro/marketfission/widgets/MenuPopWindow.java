/*
 * Drop-down menu of icon + title rows (MenuPopWindowBean) shown under an anchor; a row tap goes to
 * the listener given to setOnItemClick.
 */
package com.lanletro.marketfission.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanletro.marketfission.bean.MenuPopWindowBean;

import java.util.ArrayList;

public class MenuPopWindow extends PopupWindow {
    private final ListView mList;

    public MenuPopWindow(Activity context, ArrayList<MenuPopWindowBean> items) {
        super(context);
        // This is 12 dp in pixels. It sets the row padding and the icon gap, and twelve times it
        // sets the window width (144 dp). At density 2, pad is 24 and the width is 288 px.
        final int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mList = new ListView(context);
        // Because getView builds each row itself, the layout id passed here is never inflated.
        mList.setAdapter(new ArrayAdapter<MenuPopWindowBean>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row keeps its old text and icon, so every property is set again
                // below.
                TextView row = convertView != null ? (TextView) convertView : new TextView(getContext());
                MenuPopWindowBean item = getItem(position);
                row.setText(item.getItemName());
                row.setTextColor(Color.BLACK);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                row.setCompoundDrawablePadding(pad);
                // The item image is used as a drawable resource id for the start side. The other
                // sides get 0, meaning no drawable.
                row.setCompoundDrawablesWithIntrinsicBounds(item.getItemImage(), 0, 0, 0);
                return row;
            }
        });
        setContentView(mList);
        setWidth(pad * 12);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a touch outside the menu dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnItemClick(AdapterView.OnItemClickListener listener) {
        mList.setOnItemClickListener(listener);
    }

    /** Shows the menu below the anchor's right edge, moved by the given offsets. */
    public void showPopupWindow(View anchor, int xOff, int yOff) {
        showAsDropDown(anchor, xOff, yOff, Gravity.END);
    }
}
