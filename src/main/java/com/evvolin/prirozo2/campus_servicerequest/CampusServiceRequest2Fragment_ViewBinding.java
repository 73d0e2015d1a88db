/*
 * Connects a CampusServiceRequest2Fragment to its inflated layout. The constructor looks up nine
 * views by id, stores them in the fragment's fields and hooks one click listener. unbind clears
 * those fields and the listener, and it may run only once for each binding.
 */
package com.evvolin.prirozo2.campus_servicerequest;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvolin.prirozo2.R;

/**
 * Wires the fragment's fields to its layout and routes clicks on the submit view to
 * onViewClicked. unbind undoes both.
 */
public class CampusServiceRequest2Fragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is what marks the binding as cleared.
   */
  private CampusServiceRequest2Fragment target;

  /**
   * The clickable view is kept here as well as in the fragment, because unbind nulls the
   * fragment's field and still has to remove the listener.
   */
  private View viewCampusFr2Next;

  /**
   * source is the view the fragment inflated, and each id is searched for below it.
   */
  public CampusServiceRequest2Fragment_ViewBinding(final CampusServiceRequest2Fragment target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when the id is missing from source or the view has another
    // type, so a layout change breaks the binding at once rather than on first use.
    target.request_service_machine_id = Utils.findRequiredViewAsType(source, R.id.request_service_machine_id, "field 'request_service_machine_id'", TextView.class);
    // The lookup for the submit view is split into find and cast so the uncast view can be kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.campus_fr2_next, "field 'campus_fr2_next' and method 'onViewClicked'");
    target.campus_fr2_next = Utils.castView(view, R.id.campus_fr2_next, "field 'campus_fr2_next'", TextView.class);
    viewCampusFr2Next = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound in no particular order, since none depends on another.
    target.request_service_sp = Utils.findRequiredViewAsType(source, R.id.request_service_sp, "field 'request_service_sp'", Spinner.class);
    target.rs_fragment2_eamil = Utils.findRequiredViewAsType(source, R.id.rs_fragment2_eamil, "field 'rs_fragment2_eamil'", EditText.class);
    target.rs_fragment2_name = Utils.findRequiredViewAsType(source, R.id.rs_fragment2_name, "field 'rs_fragment2_name'", EditText.class);
    target.rs_fragment2_phone = Utils.findRequiredViewAsType(source, R.id.rs_fragment2_phone, "field 'rs_fragment2_phone'", EditText.class);
    target.rs_fragment2_comment = Utils.findRequiredViewAsType(source, R.id.rs_fragment2_comment, "field 'rs_fragment2_comment'", EditText.class);
    target.rs_email_tv = Utils.findRequiredViewAsType(source, R.id.rs_email_tv, "field 'rs_email_tv'", TextView.class);
    target.rs_email_line = Utils.findRequiredViewAsType(source, R.id.rs_email_line, "field 'rs_email_line'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CampusServiceRequest2Fragment target = this.target;
    // target is cleared first, so a second unbind fails here instead of working on a fragment that
    // was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed views be collected while the fragment itself lives on.
    target.request_service_machine_id = null;
    target.campus_fr2_next = null;
    target.request_service_sp = null;
    target.rs_fragment2_eamil = null;
    target.rs_fragment2_name = null;
    target.rs_fragment2_phone = null;
    target.rs_fragment2_comment = null;
    target.rs_email_tv = null;
    target.rs_email_line = null;

    // Removing the listener stops the view, which may outlive the binding, from holding the
    // fragment through the anonymous listener.
    viewCampusFr2Next.setOnClickListener(null);
    viewCampusFr2Next = null;
  }
}
