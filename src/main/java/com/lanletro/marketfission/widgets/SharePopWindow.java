/*
 * Shows a bottom-anchored share popup with two share targets and a cancel button. The targets call
 * the listener, while cancel closes the popup. The listener is set through the chaining setter
 * after construction and is read at click time. show dims the host activity window to half
 * opacity, and the dismiss listener restores full opacity however the popup closes.
 */
package com.lanletro.marketfission.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanletro.marketfission.R;

/**
 *  转发PopWindow
 *
 */

public class SharePopWindow extends PopupWindow {

    /**
     * Host activity that supplies the inflater and whose window alpha is changed.
     */
    private Activity context;
    public OnClickItemListener onClickItemListener;
    public SharePopWindow(Activity context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View inflateView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_share, null);
        LinearLayout friendShareLayout = inflateView.findViewById(R.id.weixinghaoyou);
        LinearLayout friendCircleShareLayout = inflateView.findViewById(R.id.pengyouquan);
        TextView cancleBtn = inflateView.findViewById(R.id.share_cancle);

        // Cancel dismisses, and the dismiss listener already resets alpha, so the second call
        // repeats 1f.
        cancleBtn.setOnClickListener(view -> {
            dismiss();
            backgroundAlpha(context, 1f);
        });

        // Neither target dismisses the popup; closing it after a share is left to the listener.
        friendShareLayout.setOnClickListener(view -> {
            onClickItemListener.onFriendShareClick();
        });
        friendCircleShareLayout.setOnClickListener(view -> {
            onClickItemListener.onFriendCircleClick();
        });

        setContentView(inflateView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        // A PopupWindow holds one dismiss listener, so this empty one is replaced by the one set
        // just below.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Restores full opacity on any dismissal, including outside taps and back presses.
        setOnDismissListener(() -> backgroundAlpha(context, 1f));
    }

    public SharePopWindow setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
        return this;
    }

    public void show(View v){
        // Dims before showing, so the activity stays at half opacity until dismissal.
        backgroundAlpha(context, 0.5f);
        this.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Sets the whole activity window alpha and adds FLAG_DIM_BEHIND; the flag is never cleared
     * here, so the visible change comes from the alpha value.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public interface OnClickItemListener{

        void onFriendShareClick();

        void onFriendCircleClick();

    }
}
