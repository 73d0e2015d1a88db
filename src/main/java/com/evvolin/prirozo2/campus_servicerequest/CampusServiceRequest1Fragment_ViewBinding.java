/*
 * Connects CampusServiceRequest1Fragment's annotated fields to the views in its inflated layout.
 * The constructor looks up each required view in source, stores it in the matching fragment field,
 * and gives the scan, next and help views a click listener that calls the fragment's
 * onViewClicked. unbind undoes this: it nulls the fragment's fields, detaches the listeners and
 * can run only once.
 */
package com.evvolin.prirozo2.campus_servicerequest;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvolin.prirozo2.R;

public class CampusServiceRequest1Fragment_ViewBinding implements Unbinder {
  private CampusServiceRequest1Fragment target;

  /**
   * These view references are kept so unbind can detach the click listeners it set.
   */
  private View view7f0900af;

  private View view7f0900ab;

  private View view7f0900ac;

  public CampusServiceRequest1Fragment_ViewBinding(final CampusServiceRequest1Fragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description text is used in
    // that error message.
    view = Utils.findRequiredView(source, R.id.campus_scan_code, "field 'campus_scan_code' and method 'onViewClicked'");
    target.campus_scan_code = Utils.castView(view, R.id.campus_scan_code, "field 'campus_scan_code'", ImageView.class);
    view7f0900af = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.campus_fr1_next, "field 'campus_fr1_next' and method 'onViewClicked'");
    target.campus_fr1_next = Utils.castView(view, R.id.campus_fr1_next, "field 'campus_fr1_next'", TextView.class);
    view7f0900ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit field has no click handler, so it is looked up and cast in one call.
    target.campus_fr1_edt = Utils.findRequiredViewAsType(source, R.id.campus_fr1_edt, "field 'campus_fr1_edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.campus_fr1_q, "field 'campus_fr1_q' and method 'onViewClicked'");
    target.campus_fr1_q = Utils.castView(view, R.id.campus_fr1_q, "field 'campus_fr1_q'", ImageView.class);
    view7f0900ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CampusServiceRequest1Fragment target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.campus_scan_code = null;
    target.campus_fr1_next = null;
    target.campus_fr1_edt = null;
    target.campus_fr1_q = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment, so the
    // views no longer keep it reachable.
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
    view7f0900ac.setOnClickListener(null);
    view7f0900ac = null;
  }
}
