/*
 * First step of a campus service request, where the user types or scans a machine id. onCreateView
 * inflates the layout and binds the views and the click handler through ButterKnife. The host
 * registers a CampusFragment1InteractionListener, and clicks on scan and next are forwarded to it.
 * The question icon opens a help dialog. setIfempty marks the input to be cleared on the next hide
 * or show.
 */
package com.evvolin.prirozo2.campus_servicerequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.CenterDialog;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CampusServiceRequest1Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CampusServiceRequest1Fragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.campus_scan_code)
    ImageView campus_scan_code;
    @BindView(R.id.campus_fr1_next)
    TextView campus_fr1_next;
    @BindView(R.id.campus_fr1_edt)
    EditText campus_fr1_edt;
    @BindView(R.id.campus_fr1_q)
    ImageView campus_fr1_q;
    /**
     * Replaced with a new dialog on each help click.
     */
    private CenterDialog helpDialog;
    private String mParam1;
    private String mParam2;
    /**
     * Must be set through setItemOnClickInterface before the scan or next buttons are tapped,
     * since onViewClicked calls it without a null check.
     */
    private CampusFragment1InteractionListener mListener;
    /**
     * One-shot flag read and reset by onHiddenChanged.
     */
    private boolean ifempty = false;
    public CampusServiceRequest1Fragment() {
        // Required empty public constructor
    }

    /**
     * The values go into the arguments Bundle, which the framework keeps when it recreates the
     * fragment; onCreate reads them back.
     */
    public static CampusServiceRequest1Fragment newInstance(String param1, String param2) {
        CampusServiceRequest1Fragment fragment = new CampusServiceRequest1Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void setIfempty(boolean ifempty) {
        this.ifempty = ifempty;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clears on the first hide or show after setIfempty(true), whichever comes first, then
        // resets the flag; the edit field must already be bound, i.e. after onCreateView.
        if (ifempty) {
            campus_fr1_edt.setText("");
        }
        ifempty = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.campus_fragment_service_request1,container,false);
        // Fills the @BindView fields and wires @OnClick to onViewClicked through
        // CampusServiceRequest1Fragment_ViewBinding.
        ButterKnife.bind(this,view);
        return view;
    }
    public void setItemOnClickInterface(CampusFragment1InteractionListener mListener) {
        this.mListener = mListener;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host; the listener has to be set again before clicks on a
        // reattached fragment are handled.
        this.mListener = null;
    }

    public interface CampusFragment1InteractionListener {
        void onClickfragmentOneNext(String MachineId); //第一个frgment点击下一步的监听

        void onClickscanQRCode();  // 点击扫码的监听
    }

    @OnClick({R.id.campus_scan_code, R.id.campus_fr1_next, R.id.campus_fr1_q})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.campus_scan_code:
                mListener.onClickscanQRCode();
                break;
            case R.id.campus_fr1_next:
                // Passes the raw text, possibly empty, and leaves any validation to the listener.
                mListener.onClickfragmentOneNext(campus_fr1_edt.getText().toString());
                break;
            case R.id.campus_fr1_q:
                int[] ids = {R.id.campus_diglog_finish};
                // The dialog has one clickable id; its handler below takes no action for it.
                helpDialog = new CenterDialog(getActivity(), R.layout.campus_dialog, ids);
                helpDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.campus_diglog_finish:
                                break;
                        }
                    }
                });
                // Non-cancelable, so the back key and outside touches do not close it.
                helpDialog.setCancelable(false);
                helpDialog.show();
                break;
        }
    }
}
