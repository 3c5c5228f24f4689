package com.lanletro.usercenter;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** What the user-centre and order tests share: list rows. */
public final class Views {
    private Views() {
    }

    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }
}
