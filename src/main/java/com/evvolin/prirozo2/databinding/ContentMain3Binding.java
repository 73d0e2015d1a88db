/*
 * Binds the content_main3 layout, whose root is a LinearLayout, to typed fields that include a
 * NestedScrollView and a custom ArcView. The inflate overloads inflate the layout and hand the
 * root to bind, and bind may also be called directly on an existing root. bind looks up the
 * required children in a fixed order and throws on the first one absent, so either every field is
 * set or no binding is returned. rlContentMain is not looked up but is the root itself, which
 * makes it the same object as rootView.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.widget.ArcView;

public final class ContentMain3Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same root for this field and for rlContentMain, so the
   * two are equal by reference.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flHread;

  @NonNull
  public final ArcView hread;

  @NonNull
  public final ImageView imgLocationChange;

  @NonNull
  public final LinearLayout lineChangeLocation;

  @NonNull
  public final LinearLayout ly;

  @NonNull
  public final FrameLayout myCycles;

  @NonNull
  public final LinearLayout rlBottom;

  @NonNull
  public final LinearLayout rlContentMain;

  @NonNull
  public final FrameLayout startType;

  @NonNull
  public final NestedScrollView svRootScrollView;

  @NonNull
  public final TextView tvLocationChange;

  @NonNull
  public final TextView tvLocationName;

  /**
   * Assigns the thirteen arguments without checking them; bind supplies one root object for both
   * rootView and rlContentMain.
   */
  public ContentMain3Binding(@NonNull LinearLayout rootView, @NonNull FrameLayout flHread,
      @NonNull ArcView hread, @NonNull ImageView imgLocationChange,
      @NonNull LinearLayout lineChangeLocation, @NonNull LinearLayout ly,
      @NonNull FrameLayout myCycles, @NonNull LinearLayout rlBottom,
      @NonNull LinearLayout rlContentMain, @NonNull FrameLayout startType,
      @NonNull NestedScrollView svRootScrollView, @NonNull TextView tvLocationChange,
      @NonNull TextView tvLocationName) {
    this.rootView = rootView;
    this.flHread = flHread;
    this.hread = hread;
    this.imgLocationChange = imgLocationChange;
    this.lineChangeLocation = lineChangeLocation;
    this.ly = ly;
    this.myCycles = myCycles;
    this.rlBottom = rlBottom;
    this.rlContentMain = rlContentMain;
    this.startType = startType;
    this.svRootScrollView = svRootScrollView;
    this.tvLocationChange = tvLocationChange;
    this.tvLocationName = tvLocationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent, so the root gets no parent-derived layout params and is left
   * unattached.
   */
  @NonNull
  public static ContentMain3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMain3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout root rather than parent, while
    // a non-null parent still supplies layout params. addView then attaches the root before bind
    // runs, so a missing child throws after the root has been added.
    View root = inflater.inflate(R.layout.content_main3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMain3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and id is updated before each one, so the break leaves id on the
    // first failure; with both ly and start_type absent, the message names ly and start_type is
    // never searched.
    missingId: {
      id = R.id.fl_hread;
      FrameLayout flHread = ViewBindings.findChildViewById(rootView, id);
      if (flHread == null) {
        break missingId;
      }

      id = R.id.hread;
      ArcView hread = ViewBindings.findChildViewById(rootView, id);
      if (hread == null) {
        break missingId;
      }

      id = R.id.img_location_change;
      ImageView imgLocationChange = ViewBindings.findChildViewById(rootView, id);
      if (imgLocationChange == null) {
        break missingId;
      }

      id = R.id.line_change_location;
      LinearLayout lineChangeLocation = ViewBindings.findChildViewById(rootView, id);
      if (lineChangeLocation == null) {
        break missingId;
      }

      id = R.id.ly;
      LinearLayout ly = ViewBindings.findChildViewById(rootView, id);
      if (ly == null) {
        break missingId;
      }

      id = R.id.my_cycles;
      FrameLayout myCycles = ViewBindings.findChildViewById(rootView, id);
      if (myCycles == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      LinearLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      // This field is the root itself rather than a looked-up child; findChildViewById only
      // searches below the root, so neither a lookup nor a null check applies here.
      LinearLayout rlContentMain = (LinearLayout) rootView;

      id = R.id.start_type;
      FrameLayout startType = ViewBindings.findChildViewById(rootView, id);
      if (startType == null) {
        break missingId;
      }

      id = R.id.sv_root_scroll_view;
      NestedScrollView svRootScrollView = ViewBindings.findChildViewById(rootView, id);
      if (svRootScrollView == null) {
        break missingId;
      }

      id = R.id.tv_location_change;
      TextView tvLocationChange = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationChange == null) {
        break missingId;
      }

      id = R.id.tv_location_name;
      TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationName == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException for any other root type; the
      // same object also reaches the constructor a second time as rlContentMain.
      return new ContentMain3Binding((LinearLayout) rootView, flHread, hread, imgLocationChange,
          lineChangeLocation, ly, myCycles, rlBottom, rlContentMain, startType, svRootScrollView,
          tvLocationChange, tvLocationName);
    }
    // The resource name, not the raw integer id, goes into the exception message so the absent
    // view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
