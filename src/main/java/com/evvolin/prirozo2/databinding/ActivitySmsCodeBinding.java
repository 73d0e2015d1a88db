/*
 * Collects typed references for the SMS code layout, including its custom VerificationCodeView,
 * under a LinearLayout root. inflate builds the tree and hands it to bind. bind looks up six
 * children in order and creates the binding only when all are found; otherwise it throws with the
 * name of the first missing id.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.customview.VerificationCodeView;

public final class ActivitySmsCodeBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final ImageView scaBtnBack;

  @NonNull
  public final VerificationCodeView scaCetCodeBouns;

  @NonNull
  public final RelativeLayout scaRlTitle;

  @NonNull
  public final TextView scaTvCodeNotice;

  @NonNull
  public final TextView scaTvSendAgain;

  @NonNull
  public final TextView tvContinue;

  public ActivitySmsCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView scaBtnBack,
      @NonNull VerificationCodeView scaCetCodeBouns, @NonNull RelativeLayout scaRlTitle,
      @NonNull TextView scaTvCodeNotice, @NonNull TextView scaTvSendAgain,
      @NonNull TextView tvContinue) {
    this.rootView = rootView;
    this.scaBtnBack = scaBtnBack;
    this.scaCetCodeBouns = scaCetCodeBouns;
    this.scaRlTitle = scaRlTitle;
    this.scaTvCodeNotice = scaTvCodeNotice;
    this.scaTvSendAgain = scaTvSendAgain;
    this.tvContinue = tvContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmsCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout parameters are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the line below so the returned root is the layout's own view, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_sms_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmsCodeBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // A null from any lookup breaks to the exception below, skipping the lookups after it.
    missingId: {
      id = R.id.sca_btn_back;
      ImageView scaBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (scaBtnBack == null) {
        break missingId;
      }

      id = R.id.sca_cet_codeBouns;
      // The lookup is generic, so its result is assigned straight to the custom type; a view with
      // this id but of another class would fail here with a ClassCastException.
      VerificationCodeView scaCetCodeBouns = ViewBindings.findChildViewById(rootView, id);
      if (scaCetCodeBouns == null) {
        break missingId;
      }

      id = R.id.sca_rl_title;
      RelativeLayout scaRlTitle = ViewBindings.findChildViewById(rootView, id);
      if (scaRlTitle == null) {
        break missingId;
      }

      id = R.id.sca_tv_codeNotice;
      TextView scaTvCodeNotice = ViewBindings.findChildViewById(rootView, id);
      if (scaTvCodeNotice == null) {
        break missingId;
      }

      id = R.id.sca_tv_sendAgain;
      TextView scaTvSendAgain = ViewBindings.findChildViewById(rootView, id);
      if (scaTvSendAgain == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      // Returns the binding only once all six lookups have succeeded; the root must be a
      // LinearLayout for this cast.
      return new ActivitySmsCodeBinding((LinearLayout) rootView, scaBtnBack, scaCetCodeBouns,
          scaRlTitle, scaTvCodeNotice, scaTvSendAgain, tvContinue);
    }
    // If sca_btn_back and sca_cet_codeBouns are found but sca_rl_title is missing, id still holds
    // R.id.sca_rl_title and the message ends with its package:id/sca_rl_title name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
