/*
 * Binds the views of the content_about_v8 layout to typed final fields, so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, both of which end in bind, or passes an already inflated root straight to bind. bind
 * looks up each of the eight required children by id in a fixed order and builds the binding only
 * when all of them are found. Otherwise it throws, naming the first absent id. getRoot returns the
 * ConstraintLayout root, and every other field is found beneath it.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;

public final class ContentAboutV8Binding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind casts the passed view to
   * ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutVersion;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView terms;

  @NonNull
  public final TextView tvBottomText;

  @NonNull
  public final TextView tvBottomUrl;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the arguments as given, with no checks of its own; bind only calls it after every
   * lookup has returned a view.
   */
  public ContentAboutV8Binding(@NonNull ConstraintLayout rootView, @NonNull TextView aboutVersion,
      @NonNull ImageView ivBg, @NonNull TextView privacy, @NonNull TextView terms,
      @NonNull TextView tvBottomText, @NonNull TextView tvBottomUrl, @NonNull TextView tvCompany,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.aboutVersion = aboutVersion;
    this.ivBg = ivBg;
    this.privacy = privacy;
    this.terms = terms;
    this.tvBottomText = tvBottomText;
    this.tvBottomUrl = tvBottomUrl;
    this.tvCompany = tvCompany;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container to build the root's layout params
   * from, and nothing is attached.
   */
  @NonNull
  public static ContentAboutV8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAboutV8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root, which is
    // what bind needs; when attaching is asked for, addView does it afterwards. Because addView
    // runs before bind, a missing child throws after the root is already inside parent.
    View root = inflater.inflate(R.layout.content_about_v8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAboutV8Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so when a lookup comes back null and breaks out, id names that
    // view; for example, if iv_bg is absent the search stops there and privacy through tv_title
    // are never looked up.
    missingId: {
      id = R.id.about_version;
      TextView aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.tv_bottom_text;
      TextView tvBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText == null) {
        break missingId;
      }

      id = R.id.tv_bottom_url;
      TextView tvBottomUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomUrl == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ContentAboutV8Binding((ConstraintLayout) rootView, aboutVersion, ivBg, privacy,
          terms, tvBottomText, tvBottomUrl, tvCompany, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // absent view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
