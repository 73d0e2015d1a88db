/*
 * Shows the ways to start a machine as tappable cards. Type 1 entries call onNumber on
 * ItemCliclListener and every other type calls onQRCode. pageType picks one of two sizing modes.
 * spanCount, set through upDataPage, changes the label and the image scale when two columns are
 * used. Screen width is read at construction, after AppUtils is initialised with the application
 * instance. Image sizes depend on measured widths, so they are applied in a post call after the
 * row has been laid out.
 */
package com.evvolin.prirozo2.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.evvolin.prirozo2.MyApplication
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.databinding.ItemStartTypeBinding
import com.evvolin.prirozo2.models.StartTypeInfo
import com.evvolin.prirozo2.utils.AppUtils
import com.evvolin.prirozo2.utils.Utils
import com.evvolin.prirozo2.utils.loadImage

class StartTypeAdapter(
    var list: List<StartTypeInfo>,
    var pageType: Int = 0,
) : RecyclerView.Adapter<StartTypeAdapter.ViewHolder>() {

    /**
     * Column count currently used by the list. It starts at 1, and only the value 2 changes how
     * rows render.
     */
    private var spanCount: Int = 1
    private var screenWidth: Int = 0
    /**
     * Optional; while it is null, taps on a card do nothing.
     */
    var listener: ItemCliclListener? = null
    interface ItemCliclListener {
        fun onNumber()
        fun onQRCode()
    }

    override fun getItemCount(): Int = list.size
    init {
        AppUtils.init(MyApplication.getInstance())
        screenWidth = AppUtils.getScreenWidth()
    }

    /**
     * Stores the new column count and rebinds every row so labels and image sizes follow it.
     */
    fun upDataPage( page: Int) {
        spanCount = page
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBindViewHolder(position)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemStartTypeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(
        var binding: ItemStartTypeBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Called from a post on img, when item and ctl already have measured widths. Run any
         * earlier, those widths would still be 0 and every size below would collapse to 0.
         */
        fun updateImageLayout(model: StartTypeInfo) {
            // Any pageType other than 0 or 1 leaves the image size and picture unset.
            when (pageType) {
                1 -> {
                    // Margins and text size come from Utils.px2dip of fixed values. ctl is made
                    // square at item's measured width and the image takes 70% of it, so an item
                    // 400 px wide gives a 280 px image.
                    val marginLayoutParam =
                        binding.item.layoutParams as ViewGroup.MarginLayoutParams
                    marginLayoutParam.rightMargin =
                        Utils.px2dip(binding.tip.context, 65f)
                    marginLayoutParam.leftMargin =
                        Utils.px2dip(binding.tip.context, 65f)
                    binding.item.layoutParams = marginLayoutParam
                    val params = FrameLayout.LayoutParams(
                        binding.item.measuredWidth,
                        binding.item.measuredWidth
                    )
                    binding.ctl.layoutParams = params

                    binding.tip.textSize = Utils.px2dip(binding.tip.context, 30f).toFloat()

                    val img_w = (binding.item.measuredWidth * 0.7).toInt()
                    val lp = LinearLayout.LayoutParams(img_w, img_w)
                    binding.img.layoutParams = lp

                    binding.img.loadImage(model.idImg)
                }
                0 -> {
                    // The image is 70% of ctl's width only with two columns and more than one
                    // entry, and 40% otherwise. A ctl 500 px wide therefore gives 350 or 200 px.
                    val img_w = (binding.ctl.measuredWidth * if (spanCount==2){
                              if (list.size > 1) 0.7f else 0.4f
                        }else{
                             0.4f
                        }).toInt()
                    val lp = LinearLayout.LayoutParams(img_w, img_w)
                    binding.img.layoutParams = lp
                    binding.img.loadImage(model.idImg)

                }
            }
        }
        fun onBindViewHolder(position: Int) {
            val model = list[position]

            // Two-column layouts with several entries use the alternate label for the number
            // option.
            val tipId = if (1 == model.type) {
                if (spanCount == 2 && list.size > 1) R.string.washbaord_input_label_title2 else R.string.washbaord_input_label_title
            } else {
                R.string.scan_qrcode
            }
            binding.tip.text = binding.root.resources.getString(tipId)

            binding.img.post {
                updateImageLayout(model)
            }

            binding.item.setOnClickListener { view: View? ->
                listener?.let {
                    if (1 == model.type) {
                        it.onNumber()
                    } else {
                        it.onQRCode()
                    }
                }

            }
        }
    }



}
