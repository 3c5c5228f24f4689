/*
 * A bottom popup with a radio group of seven timed-off options, which are reported to the listener
 * as numbers 1 to 7. show() dims the activity window and shows the popup. Checking an option
 * reports it and dismisses the popup, and any dismissal restores the window alpha. checkNull lets
 * the caller clear the selection and close the popup.
 */
package com.lanletro.course.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanletro.course.R;

public class StuVoiceTimedOffPopWindow extends PopupWindow {

    public interface OnClickItemListener {
        public void onTimedOffClick(int option);
    }

    private static final String TAG = "StuVoiceSharePopWindow";
    private final Activity context;
    /**
     * Must be set before an option is checked, because the check handler calls it without testing
     * for null.
     */
    public StuVoiceTimedOffPopWindow.OnClickItemListener onClickItemListener;

    private RadioGroup pop_accelerate_rg;

    public StuVoiceTimedOffPopWindow(Activity context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View initView = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_timed_off, null);
        pop_accelerate_rg = (RadioGroup) initView.findViewById(R.id.pop_accelerate_rg);
        TextView cancelView = (TextView) initView.findViewById(R.id.share_cancle);
        // The group keeps its checked button between showings, so choosing the option that is
        // already checked does not fire this listener. Option 7 clears the check after reporting,
        // so it can be chosen again. Clearing fires this listener once more with -1, which matches
        // no branch.
        pop_accelerate_rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.acc_play_rb_1) {
                onClickItemListener.onTimedOffClick(1);
                dismiss();
            } else if (checkedId == R.id.acc_play_rb_2) {
                onClickItemListener.onTimedOffClick(2);
                dismiss();
            } else if (checkedId == R.id.acc_play_rb_3) {
                onClickItemListener.onTimedOffClick(3);
                dismiss();
            } else if (checkedId == R.id.acc_play_rb_4) {
                onClickItemListener.onTimedOffClick(4);
                dismiss();
            } else if (checkedId == R.id.acc_play_rb_5) {
                onClickItemListener.onTimedOffClick(5);
                dismiss();
            } else if (checkedId == R.id.acc_play_rb_6) {
                onClickItemListener.onTimedOffClick(6);
                dismiss();
            } else if (checkedId == R.id.acc_play_rb_7) {

                onClickItemListener.onTimedOffClick(7);
                pop_accelerate_rg.clearCheck();
                dismiss();
            }
        });
        cancelView.setOnClickListener(v -> {
            dismiss();
            backgroundAlpha(context, 1f);
        });
        setContentView(initView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // Replaces the empty listener above, so touching outside the popup, pressing back or
        // cancelling all restore the window alpha to 1.
        this.setOnDismissListener(() -> backgroundAlpha(context, 1f));

    }

    public StuVoiceTimedOffPopWindow setOnClickItemListener(StuVoiceTimedOffPopWindow.OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
        return this;

    }

    /**
     * Clears the checked option, which the listener sees as -1 and ignores, then dismisses. The
     * next show therefore starts with nothing selected.
     */
    public void checkNull(){
        pop_accelerate_rg.clearCheck();
        dismiss();
    }
    /**
     * Unlike the speed popup, nothing is checked here; the group keeps whichever option was last
     * checked.
     */
    public void show(View parent) {
        backgroundAlpha(context, 0.5f);
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity mActivity, float bgAlpha) {
        // Sets the activity window's alpha: 0.5 on show and 1 on dismissal. setAttributes applies
        // the change.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }
}
