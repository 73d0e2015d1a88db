/*
 * Lets the user choose between paying from the account balance and paying with points, then
 * reports the choice to the OK listener. Each option view shows a two-part label built from the
 * newInstance arguments plus AppConfig's current balance and points. The heading part is styled
 * differently from the amount part. Tapping an option marks it selected and records paymentType.
 * OK forwards paymentType without dismissing, so the caller decides when to close; cancel notifies
 * its listener and dismisses.
 */
package com.evvolin.prirozo2.utils;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;

public class SelectPointsStartDialog extends BaseDialogFragment implements View.OnClickListener {

    @SuppressWarnings("unused")
    public static final String TAG = SelectPointsStartDialog.class.getSimpleName();
    /**
     * 0 until an option is tapped, 1 for account balance, 2 for points; OK passes 0 if nothing was
     * chosen.
     */
    public  int paymentType = 0;
    public SelectPointsStartDialog() {
    }

    public static SelectPointsStartDialog newInstance(String balance, String points){
        SelectPointsStartDialog fragment = new SelectPointsStartDialog();
        Bundle bundle = new Bundle();
        bundle.putString("balance", balance);
        bundle.putString("points", points);
        fragment.setArguments(bundle);
        return fragment;
    }



    public Unbinder unbinder;
    public TextView accountPayView;
    public TextView pointsPayView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_points_start;
    }

    @Override
    public void onClick(View v) {
       if (v.getId() == R.id.tv_account_pay){
            // Selection is exclusive: choosing one option clears the other.
            accountPayView.setSelected(true);
            pointsPayView.setSelected(false);
            paymentType = 1;
        } else if (v.getId() == R.id.tv_points_pay){
            accountPayView.setSelected(false);
            pointsPayView.setSelected(true);
            paymentType = 2;
        } else if (v.getId() == R.id.btn_pay_ok) {
            // Unlike cancel there is no dismiss here, so the dialog stays open after OK.
            if (okClickListener != null) {
                okClickListener.onButtonOkClicked(paymentType);
            }
        } else if (v.getId() == R.id.btn_pay_cancle) {
           if (cancelClickListener != null) {
               cancelClickListener.onButtonCancelClicked();
           }
           dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is 84% of the screen width and height is 92% of that width, for example 907 by 834
        // pixels on a 1080-pixel-wide screen.
        int width = (int) (AppUtils.getScreenWidth() * 0.84f);
        getDialog().getWindow().setLayout(width, (int) (width * 0.92f));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // onClick uses these two fields, so they must be assigned here before any tap arrives.
        accountPayView = view.findViewById(R.id.tv_account_pay);
        pointsPayView = view.findViewById(R.id.tv_points_pay);
        view.findViewById(R.id.btn_pay_ok).setOnClickListener(this);
        view.findViewById(R.id.btn_pay_cancle).setOnClickListener(this);
        accountPayView.setOnClickListener(this);
        pointsPayView.setOnClickListener(this);
        BaseBundle arguments = getArguments();
        if (arguments != null){
            // Label layout: the heading and current balance in parentheses, a newline, then the
            // pay prompt and the amount from the "balance" argument.
            StringBuffer accountNoteBuffer = new StringBuffer();
            accountNoteBuffer.append(getString(R.string.dialog_balance_pay));
            accountNoteBuffer.append("(")
                    .append(Utils.formatMoney(AppConfig.ACCOUNT_BALANCE))
                    .append(")\n");
            String accountNote = accountNoteBuffer.toString() + getString(R.string.dialog_pay2) + " "
                    + Utils.formatMoney(arguments.getString("balance"));

            StringBuffer pointsNoteBuffer = new StringBuffer();
            // The points label follows the same pattern using AppConfig.accountPointsInfo and the
            // "points" argument, each followed by the points unit string.
            pointsNoteBuffer.append( getString(R.string.dialog_points_pay));
            pointsNoteBuffer.append("(")
                    .append(AppConfig.accountPointsInfo.getPoints() + " " + getString(R.string.points_pts))
                    .append(")\n");
            String pointsNote = pointsNoteBuffer.toString() + getString(R.string.dialog_pay2) + " "
                    + arguments.getString("points") +" " + getString(R.string.points_pts);
            SpannableString accountTipBuffer = new SpannableString(accountNote);
            SpannableString pointsTipBuffer = new SpannableString(pointsNote);
            // The title style covers everything up to and including the newline, and the amount
            // style covers the rest; the boundary is the heading buffer's length. For an
            // 11-character heading, characters 0 to 10 get the title style and 11 onward the
            // amount style.
            accountTipBuffer.setSpan(new TextAppearanceSpan(getActivity(), R.style.PayText_title), 0
                    ,accountNoteBuffer.toString().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            accountTipBuffer.setSpan(new TextAppearanceSpan(getActivity(), R.style.PayText_amount), accountNoteBuffer.toString().length()
                    ,accountNote.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            accountPayView.setText(accountTipBuffer);

            pointsTipBuffer.setSpan(new TextAppearanceSpan(getActivity(), R.style.PayText_title), 0,
                    pointsNoteBuffer.toString().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pointsTipBuffer.setSpan(new TextAppearanceSpan(getActivity(), R.style.PayText_amount), pointsNoteBuffer.toString().length(),
                    pointsNote.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pointsPayView.setText(pointsTipBuffer);
        }
    }


    public OnButtonCancelClickListener cancelClickListener;
    public OnButtonOkClickListener okClickListener;

    public void setOnButtonCancelClickListener(OnButtonCancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void setOnButtonOkClickListener(OnButtonOkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public interface OnButtonCancelClickListener {
        void onButtonCancelClicked();
    }

    public interface OnButtonOkClickListener{
        void onButtonOkClicked(int paytype);
    }
}
