/*
 * Shows a dialog with a layout passed in by the caller, fills two text views with fixed rule text,
 * and sizes its window to 70% by 80% of the screen. The constructor only stores the layout id.
 * onCreate applies the layout, then initView finds the views and fills them, then initEvent wires
 * the close button to the optional listener.
 */
package com.lanletro.marketfission.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.lanletro.marketfission.R;
import com.lanletro.marketfission.bean.InvitedRecordData;
import com.lanletro.marketfission.widgets.util.libutils.LibUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;

/**
 * 自定义Dialog
 */
public class TextDialog extends Dialog {

   
    /**
     * These stay null until onCreate runs, and the layout must contain close_btn, text1 and text2.
     */
    private TextView positiveBn, text1, text2;
    /**
     * The click handler reads this at click time, so it may be set before or after show.
     */
    public TextDialog.OnClickBottomListener onClickBottomListener;

    //布局
    private final int customDialog;
  

    public TextDialog(Context context, int themeResId, int customDialog) {
        super(context, themeResId);
        this.customDialog = customDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(customDialog);
        setCanceledOnTouchOutside(false);
        // initView must come after setContentView, since findViewById searches that content, and
        // initEvent needs positiveBn from initView.
        initView();
        initEvent();
    }

    private void initEvent() {
        // With no listener a click does nothing, because the dialog does not dismiss itself here.
        positiveBn.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
       
    }


    private InvitedRecordData getRecordReferences(String url, int page) {
        InvitedRecordData ret = new InvitedRecordData(0,0,new ArrayList<>());
        return ret;
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
       
        positiveBn = findViewById(R.id.close_btn);
       
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
       
        LibUtils.getFirstDayOfThisMonth("yyyy年MM月dd日");
        // 展示的起始日期固定
        String firstDayOfMonth ="2021年7月1日";
        // Both texts embed the same fixed start date, so changing firstDayOfMonth updates both.
        String text1Str = "1、展示自" + firstDayOfMonth + "起您邀请注册的好友信息，包括好友的注册、首次完成有效试听、购课、退费的时间及进度。\n2、展示自" + firstDayOfMonth + "起，您通过邀请好友首次完成有效试听或购课获得的积分/课程奖励。";
        text1.setText(text1Str);


        String text2Str = "1、" + firstDayOfMonth + "起邀请奖励以积分形式发放到账；\n2、本明细仅展示系统记录且系统奖励课程/积分的邀请信息；\n3、所有通过邀请好友首次完成有效试听、购课所获得的赠课/积分奖励，请以【我的-邀请记录】中的实际课程/积分到账为准；\n4、有效试听：课程开始后，学员正常上课时间累计至少达到15分钟；\n5、如用户通过不正当手段或违规方式获得赠课/积分，星河学堂有权扣除用户所获得的赠课/积分奖励。";
        text2.setText(text2Str);

        // The casts truncate, so a 1080x2340 screen gives 756x1872 pixels.
        int width = (int) (ScreenUtils.getScreenWidth() * 0.7);
        int height = (int) (ScreenUtils.getScreenHeight() *  0.8);
        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(width, height);
    }

   

   
    

    /**
     * Returns this, so it can be chained before show.
     */
    public TextDialog setOnClickBottomListener(TextDialog.OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    //弹窗事件监听
    public interface OnClickBottomListener {
        void onPositiveClick();
    }
}
