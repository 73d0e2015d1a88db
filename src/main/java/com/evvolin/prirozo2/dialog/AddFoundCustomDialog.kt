/*
 * Shows a centered, non-cancelable prompt dialog that either only asks for confirmation or also
 * collects a numeric amount, depending on DialogType. Constructing it inflates the binding, sizes
 * the window and runs initView. initView sets the title and body text and configures the amount
 * field. It attaches a TextWatcher that trims the input and enables confirm only for a positive
 * value, then picks which buttons are shown. Button taps report to the EventCallBackListener and
 * then dismiss the dialog, while the companion onShow builds, configures the keyboard and shows it
 * in one call.
 */
package com.evvolin.prirozo2.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.callbacks.EventCallBackListener
import com.evvolin.prirozo2.databinding.DialogAddFoundCustomBinding
import com.evvolin.prirozo2.utils.AppDict
import com.evvolin.prirozo2.utils.DialogWindowUtil
import com.evvolin.prirozo2.utils.VendorDisplayUtil

/**
 * 添加通用提示弹框
 */
class AddFoundCustomDialog(context: Context, private val type: DialogType, private val title:String, private val content:String, private val listener: EventCallBackListener<String>) : Dialog(context, R.style.dialog_alert_input){

    private val context: Context = context
    /**
     * Property initializers and init blocks run in declaration order, so the binding exists before
     * the init block below uses it.
     */
    private val binding = DialogAddFoundCustomBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        DialogWindowUtil.setCenterDialogWindowSize2(window)
        initView()
    }

    private fun initView(){
        binding.title.text = title
        // Only content containing "<br>" is parsed as HTML; any other string is shown literally,
        // so tags in it would appear as raw text. API 24+ uses the flag-taking overload and older
        // releases use the single-argument form.
        if (content.contains("<br>")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.tip.text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
            } else {
                binding.tip.text =Html.fromHtml(content)
            }
        } else {
            binding.tip.text = content
        }
        // The three types that show the input row get focus on the amount field, so it is the view
        // the always-visible soft keyboard from onShow types into.
        if(type == DialogType.TYPE_ENTER_AMOUNT || type == DialogType.TYPE_NEXT || type == DialogType.TYPE_ENTER_CUSTOM_AMOUNT){
            binding.itemInputVendorid.requestFocus()
            window!!.decorView.rootView.requestLayout()
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // TYPE_NEXT and TYPE_ENTER_AMOUNT accept whole digits only; every other type,
        // TYPE_ENTER_CUSTOM_AMOUNT included, also allows a decimal point.
        if(type == DialogType.TYPE_NEXT || type == DialogType.TYPE_ENTER_AMOUNT) {
            binding.itemInputVendorid.inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            binding.itemInputVendorid.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        binding.txtM.text = if (AppDict.isCleanPay() || AppDict.isLatinAmerica()) {
            VendorDisplayUtil.retrieveCurrencySymbol()
        } else {
            context.resources.getString(R.string.money_type)
        }
        binding.itemInputVendorid.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int)=Unit

            // Editing s inside afterTextChanged re-enters this watcher, so every trim below is
            // checked again by a nested pass on the shortened text, and the state that pass sets
            // is what remains.
            override fun afterTextChanged(s: Editable?) {
                var text = s.toString()
                // Empty input and a bare "0" are not valid amounts, so confirm stays disabled.
                if (TextUtils.isEmpty(text) || text=="0") {
                    binding.btnConfirm.isEnabled = false
                    binding.btnConfirm.setTextColor(
                        context.resources.getColor(
                            R.color.announcements_detail_title_color
                        )
                    )
                } else if (text.startsWith(".")) {
                    binding.btnConfirm.isEnabled = false
                    binding.btnConfirm.setTextColor(
                        context.resources.getColor(
                            R.color.announcements_detail_title_color
                        )
                    )
                    // A leading dot is removed, for example ".5" becomes "5"; confirm is disabled
                    // before the delete, so the nested pass on "5" re-enables it.
                    s?.delete(0, 1)
                } else {
                    // A leading zero not followed by a dot, such as "05", disables confirm and
                    // returns without changing the text.
                    if (text.startsWith("0") && text.length > 1) {
                        val secondChar = text.substring(1, 2)
                        if (secondChar != ".") {
                            binding.btnConfirm.isEnabled = false
                            binding.btnConfirm.setTextColor(
                                context.resources.getColor(
                                    R.color.announcements_detail_title_color
                                )
                            )
                            return
                        }
                    }
                    var index = text.indexOf(".")
                    val maxDecimals = 2
                    // Keeps at most two decimals: "12.345" has index 2 and length 6, 6 - 2 = 4 >
                    // 3, so characters 5..6 are cut, giving "12.34". The local text still holds
                    // the untrimmed string, which is why the check below reads s.
                    if (index >= 0 && text.length - index > maxDecimals+1) {
                        s?.delete(index + 1 + maxDecimals, text.length)
                    }
                    // "0." is incomplete and a zero value such as "0.00" is not positive, so
                    // confirm stays off for both.
                    if (text == "0." || s.toString().toDoubleOrNull() == 0.0) {
                        binding.btnConfirm.isEnabled = false
                        binding.btnConfirm.setTextColor(
                            context.resources.getColor(
                                R.color.announcements_detail_title_color
                            )
                        )
                    } else {
                        // Only the integer part is length-checked: for "12345678901.5" it is 11
                        // characters, so delete(10, 11) drops the eleventh digit, giving
                        // "1234567890.5".
                        if (index >= 0) {
                            text = text.substring(0, index)
                        }
                        if (text.length > 10) {
                            s?.delete(10, text.length)
                        }
                        binding.btnConfirm.setTextColor(
                            context.resources.getColor(
                                R.color.tip_ercode
                            )
                        )
                        binding.btnConfirm.isEnabled = true
                    }
                }
            }

        })
        // TYPE_OK shows only btnOk, while the other listed types show cancel plus confirm with
        // type-specific labels. Any other DialogType keeps the inflated layout.
        when(type){
            DialogType.TYPE_NORMAL -> {
                binding.llEdit.setVisibility(View.GONE)
                binding.btnOk.visibility = View.GONE
                binding.btnCancel.visibility = View.VISIBLE
                binding.vLine2.visibility = View.VISIBLE
                binding.btnConfirm.visibility = View.VISIBLE
                binding.btnConfirm.text = context.getString(R.string.confirm_to_pay)
            }
            DialogType.TYPE_DISABLE -> {
                binding.llEdit.setVisibility(View.GONE)
                binding.btnOk.visibility = View.GONE
                binding.btnCancel.visibility = View.VISIBLE
                binding.vLine2.visibility = View.VISIBLE
                binding.btnConfirm.visibility = View.VISIBLE
                binding.btnConfirm.text = context.getString(R.string.confirm_next)
            }
            DialogType.TYPE_ENTER_AMOUNT -> {
                // The watcher only fires on edits, so input types must start with confirm disabled
                // until a valid amount is typed.
                binding.btnConfirm.isEnabled = false
                binding.btnConfirm.setTextColor(
                    context.resources.getColor(
                        R.color.announcements_detail_title_color
                    )
                )
                binding.llEdit.setVisibility(View.VISIBLE)
                binding.btnOk.visibility = View.GONE
                binding.btnCancel.visibility = View.VISIBLE
                binding.vLine2.visibility = View.VISIBLE
                binding.btnConfirm.visibility = View.VISIBLE
                binding.btnConfirm.text = context.getString(R.string.confirm_next)
            }
            DialogType.TYPE_ENTER_CUSTOM_AMOUNT -> {
                binding.btnConfirm.isEnabled = false
                binding.btnConfirm.setTextColor(
                    context.resources.getColor(
                        R.color.announcements_detail_title_color
                    )
                )
                binding.llEdit.setVisibility(View.VISIBLE)
                binding.btnOk.visibility = View.GONE
                binding.btnCancel.visibility = View.VISIBLE
                binding.vLine2.visibility = View.VISIBLE
                binding.btnConfirm.visibility = View.VISIBLE
                binding.btnConfirm.text = context.getString(R.string.add_funds_set_amount)
            }
            DialogType.TYPE_OK -> {
                binding.llEdit.setVisibility(View.GONE)
                binding.btnOk.visibility = View.VISIBLE
                binding.btnCancel.visibility = View.GONE
                binding.vLine2.visibility = View.GONE
                binding.btnConfirm.visibility = View.GONE
            }
            DialogType.TYPE_NEXT -> {
                binding.btnConfirm.isEnabled = false
                binding.btnConfirm.setTextColor(
                    context.resources.getColor(
                        R.color.announcements_detail_title_color
                    )
                )
                binding.llEdit.setVisibility(View.VISIBLE)
                binding.btnOk.visibility = View.GONE
                binding.btnCancel.visibility = View.VISIBLE
                binding.vLine2.visibility = View.VISIBLE
                binding.btnConfirm.visibility = View.VISIBLE
                binding.btnConfirm.text = context.getString(R.string.btn_next)
            }
            else -> {}
        }
        binding.btnCancel.setOnClickListener{
            // Cancel reports to onCacel with null, whatever was typed.
            listener.onCacel(null);
            dismiss();
        }
        binding.btnConfirm.setOnClickListener{
            // Confirm passes the field's current text, even for types whose input row is hidden.
            listener.onRight(binding.itemInputVendorid.text.toString())
            dismiss()
        }
        binding.btnOk.setOnClickListener{
            // btnOk carries no input, so onRight receives null.
            listener.onRight(null)
            dismiss()
        }

    }

    companion object {
        fun onShow(context: Context, type: DialogType, title: String, content: String, listener: EventCallBackListener<String>): AddFoundCustomDialog {
            val popupdialog = AddFoundCustomDialog(context, type, title, content, listener)
            val window = popupdialog.window
            if (null != window) {
                // The keyboard mode is applied after construction, where initView already focused
                // the field, but before show so it takes effect when the window appears.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
            popupdialog.show()
            return popupdialog
        }
    }

}
