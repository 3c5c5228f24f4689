/*
 * Shows a bottom-anchored popup listing five daily point tasks. It marks the first four as done
 * from the status of the matching list entries and routes each task button to one of three
 * listener callbacks. The constructor builds the whole view at once, so the list must be filled
 * before construction. The listener is set afterwards through the chaining setter and is only read
 * when a button is clicked. show dims the host activity window to half opacity, and every way of
 * dismissing returns it to full opacity.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanletro.marketfission.R;
import com.lanletro.marketfission.bean.NewbieTaskBean;

import java.util.List;

/**
 * 每日积分（5个）popupwindow
 *
 */

public class EveryDayWorkPopWindow extends PopupWindow {

    /**
     * Host activity; it supplies the inflater, and its window is the one dimmed and restored.
     */
    private Activity context;
    public OnClickItemListener onClickItemListener;
    /**
     * Task entries by position: indexes 0 to 3 drive the four done icons, and no entry past index
     * 3 is ever read.
     */
    private List<NewbieTaskBean> pageData;
    public EveryDayWorkPopWindow(Activity context,List<NewbieTaskBean> pageData) {
        super(context);
        this.context = context;
        this.pageData = pageData;
        initView();
    }

    private void initView() {
        // Inflated with a null parent because the popup owns the root view; its size comes from
        // the setWidth and setHeight calls below.
        View inflateView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_everyday_work, null);
        TextView toFinish1 = inflateView.findViewById(R.id.to_finish_1);
        TextView toFinish2 = inflateView.findViewById(R.id.to_finish_2);
        TextView toFinish3 = inflateView.findViewById(R.id.to_finish_3);
        TextView toFinish4 = inflateView.findViewById(R.id.to_finish_4);
        TextView toFinish5 = inflateView.findViewById(R.id.to_finish_5);
        ImageView get_point_image = inflateView.findViewById(R.id.get_point_image);
        ImageView hasFinish1 = inflateView.findViewById(R.id.newbie_task_1_image);
        ImageView hasFinish2 = inflateView.findViewById(R.id.newbie_task_2_image);
        ImageView hasFinish3 = inflateView.findViewById(R.id.newbie_task_3_image);
        ImageView hasFinish4 = inflateView.findViewById(R.id.newbie_task_4_image);
        TextView cancleBtn = inflateView.findViewById(R.id.share_cancle);
        // Both the cancel text and the image close through toDismiss, which also restores the
        // window opacity.
        cancleBtn.setOnClickListener(view -> toDismiss());
        get_point_image.setOnClickListener(view -> toDismiss());
        // Status "1" shows the done icon for that task, and any other value hides it. A list
        // shorter than four entries throws at the first missing index, and the catch leaves the
        // icons from that index on at their layout visibility. For example, with two entries icons
        // 1 and 2 are set, and icons 3 and 4 are untouched.
        try {
            hasFinish1.setVisibility("1".equals(pageData.get(0).getSTATUS())? View.VISIBLE : View.GONE);
            hasFinish2.setVisibility("1".equals(pageData.get(1).getSTATUS())? View.VISIBLE : View.GONE);
            hasFinish3.setVisibility("1".equals(pageData.get(2).getSTATUS())? View.VISIBLE : View.GONE);
            hasFinish4.setVisibility("1".equals(pageData.get(3).getSTATUS())? View.VISIBLE : View.GONE);
        }catch (Exception e) {
            e.printStackTrace();
        }

        // Tasks 1 to 3 all go to the same share callback, task 4 to evaluate and task 5 to study.
        // The field is read at click time, so setting the listener after construction works.
        toFinish1.setOnClickListener(view-> onClickItemListener.onFriendShareClick());//前往完成1
        toFinish2.setOnClickListener(view-> onClickItemListener.onFriendShareClick());//前往完成2
        toFinish3.setOnClickListener(view-> onClickItemListener.onFriendShareClick());//前往完成3
        toFinish4.setOnClickListener(view-> onClickItemListener.onEvaluateClick());//前往完成4
        toFinish5.setOnClickListener(view-> onClickItemListener.onStudyNewClick());//前往完成5

        setContentView(inflateView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background set lets an outside tap or a back
        // press close the popup.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        // Runs on every dismissal, including outside taps and back presses that skip toDismiss, so
        // the dim is always undone.
        setOnDismissListener(() -> backgroundAlpha(context, 1f));
    }

    /**
     * Returns this so the call can be chained after the constructor and before show.
     */
    public EveryDayWorkPopWindow setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
        return this;
    }

    public void show(View v){
        // Dims first so the activity behind is at half opacity for as long as the popup is up.
        backgroundAlpha(context, 0.5f);
        this.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void toDismiss(){
        this.dismiss();
        // The dismiss listener has already reset alpha to 1f, so this call sets the same value
        // again.
        backgroundAlpha(context, 1f);
    }

    /**
     * Changes the alpha of the whole activity window: 0.5f while the popup is shown and 1f after.
     * FLAG_DIM_BEHIND is added on each call and never cleared here, so the visible change comes
     * from the alpha value.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public interface OnClickItemListener{

        void onFriendShareClick();

        void onEvaluateClick();

        void onStudyNewClick();
    }
}
