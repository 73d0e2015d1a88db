/*
 * A title bar built on ConstraintLayout. At construction it inflates layout_title_view and reads
 * its TitleView XML attributes once to set the background, the left and right icons, and the top,
 * bottom and title texts with their colors and sizes. Afterwards, setters change each part by
 * looking up the child by id inside the inflated view. The left icon's image and accessibility
 * description follow the same type codes both in XML and in setLeftType: 1 is back, 2 is home, and
 * anything else is the menu. Click listeners are attached through ClickExe.setSafeOnClickListener
 * rather than set directly.
 */
package com.evvolin.prirozo2.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.utils.Utils
import com.evvolin.prirozo2.utils.click.ClickExe

/**
 * The constructor requires a non-null AttributeSet, so this view is meant to be inflated from XML
 * and cannot be built in code from a Context alone.
 */
class TitleView(mContext: Context, mAttrs: AttributeSet): ConstraintLayout(mContext, mAttrs) {
    var mContext: Context
    lateinit var view: View
    var mAttrs: AttributeSet
    init {
        this.mContext = mContext
        this.mAttrs = mAttrs
        // mAttrs must be assigned before this call because initView reads it; context is the one
        // handed to the superclass, the same as mContext.
        initView(context)
    }

    fun getBottomText(): String = view.findViewById<TextView>(R.id.bottom_text).text.toString()

    private fun initView(context: Context){
        // With attachToRoot true, inflate returns this TitleView itself, so view.findViewById
        // searches the inflated children.
        view = LayoutInflater.from(context).inflate(R.layout.layout_title_view, this, true)
        // Only the TitleView styleable entries are resolved from mAttrs; the TypedArray is
        // recycled at the end of initView.
        val typedArray: TypedArray = context.obtainStyledAttributes(mAttrs, R.styleable.TitleView)
        val bgColor: Int = typedArray.getColor(R.styleable.TitleView_bg_Color, -0x1)
        view.findViewById<ConstraintLayout>(R.id.title).setBackgroundColor(bgColor)
        val leftIcon = typedArray.getDrawable(R.styleable.TitleView_leftIcon)
        val leftType = typedArray.getInt(R.styleable.TitleView_leftType, 0)
        // An explicit leftIcon wins over leftType and always gets the back-page description,
        // whatever the drawable shows.
        if (leftIcon != null) {
            view.findViewById<ImageView>(R.id.left_icon).setImageDrawable(leftIcon)
            view.findViewById<ImageView>(R.id.left_icon).contentDescription = context.getString(R.string.accessibility_back_last_page)
        } else {
            view.findViewById<ImageView>(R.id.left_icon).setImageDrawable(
                when (leftType) {
                    1 -> { //返回
                        mContext.getDrawable(R.mipmap.icon_back)
                    }
                    2 -> { //回到主页
                        mContext.getDrawable(R.mipmap.icon_home)
                    }
                    else -> { //菜单
                        mContext.getDrawable(R.mipmap.icon_menu)
                    }
                }
            )
            view.findViewById<ImageView>(R.id.left_icon).contentDescription = when (leftType) {
                1 -> { //返回
                    mContext.getString(R.string.accessibility_back_last_page)
                }
                2 -> { //回到主页
                    mContext.getString(R.string.accessibility_back_home)
                }
                else -> { //菜单
                    mContext.getString(R.string.accessibility_open_side_menu)
                }
            }
        }

        // When rightIcon is unset, the layout's own image stays.
        val rightIcon = typedArray.getDrawable(R.styleable.TitleView_rightIcon)
        if (rightIcon != null) {
            view.findViewById<ImageView>(R.id.right_icon).setImageDrawable(rightIcon)
        }

        // A missing topText keeps the layout's own text, while the color and size below are
        // applied either way, with #666666 as the default color.
        var title = typedArray.getString(R.styleable.TitleView_topText)
        if (title != null) {
            view.findViewById<TextView>(R.id.top_text).text=title
        }
        var titleColor: Int = typedArray.getColor(R.styleable.TitleView_topTextColor, Color.parseColor("#666666"))
        view.findViewById<TextView>(R.id.top_text).setTextColor(titleColor)
        var titleSize = typedArray.getDimension(R.styleable.TitleView_topTextSize, Utils.dp2px(Utils.px2dip(context, 30F).toFloat(), context))
        // getDimension already returns pixels, and the default is made pixels too, so the size is
        // applied with COMPLEX_UNIT_PX to avoid a second scaling.
        view.findViewById<TextView>(R.id.top_text).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)

        // The title, titleColor and titleSize variables are reused in turn for the bottomText
        // attributes and then the title attribute.
        title = typedArray.getString(R.styleable.TitleView_bottomText)
        if (title != null) {
            view.findViewById<TextView>(R.id.bottom_text).text=title
        }
        titleColor = typedArray.getColor(R.styleable.TitleView_bottomTextColor, Color.parseColor("#666666"))
        view.findViewById<TextView>(R.id.bottom_text).setTextColor(titleColor)
        titleSize = typedArray.getDimension(R.styleable.TitleView_bottomTextSize, Utils.dp2px(Utils.px2dip(context, 30F).toFloat(), context))
        view.findViewById<TextView>(R.id.bottom_text).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        title = typedArray.getString(R.styleable.TitleView_title)
        // Unlike the top and bottom texts, title_txt is hidden entirely when the title attribute
        // is absent and shown when it is present.
        if (title != null) {
            view.findViewById<TextView>(R.id.title_txt).apply {
                text = title
                visibility = View.VISIBLE
            }
        }else{
            view.findViewById<TextView>(R.id.title_txt).visibility = View.GONE
        }
        // After recycle, nothing may be read from typedArray.
        typedArray.recycle()
    }

    fun setBottomText(text: String) {
        view.findViewById<TextView>(R.id.bottom_text).text = text
    }

    fun setLeftIconClick(listener: OnClickListener) {
        // The listener is not set directly on the icon; ClickExe decides how and when it is
        // invoked.
        ClickExe.setSafeOnClickListener(view.findViewById<ImageView>(R.id.left_icon), listener)
    }

    /**
     * Uses the same codes as the XML leftType and replaces any leftIcon drawable set from XML,
     * together with its description.
     */
    fun setLeftType(leftMenuType: Int) {
        view.findViewById<ImageView>(R.id.left_icon).setImageDrawable(when (leftMenuType) {
            1 -> { //返回
                mContext.getDrawable(R.mipmap.icon_back)
            }
            2 -> { //回到主页
                mContext.getDrawable(R.mipmap.icon_home)
            }
            else -> { //菜单
                mContext.getDrawable(R.mipmap.icon_menu)
            }
        })
        view.findViewById<ImageView>(R.id.left_icon).contentDescription = when (leftMenuType) {
            1 -> { //返回
                mContext.getString(R.string.accessibility_back_last_page)
            }
            2 -> { //回到主页
                mContext.getString(R.string.accessibility_back_home)
            }
            else -> { //菜单
                mContext.getString(R.string.accessibility_open_side_menu)
            }
        }
    }

    fun setLeftVisable(isVisable: Boolean) {
        // GONE rather than INVISIBLE, so the icon also gives up its space in the layout.
        view.findViewById<ImageView>(R.id.left_icon).visibility = if (isVisable) View.VISIBLE else View.GONE
    }

    fun setRightIcon(path: String?) {
        // A null or empty path leaves the current right icon untouched. Otherwise Glide loads the
        // path cropped to a circle and shows icon_photo while loading and on failure.
        if (!TextUtils.isEmpty(path)) {
            Glide.with(mContext).load(path)
                .apply(RequestOptions().placeholder(R.mipmap.icon_photo).error(R.mipmap.icon_photo))
                .circleCrop()
                .into(view.findViewById<ImageView>(R.id.right_icon))
        }
    }

    fun setRightIconContentDescription(description: String?) {
        // A null or empty description hides the icon from accessibility services but keeps
        // whatever contentDescription it already had.
        if (description.isNullOrEmpty()) {
            // 描述为空，标记为不重要
            view.findViewById<ImageView>(R.id.right_icon).importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        } else {
            // 描述不为空，确保它被标记为重要并设置描述
            view.findViewById<ImageView>(R.id.right_icon).importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
            view.findViewById<ImageView>(R.id.right_icon).contentDescription = description
        }
    }

    fun setRightIconClick(listener: OnClickListener) {
        ClickExe.setSafeOnClickListener(view.findViewById<ImageView>(R.id.right_icon), listener)
    }

    fun setRightIcon(@DrawableRes id: Int) {
        view.findViewById<ImageView>(R.id.right_icon).setImageResource(id)
    }

    fun setTitleViewBgColor(color: Int) {
        // This is the same child that the bg_Color attribute colors, so a call here overrides the
        // XML color.
        view.findViewById<ConstraintLayout>(R.id.title).setBackgroundColor(color)
    }

    fun setTopText(text: String) {
        view.findViewById<TextView>(R.id.top_text).text = text
    }
}
