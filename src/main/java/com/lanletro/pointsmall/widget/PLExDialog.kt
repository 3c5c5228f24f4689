/*
 * Shows a tracking dialog with a gift image, status, tracking number, address and a timeline list
 * of ExpressItemData entries. Calls run as a chain: builder() inflates the layout and creates the
 * Dialog and an empty list adapter. setData() and setDismissListener() only store values, and
 * show() copies the stored values into the views before displaying. The Dialog exists only after
 * builder(), so setCancelable, show and hide need builder() to have run first. The nested adapter
 * draws each entry as a timeline row, with the first entry highlighted.
 */
package com.lanletro.pointsmall.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.ExpressItemData
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PLExDialog(private val context: Context) {

    private val display: Display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    private var dialog: Dialog? = null
    private var expressList: List<ExpressItemData>? = null
    private var address: String? = null
    private var expressStatus: String? = null
    private var expressNumber: String? = null
    private var giftImgId: String? = null
    private var giftName: String? = null
    private var listener: DialogDismissListener? = null
    private var llExDialogRootView: LinearLayout? = null
    private var ivPLExImg: ImageView? = null
    private var ivPLExClose: ImageView? = null
    private var tvPLExStatus: TextView? = null
    private var tvPLExGiftName: TextView? = null
    private var tvPLExNumber: TextView? = null
    private var tvPLExAddress: TextView? = null
    private var rvPLExList: RecyclerView? = null
    private var adapter: PLExDialogAdapter? = null

    fun builder(): PLExDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_pl_express_detail, null)
        llExDialogRootView = view.findViewById(R.id.llExDialogRootView)
        ivPLExImg = view.findViewById(R.id.ivPLExImg)
        tvPLExStatus = view.findViewById(R.id.tvPLExStatus)
        tvPLExGiftName = view.findViewById(R.id.tvPLExGiftName)
        tvPLExNumber = view.findViewById(R.id.tvPLExNumber)
        tvPLExAddress = view.findViewById(R.id.tvPLExAddress)
        rvPLExList = view.findViewById(R.id.rvPLExList)
        ivPLExClose = view.findViewById(R.id.ivPLExClose)

        // The adapter starts with an empty mutable list; setLayout later swaps in the real entries
        // through replaceData.
        adapter = PLExDialogAdapter(mutableListOf())
        rvPLExList?.layoutManager = LinearLayoutManager(context)
        rvPLExList?.adapter = adapter

        dialog = Dialog(this.context, R.style.AlertUtilDialogStyle)
        dialog?.setContentView(view)

        // The content is sized from the screen rather than the layout. On a 1080 x 1920 screen it
        // becomes 907 x 1324 pixels, because toInt drops the fraction of 907.2 and 1324.8.
        llExDialogRootView!!.layoutParams = FrameLayout.LayoutParams((ScreenUtils.getScreenWidth() * 0.84).toInt(), (ScreenUtils.getScreenHeight() * 0.69).toInt())

        return this
    }

    /**
     * Only stores the values; nothing reaches the views until setLayout runs. Calling setData
     * again before show simply overwrites the earlier values.
     */
    fun setData(expressList: List<ExpressItemData>?, address: String?, expressStatus: String?, expressNumber: String?,
                giftImgId: String?, giftName: String?): PLExDialog {
        this.expressList = expressList
        this.address = address
        this.expressStatus = expressStatus
        this.expressNumber = expressNumber
        this.giftImgId = giftImgId
        this.giftName = giftName
        return this
    }

    fun setCancelable(cancel: Boolean): PLExDialog {
        dialog!!.setCancelable(cancel)
        return this
    }

    /**
     * Binds every stored field to its view. A null list becomes an empty one, so the timeline is
     * cleared, and the image id passes through encodeUrl before loading. The dismiss listener is
     * wrapped here, so the field is read when the dialog closes and fires for the close button as
     * well as any other dismissal.
     */
    private fun setLayout() {
        ivPLExImg?.loadImage(giftImgId.encodeUrl())
        tvPLExStatus?.text = expressStatus
        tvPLExGiftName?.text = giftName
        tvPLExNumber?.text = expressNumber
        tvPLExAddress?.text = address
        adapter?.replaceData(expressList ?: mutableListOf())
        ivPLExClose?.onClick { dialog?.dismiss() }
        dialog?.setOnDismissListener {
            listener?.dismiss()
        }
    }

    fun setDismissListener(listener: DialogDismissListener): PLExDialog {
        this.listener = listener
        return this
    }

    fun show() {
        setLayout()
        dialog!!.show()
    }

    fun hide() {
        setLayout()
        dialog!!.hide()
    }

    /**
     * Callback fired by the dialog's dismiss listener, whichever way the dialog closes.
     */
    interface DialogDismissListener {
        fun dismiss()
    }

    class PLExDialogAdapter(data: MutableList<ExpressItemData>) : BaseQuickAdapter<ExpressItemData, BaseViewHolder>(R.layout.item_pl_ex_dialog, data) {

        /**
         * Both branches set the same text colours, mark and line backgrounds, so a recycled row
         * never keeps the styling of the position it showed before. A null item leaves the row
         * unbound.
         */
        override fun convert(helper: BaseViewHolder, item: ExpressItemData?) {
            helper.run {
                item?.let {
                    val tvTime = getView<TextView>(R.id.tvPLExTime)
                    val tvDate = getView<TextView>(R.id.tvPLExDate)
                    val vUpLine = getView<View>(R.id.vPLExUpLine)
                    val vDownLine = getView<View>(R.id.vPLExDownLine)
                    val ivMark = getView<ImageView>(R.id.ivPLExMark)
                    val tvInfo = getView<TextView>(R.id.tvPLExInfo)

                    // The first (latest) entry is highlighted
                    if (helper.adapterPosition == 0) {
                        tvTime.setTextColor(Color.parseColor("#1F1F1F"))
                        tvDate.setTextColor(Color.parseColor("#1F1F1F"))
                        tvInfo.setTextColor(Color.parseColor("#1F1F1F"))
                        ivMark.setBackgroundResource(R.drawable.icon_pl_ex_dialog_car_mark)
                        vUpLine.setBackgroundResource(R.drawable.shape_line_dash_vertical)
                    } else {
                        tvTime.setTextColor(Color.parseColor("#959595"))
                        tvDate.setTextColor(Color.parseColor("#959595"))
                        tvInfo.setTextColor(Color.parseColor("#959595"))
                        ivMark.setBackgroundResource(R.drawable.icon_pl_ex_dialog_mark)
                        vUpLine.setBackgroundColor(Color.parseColor("#CCCCCC"))
                    }

                    // The line below the mark is hidden on the last row so the timeline stops
                    // there. With three entries only position 2 hides it, and a single entry is
                    // both highlighted and without a lower line.
                    vDownLine.visibility = if (helper.adapterPosition == data.size - 1) View.INVISIBLE else View.VISIBLE
                    tvTime.text = it.HOUR
                    tvDate.text = it.MONTH
                    tvInfo.text = it.STATE
                }
            }
        }
    }

}
