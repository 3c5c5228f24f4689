/*
 * Shows a dialog that lists coin log entries in a RecyclerView, with a close button. The list is
 * fixed when the dialog is built. onCreate sets the layout and either shows the data sections or
 * an empty-state section, depending on whether the list has items. It then binds the adapter and
 * sizes the window.
 */
package com.lanletro.marketfission.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletro.marketfission.R;
import com.lanletro.marketfission.bean.CoinListBean;
import com.lanletro.marketfission.ui.adapter.MyPointLogAdapter;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPointLogDialog extends Dialog {
    private TextView positiveBn;
    private RecyclerView mRecyclerview;
    private RelativeLayout data_3;
    private LinearLayout data_2;
    private LinearLayout data_1;
    private MyPointLogAdapter myPointLogAdapter;
    /**
     * Starts empty, so the one-argument constructor shows the empty state instead of failing on
     * size().
     */
    private List<CoinListBean> list = new ArrayList<>();

    public MyPointLogDialog(Context context) {
        super(context);
    }


    public MyPointLogDialog(Context context, int themeResId, List<CoinListBean> list) {
        super(context, themeResId);
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_my_point_log);
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initEvent() {
        // The close button dismisses directly; since outside touches are disabled, it is the
        // on-screen way to close.
        positiveBn.setOnClickListener(view -> dismiss());
    }


    @Override
    public void show() {
        super.show();
    }

    public void updateData() {
    }

    public void refreshData() {
    }

    private void initView() {
        data_1 = findViewById(R.id.data_1);
        data_2 = findViewById(R.id.data_2);
        data_3 = findViewById(R.id.data_3);
        positiveBn = findViewById(R.id.close_btn);
        mRecyclerview = findViewById(R.id.mRecyclerview);
        // An empty list shows only data_3; one or more entries show data_1 and data_2 and hide
        // data_3.
        if (list.size() == 0) {
            data_1.setVisibility(View.GONE);
            data_2.setVisibility(View.GONE);
            data_3.setVisibility(View.VISIBLE);
        } else {
            data_1.setVisibility(View.VISIBLE);
            data_2.setVisibility(View.VISIBLE);
            data_3.setVisibility(View.GONE);
        }
        myPointLogAdapter = new MyPointLogAdapter(list);
        mRecyclerview.setAdapter(myPointLogAdapter);
        // The width is 70% of the screen width, so a 1080 px screen gives 756. The height is a
        // fixed 1150 px whatever the screen size or entry count. This is set after setContentView
        // so that it sets the window size.
        int width = (int) (ScreenUtils.getScreenWidth() * 0.7);
        getWindow().setLayout(width, 1150);
    }



}
