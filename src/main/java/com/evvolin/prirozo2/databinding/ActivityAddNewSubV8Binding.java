/*
 * Binds the views of the activity_add_new_sub_v8 layout, whose root is a LinearLayout, to typed
 * final fields. A caller either uses inflate, which builds the view tree and hands it to bind, or
 * calls bind on a tree it already has. bind looks up each required child by id in a fixed order
 * and wraps the included phone-entry section in its own LayoutEnterPhoneBinding. The instance is
 * built only after every lookup succeeds; the first absent view ends the lookup with a
 * NullPointerException naming that id.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class ActivityAddNewSubV8Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText edEmail;

  @NonNull
  public final EditText edName;

  /**
   * Holds a nested binding rather than a plain view, so the included section's own children are
   * reached through this object's fields.
   */
  @NonNull
  public final LayoutEnterPhoneBinding includeSelectCountry;

  @NonNull
  public final TextView textTipInput;

  @NonNull
  public final TextView textTipName;

  @NonNull
  public final TextView tvEmailType;

  @NonNull
  public final TextView tvInputName;

  @NonNull
  public final TextView tvPhoneType;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvSubmit;

  public ActivityAddNewSubV8Binding(@NonNull LinearLayout rootView, @NonNull EditText edEmail,
      @NonNull EditText edName, @NonNull LayoutEnterPhoneBinding includeSelectCountry,
      @NonNull TextView textTipInput, @NonNull TextView textTipName, @NonNull TextView tvEmailType,
      @NonNull TextView tvInputName, @NonNull TextView tvPhoneType, @NonNull TextView tvSend,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.edEmail = edEmail;
    this.edName = edName;
    this.includeSelectCountry = includeSelectCountry;
    this.textTipInput = textTipInput;
    this.textTipName = textTipName;
    this.tvEmailType = tvEmailType;
    this.tvInputName = tvInputName;
    this.tvPhoneType = tvPhoneType;
    this.tvSend = tvSend;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNewSubV8Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewSubV8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root instead of the parent, which
    // bind needs, while a non-null parent still supplies layout params. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_add_new_sub_v8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewSubV8Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, so reaching its return means every view
    // was found.
    missingId: {
      id = R.id.ed_email;
      EditText edEmail = ViewBindings.findChildViewById(rootView, id);
      if (edEmail == null) {
        break missingId;
      }

      id = R.id.ed_name;
      EditText edName = ViewBindings.findChildViewById(rootView, id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.include_select_country;
      View includeSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (includeSelectCountry == null) {
        break missingId;
      }
      // Binding the include also checks its inner views, so a missing child inside the phone
      // section throws from LayoutEnterPhoneBinding.bind before text_tip_input and the later ids
      // are looked up.
      LayoutEnterPhoneBinding binding_includeSelectCountry = LayoutEnterPhoneBinding.bind(includeSelectCountry);

      id = R.id.text_tip_input;
      TextView textTipInput = ViewBindings.findChildViewById(rootView, id);
      if (textTipInput == null) {
        break missingId;
      }

      id = R.id.text_tip_name;
      TextView textTipName = ViewBindings.findChildViewById(rootView, id);
      if (textTipName == null) {
        break missingId;
      }

      id = R.id.tv_email_type;
      TextView tvEmailType = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailType == null) {
        break missingId;
      }

      id = R.id.tv_inputName;
      TextView tvInputName = ViewBindings.findChildViewById(rootView, id);
      if (tvInputName == null) {
        break missingId;
      }

      id = R.id.tv_phone_type;
      TextView tvPhoneType = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneType == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityAddNewSubV8Binding((LinearLayout) rootView, edEmail, edName,
          binding_includeSelectCountry, textTipInput, textTipName, tvEmailType, tvInputName,
          tvPhoneType, tvSend, tvSubmit);
    }
    // Turns the numeric id into its full resource name. For example, if tv_send is the first
    // absent view, id still equals R.id.tv_send when the block is left, and the message ends with
    // that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
