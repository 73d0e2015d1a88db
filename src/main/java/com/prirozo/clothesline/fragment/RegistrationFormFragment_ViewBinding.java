/*
 * Fills the form fragment's seven view fields from an inflated layout and clears them again. The
 * constructor looks up each id in source as the required type, and unbind nulls the fields and the
 * stored target, so a second unbind throws IllegalStateException.
 */
package com.prirozo.clothesline.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirozo.clothesline.R;

public class RegistrationFormFragment_ViewBinding implements Unbinder {
  private RegistrationFormFragment target;

  @UiThread
  public RegistrationFormFragment_ViewBinding(RegistrationFormFragment target, View source) {
    this.target = target;

    // Each lookup fails, naming the field in the given description, when the id is missing or the
    // view has another type, so renaming these layout ids breaks binding.
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.reg_email, "field 'mEmail'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.reg_pwrd, "field 'mPassword'", EditText.class);
    target.mPasswordConf = Utils.findRequiredViewAsType(source, R.id.reg_pwrd_confirm, "field 'mPasswordConf'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.reg_phone, "field 'mPhone'", EditText.class);
    target.cb_note2 = Utils.findRequiredViewAsType(source, R.id.cb_note2, "field 'cb_note2'", CheckBox.class);
    target.tv_note2 = Utils.findRequiredViewAsType(source, R.id.tv_note2, "field 'tv_note2'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationFormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets a repeated unbind call be detected by the
    // null check above.
    this.target = null;

    target.mEmail = null;
    target.mPassword = null;
    target.mPasswordConf = null;
    target.mPhone = null;
    target.cb_note2 = null;
    target.tv_note2 = null;
    target.tv_submit = null;
  }
}
