/*
 * A bottom popup that shows a share image and three actions: share to a friend, share to the
 * friend circle, and save the picture. Each action is passed to the listener. show() dims the
 * activity window, loads the image with Glide from either a URL or a bitmap, and shows the popup.
 * Dismissal restores the alpha. Unlike the choice popups, the action buttons do not dismiss the
 * popup themselves, so the caller decides when to close it.
 */
package com.lanletro.course.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanletro.baselibrary.commenopen.CommenOpenUtil;
import com.lanletro.course.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

public class StuVoiceSharePopWindow extends PopupWindow {

    public interface OnClickItemListener {
        public void onFriendShareClick();

        public void onFriendCircleClick();

        public void onSavePictureClick();
    }

    private final Activity context;
    /**
     * Must be set before any action is tapped, because the three click handlers call it directly.
     */
    public StuVoiceSharePopWindow.OnClickItemListener onClickItemListener;

    private ImageView stu_voice_share_img;

    public StuVoiceSharePopWindow(Activity context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View initView = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_share, null);
        LinearLayout
                weixinghaoyou = (LinearLayout) initView.findViewById(R.id.weixinghaoyou);
        LinearLayout pengyouquan = (LinearLayout) initView.findViewById(R.id.pengyouquan);
        LinearLayout baocuntupian = (LinearLayout) initView.findViewById(R.id.baocuntupian);
        TextView cancelView = (TextView) initView.findViewById(R.id.share_cancle);
        stu_voice_share_img = (ImageView) initView.findViewById(R.id.stu_voice_share_img);
        // Cancel only dismisses; the dismiss listener also restores the window alpha.
        cancelView.setOnClickListener(v -> {
            dismiss();
            backgroundAlpha(context, 1f);
        });
        weixinghaoyou.setOnClickListener(v -> onClickItemListener.onFriendShareClick());
        pengyouquan.setOnClickListener(v -> onClickItemListener.onFriendCircleClick());
        baocuntupian.setOnClickListener(v -> onClickItemListener.onSavePictureClick());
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

        // Replaces the empty listener above, so every way of dismissing the popup returns the
        // window alpha to 1.
        this.setOnDismissListener(() -> backgroundAlpha(context, 1f));

    }

    public StuVoiceSharePopWindow setOnClickItemListener(StuVoiceSharePopWindow.OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
        return this;
    }

    /**
     * The URL is first turned into a GlideUrl by CommenOpenUtil. Glide loads the image
     * asynchronously, so the popup can appear before the image fills in.
     */
    public void show(View parent, String shareImgUrl) {
        backgroundAlpha(context, 0.5f);
        GlideUrl httpsImg = CommenOpenUtil.INSTANCE.buildGlideUrl(shareImgUrl);
        Glide.with(context).load(httpsImg).into(stu_voice_share_img);
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * Same flow as the URL overload, but loads an in-memory bitmap.
     */
    public void show(View parent, Bitmap bitmap) {
        backgroundAlpha(context, 0.5f);
        Glide.with(context).load(bitmap).into(stu_voice_share_img);
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity mActivity, float bgAlpha) {
        // Dims the whole activity window to 0.5 on show and brings it back to 1 on dismissal.
        // setAttributes applies the change.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }
}
