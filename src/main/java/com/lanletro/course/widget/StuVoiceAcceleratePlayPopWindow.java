/*
 * A bottom popup with a radio group of seven playback speeds. show() dims the activity window,
 * checks the button that matches the current speed and then shows the popup. Checking a button
 * reports its option number and speed to the listener and dismisses the popup. Any dismissal
 * returns the window alpha to 1 through the dismiss listener.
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

public class StuVoiceAcceleratePlayPopWindow extends PopupWindow {

    public interface OnClickItemListener {
        public void onSpeedClick(int option, float speed);
    }

    private static final String TAG = "StuVoiceSharePopWindow";
    private final Activity context;
    /**
     * Must be set through setOnClickItemListener before a button is checked, because the check
     * handler calls it without testing for null.
     */
    public StuVoiceAcceleratePlayPopWindow.OnClickItemListener onClickItemListener;

    private RadioGroup pop_accelerate_rg;
    private boolean settingCheck;

    public StuVoiceAcceleratePlayPopWindow(Activity context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View initView = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_accelerate_play, null);
        pop_accelerate_rg = (RadioGroup) initView.findViewById(R.id.pop_accelerate_rg);
        TextView cancelView = (TextView) initView.findViewById(R.id.share_cancle);
        // Option numbers 1 to 7 pair with speeds 0.7, 1.0, 1.25, 1.5, 2.0, 2.5 and 3.0. getCheckId
        // must map the same speeds back to the same buttons, or show() will check the wrong one.
        pop_accelerate_rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (settingCheck) {
                return;
            }
            if (checkedId == R.id.acc_play_rb_1) {
                onClickItemListener.onSpeedClick(1,0.7f);
                dismiss();
            } else if (checkedId == R.id.acc_play_rb_2) {
                onClickItemListener.onSpeedClick(2,1.0f);
                dismiss();
            } else if (checkedId == R.id.acc_play_rb_3) {
                onClickItemListener.onSpeedClick(3,1.25f);
                dismiss();
            } else if (checkedId == R.id.acc_play_rb_4) {
                onClickItemListener.onSpeedClick(4,1.5f);
                dismiss();
            } else if (checkedId == R.id.acc_play_rb_5) {
                onClickItemListener.onSpeedClick(5,2.0f);
                dismiss();
            } else if (checkedId == R.id.acc_play_rb_6) {
                onClickItemListener.onSpeedClick(6,2.5f);
                dismiss();
            } else if (checkedId == R.id.acc_play_rb_7) {
                onClickItemListener.onSpeedClick(7,3.0f);
                dismiss();
            }
        });
        // The cancel text dismisses without reporting a choice. The dismiss listener also sets
        // alpha to 1, so this second call repeats it.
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

        // This listener replaces any earlier one. Every dismissal, including a touch outside the
        // popup or the back key, therefore returns the window alpha to 1.
        this.setOnDismissListener(() -> backgroundAlpha(context, 1f));

    }

    public StuVoiceAcceleratePlayPopWindow setOnClickItemListener(StuVoiceAcceleratePlayPopWindow.OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
        return this;

    }

    public void show(View parent,float speed) {
        backgroundAlpha(context, 0.5f);
        // Checks the button for the current speed before the popup shows. A speed outside the list
        // checks the 1.0 button.
        settingCheck = true;
        pop_accelerate_rg.check(getCheckId(speed));
        settingCheck = false;
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * Uses exact float equality, which works because the listener hands out these same float
     * literals. For example, 1.25f maps to the third button, while 1.2f falls through to the 1.0
     * button.
     */
    private int getCheckId(float speed){
        if (speed == 0.7f){
            return R.id.acc_play_rb_1;
        }else if(speed == 1f){
            return R.id.acc_play_rb_2;
        }else if(speed == 1.25f){
            return R.id.acc_play_rb_3;
        }else if(speed == 1.5f){
            return R.id.acc_play_rb_4;
        }else if(speed == 2f){
            return R.id.acc_play_rb_5;
        }else if(speed == 2.5f){
            return R.id.acc_play_rb_6;
        }else if(speed == 3f){
            return R.id.acc_play_rb_7;
        }else {
                return R.id.acc_play_rb_2;
        }
    }
    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity mActivity, float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5 on show, and 1 on dismiss or cancel.
        // setAttributes must follow so the changed parameters take effect.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }
}
