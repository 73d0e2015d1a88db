/*
 * Collects the views of a registration layout into one object, including two included sections
 * that each get a binding of their own. inflate creates the tree and calls bind. bind looks up
 * each required child by ID in a fixed order, wraps the two included views in their own binding
 * classes, and throws naming the first missing ID. The root field and the constructor are private,
 * so every instance comes from bind and the root is reached only through getRoot.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

/**
 * Binding for R.layout.activity_registerv8.
 */
public final class ActivityRegisterv8Binding implements ViewBinding {
  /**
   * Private, so outside code reaches the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox ckRegisterBiometric;

  @NonNull
  public final CheckBox ckRegisterPrivacy;

  @NonNull
  public final EditText edtRegisterConfirmPass;

  @NonNull
  public final EditText edtRegisterEmail;

  @NonNull
  public final EditText edtRegisterFname;

  @NonNull
  public final EditText edtRegisterLname;

  @NonNull
  public final EditText edtRegisterPass;

  @NonNull
  public final ImageView imageRegisterPass1;

  @NonNull
  public final ImageView imageRegisterPass2;

  @NonNull
  public final ImageView imgSigninConfirmEye;

  @NonNull
  public final ImageView imgSigninEye;

  /**
   * Holds a binding for the included section rather than the raw included view.
   */
  @NonNull
  public final LayoutEnterPhoneBinding includeSelectCountry;

  @NonNull
  public final RegisterTopLayoutv8Binding includeTop;

  @NonNull
  public final TextView tvRegisterCommit;

  @NonNull
  public final TextView tvRegisterEmail;

  @NonNull
  public final TextView tvRegisterHaveAccount;

  @NonNull
  public final TextView tvRegisterPrivacy;

  /**
   * Private, so instances are built only by bind, which has already checked every view argument
   * for null.
   */
  private ActivityRegisterv8Binding(@NonNull LinearLayout rootView,
      @NonNull CheckBox ckRegisterBiometric,
      @NonNull CheckBox ckRegisterPrivacy,
      @NonNull EditText edtRegisterConfirmPass,
      @NonNull EditText edtRegisterEmail,
      @NonNull EditText edtRegisterFname,
      @NonNull EditText edtRegisterLname,
      @NonNull EditText edtRegisterPass,
      @NonNull ImageView imageRegisterPass1,
      @NonNull ImageView imageRegisterPass2,
      @NonNull ImageView imgSigninConfirmEye,
      @NonNull ImageView imgSigninEye,
      @NonNull LayoutEnterPhoneBinding includeSelectCountry,
      @NonNull RegisterTopLayoutv8Binding includeTop,
      @NonNull TextView tvRegisterCommit,
      @NonNull TextView tvRegisterEmail,
      @NonNull TextView tvRegisterHaveAccount,
      @NonNull TextView tvRegisterPrivacy) {
    this.rootView = rootView;
    this.ckRegisterBiometric = ckRegisterBiometric;
    this.ckRegisterPrivacy = ckRegisterPrivacy;
    this.edtRegisterConfirmPass = edtRegisterConfirmPass;
    this.edtRegisterEmail = edtRegisterEmail;
    this.edtRegisterFname = edtRegisterFname;
    this.edtRegisterLname = edtRegisterLname;
    this.edtRegisterPass = edtRegisterPass;
    this.imageRegisterPass1 = imageRegisterPass1;
    this.imageRegisterPass2 = imageRegisterPass2;
    this.imgSigninConfirmEye = imgSigninConfirmEye;
    this.imgSigninEye = imgSigninEye;
    this.includeSelectCountry = includeSelectCountry;
    this.includeTop = includeTop;
    this.tvRegisterCommit = tvRegisterCommit;
    this.tvRegisterEmail = tvRegisterEmail;
    this.tvRegisterHaveAccount = tvRegisterHaveAccount;
    this.tvRegisterPrivacy = tvRegisterPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterv8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterv8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the root gets the parent's layout params
    // while the returned view stays the layout root.
    View root = inflater.inflate(R.layout.activity_registerv8, parent, false);
    // Precondition: attachToParent true needs a non-null parent, or addView fails on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterv8Binding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the missing view.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported when several views are absent.
      id = R.id.ck_register_biometric;
      CheckBox ckRegisterBiometric = ViewBindings.findChildViewById(rootView, id);
      if (ckRegisterBiometric == null) {
        break missingId;
      }

      id = R.id.ck_register_privacy;
      CheckBox ckRegisterPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ckRegisterPrivacy == null) {
        break missingId;
      }

      id = R.id.edt_register_confirm_pass;
      EditText edtRegisterConfirmPass = ViewBindings.findChildViewById(rootView, id);
      if (edtRegisterConfirmPass == null) {
        break missingId;
      }

      id = R.id.edt_register_email;
      EditText edtRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtRegisterEmail == null) {
        break missingId;
      }

      id = R.id.edt_register_fname;
      EditText edtRegisterFname = ViewBindings.findChildViewById(rootView, id);
      if (edtRegisterFname == null) {
        break missingId;
      }

      id = R.id.edt_register_lname;
      EditText edtRegisterLname = ViewBindings.findChildViewById(rootView, id);
      if (edtRegisterLname == null) {
        break missingId;
      }

      id = R.id.edt_register_pass;
      EditText edtRegisterPass = ViewBindings.findChildViewById(rootView, id);
      if (edtRegisterPass == null) {
        break missingId;
      }

      id = R.id.image_register_pass1;
      ImageView imageRegisterPass1 = ViewBindings.findChildViewById(rootView, id);
      if (imageRegisterPass1 == null) {
        break missingId;
      }

      id = R.id.image_register_pass2;
      ImageView imageRegisterPass2 = ViewBindings.findChildViewById(rootView, id);
      if (imageRegisterPass2 == null) {
        break missingId;
      }

      id = R.id.img_signin_confirm_eye;
      ImageView imgSigninConfirmEye = ViewBindings.findChildViewById(rootView, id);
      if (imgSigninConfirmEye == null) {
        break missingId;
      }

      id = R.id.img_signin_eye;
      ImageView imgSigninEye = ViewBindings.findChildViewById(rootView, id);
      if (imgSigninEye == null) {
        break missingId;
      }

      id = R.id.include_select_country;
      // Looked up as a plain View; it is handed to the nested binding below rather than kept.
      View includeSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (includeSelectCountry == null) {
        break missingId;
      }
      // The nested bind runs at once, before the later lookups. If it throws, that exception
      // leaves this method before include_top and the text views are checked.
      LayoutEnterPhoneBinding binding_includeSelectCountry = LayoutEnterPhoneBinding.bind(includeSelectCountry);

      id = R.id.include_top;
      View includeTop = ViewBindings.findChildViewById(rootView, id);
      if (includeTop == null) {
        break missingId;
      }
      // The top section is wrapped the same way, after its own null check.
      RegisterTopLayoutv8Binding binding_includeTop = RegisterTopLayoutv8Binding.bind(includeTop);

      id = R.id.tv_register_commit;
      TextView tvRegisterCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterCommit == null) {
        break missingId;
      }

      id = R.id.tv_register_email;
      TextView tvRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterEmail == null) {
        break missingId;
      }

      id = R.id.tv_register_have_account;
      TextView tvRegisterHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterHaveAccount == null) {
        break missingId;
      }

      id = R.id.tv_register_privacy;
      TextView tvRegisterPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterPrivacy == null) {
        break missingId;
      }

      // Passes the two nested bindings, not the raw include views, and casts the root, which
      // throws ClassCastException unless the view is a LinearLayout.
      return new ActivityRegisterv8Binding((LinearLayout) rootView, ckRegisterBiometric, ckRegisterPrivacy, edtRegisterConfirmPass, edtRegisterEmail, edtRegisterFname, edtRegisterLname, edtRegisterPass, imageRegisterPass1, imageRegisterPass2, imgSigninConfirmEye, imgSigninEye, binding_includeSelectCountry, binding_includeTop, tvRegisterCommit, tvRegisterEmail, tvRegisterHaveAccount, tvRegisterPrivacy);
    }
    // Example: if every view up to edt_register_pass is found but image_register_pass1 is not, id
    // holds R.id.image_register_pass1, and the message ends with its resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
