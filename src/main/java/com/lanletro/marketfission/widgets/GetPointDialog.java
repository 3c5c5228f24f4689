/*
 * Shows a dialog after points are redeemed, with a close button and an image that each forward
 * their click to an optional listener. The layout is set and the views are looked up in onCreate,
 * which runs the first time the dialog is shown. The listener may be set before or after that
 * point, because each handler reads the field at click time and skips the call when it is null.
 */
package com.lanletro.marketfission.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanletro.marketfission.R;

/**
 * 积分兑换成功领取dialog
 *
 */

public class GetPointDialog extends Dialog {
    private ImageView positiveBn;
    public OnClickItemListener onClickItemListener;
    private Context context;
    private ImageView get_point_image;

    public GetPointDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public GetPointDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_get_point);
        // Outside touches do not cancel the dialog, and neither click handler dismisses it, so
        // closing is left to the listener or to a back press.
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initEvent() {
        // The close button only notifies the listener; dismissal happens only if the listener does
        // it.
        positiveBn.setOnClickListener(view -> {
            if (onClickItemListener != null){
                onClickItemListener.onPositiveClick();
            }
        });

        get_point_image.setOnClickListener(view -> {
            if (onClickItemListener != null){
                onClickItemListener.onImageClick();
            }
        });
    }


    private void initView() {
        positiveBn = findViewById(R.id.close_btn);
        get_point_image = findViewById(R.id.get_point_image);
    }

    public GetPointDialog setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
        return this;
    }

    public interface OnClickItemListener{

        void onPositiveClick();

        void onImageClick();

    }
}
