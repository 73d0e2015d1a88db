/*
 * Connects RegistrationSMSCodeFragment to its inflated layout. The constructor finds the title,
 * code-entry and resend views by id and fills the fragment's fields with them. It routes clicks on
 * the resend and continue views to onViewClicked, and unbind undoes all of it.
 */
package com.prirozo.clothesline.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirozo.clothesline.R;
import com.prirozo.clothesline.utils.customview.VerificationCodeView;

public class RegistrationSMSCodeFragment_ViewBinding implements Unbinder {
  private RegistrationSMSCodeFragment target;

  /**
   * Only the two clickable views are kept, so unbind can remove their listeners.
   */
  private View view2131296656;

  private View view2131296644;

  @UiThread
  public RegistrationSMSCodeFragment_ViewBinding(final RegistrationSMSCodeFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.tvCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_code_title, "field 'tvCodeTitle'", TextView.class);
    target.vcvBonusCode = Utils.findRequiredViewAsType(source, R.id.vcv_bonus_code, "field 'vcvBonusCode'", VerificationCodeView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_new_code, "field 'tvSendNewCode' and method 'onViewClicked'");
    target.tvSendNewCode = Utils.castView(view, R.id.tv_send_new_code, "field 'tvSendNewCode'", TextView.class);
    view2131296656 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, which limits
    // duplicate requests from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue, "method 'onViewClicked'");
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationSMSCodeFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCodeTitle = null;
    target.vcvBonusCode = null;
    target.tvSendNewCode = null;

    view2131296656.setOnClickListener(null);
    view2131296656 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
  }
}
