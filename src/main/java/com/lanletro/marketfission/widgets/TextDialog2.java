/*
 * Works like TextDialog but sets no text. It shows a layout passed in by the caller, ignores
 * touches outside the dialog, routes close_btn clicks to an optional listener, and sizes its
 * window to 70% of the screen width and 80% of its height. onCreate fixes the order: set the
 * content, find the views and size the window, then attach the click handler.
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

public class TextDialog2 extends Dialog {

   
    /**
     * Null until initView runs during onCreate.
     */
    private TextView positiveBn;
    public OnClickBottomListener onClickBottomListener;

    //布局
    private final int customDialog;
  

    /**
     * customDialog is a layout resource id that must contain close_btn, or initEvent throws on a
     * null button.
     */
    public TextDialog2(Context context, int themeResId, int customDialog) {
        super(context, themeResId);
        this.customDialog = customDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(customDialog);
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initEvent() {
        // The listener is read at click time, so setting it after show still works; with none set,
        // clicks do nothing.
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
       

        LibUtils.getFirstDayOfThisMonth("yyyy年MM月dd日");

        // The casts truncate, so a 720x1280 screen gives 504x1024.
        int width = (int) (ScreenUtils.getScreenWidth() * 0.7);
        int height = (int) (ScreenUtils.getScreenHeight() * 0.8);
        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(width, height);
    }

   

   
    

    /**
     * Fluent setter that returns this for chaining.
     */
    public TextDialog2 setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    //弹窗事件监听
    public interface OnClickBottomListener {
        void onPositiveClick();
    }
}
