/*
 * Two-choice dialog with a WX row and a QQ row. On creation it inflates its layout, highlights one
 * row according to the index set through setSelect, and forwards row clicks to optional listeners.
 * setSelect must be called before the dialog is first shown, because the index is read only once,
 * in onCreate. The listener setters may be called at any time, since each click reads whichever
 * listener is current. Clicks do not dismiss the dialog.
 */
package com.lanletro.usercenter.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanletro.usercenter.R;
import com.blankj.utilcode.util.ColorUtils;

public class ChoiceWXQQDialog extends Dialog {
    private Context context;
    private TextView tvWx;
    private TextView tvQq;
    private LinearLayout llWx;
    private LinearLayout llQq;
    /**
     * Selected row. It defaults to 0 and is read only by initData.
     */
    private int index;

    public ChoiceWXQQDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

    }

    public void setLLWxOnclickListener(OnLLWxOnclickListener mOnLLWxOnclickListener) {
        onLLWxOnclickListener = mOnLLWxOnclickListener;
    }

    public void setLLQqOnclickListener(OnLLQqOnclickListener mOnLLQqOnclickListener) {
        onLLQqOnclickListener = mOnLLQqOnclickListener;
    }


    private OnLLWxOnclickListener onLLWxOnclickListener;
    private OnLLQqOnclickListener onLLQqOnclickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice_wxqq);
        // The views must be looked up before initData and initEvent use them; otherwise those
        // calls would throw NullPointerException.
        initView();
        initData();
        initEvent();
    }


    private void initView() {
        llWx = (LinearLayout) findViewById(R.id.ll_wx);
        llQq = (LinearLayout) findViewById(R.id.ll_qq);
        tvWx = (TextView) findViewById(R.id.tv_wx);
        tvQq = (TextView) findViewById(R.id.tv_qq);
    }

    private void initData() {
        // Index 0 gives the WX row the _sec background and recommend_btn_color text, and gives the
        // QQ row the _first style; any other value swaps the two.
        if (index == 0) {
            llWx.setBackgroundResource(R.drawable.bg_dialog_choice_wxqq_sec);
            llQq.setBackgroundResource(R.drawable.bg_dialog_choice_wxqq_first);
            tvWx.setTextColor(ColorUtils.getColor(R.color.recommend_btn_color));
            tvQq.setTextColor(ColorUtils.getColor(R.color.bg_recommend_first));
        } else {
            llWx.setBackgroundResource(R.drawable.bg_dialog_choice_wxqq_first);
            llQq.setBackgroundResource(R.drawable.bg_dialog_choice_wxqq_sec);
            tvWx.setTextColor(ColorUtils.getColor(R.color.bg_recommend_first));
            tvQq.setTextColor(ColorUtils.getColor(R.color.recommend_btn_color));
        }
    }

    private void initEvent() {
        llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click is ignored.
                if (onLLWxOnclickListener != null) {
                    onLLWxOnclickListener.onLLWxOnclick();
                }
            }
        });

        llQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLLQqOnclickListener != null) {
                    onLLQqOnclickListener.onLLQqOnclick();
                }
            }
        });
    }

    public interface OnLLWxOnclickListener {
        void onLLWxOnclick();
    }

    public interface OnLLQqOnclickListener {
        void onLLQqOnclick();
    }

    /**
     * Calling this after onCreate has run has no visible effect, so call it before the first show.
     */
    public void setSelect(int index) {
        this.index = index;
    }
}
