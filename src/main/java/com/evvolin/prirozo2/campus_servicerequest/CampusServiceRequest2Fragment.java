/*
 * Second step of a campus service request: it shows the machine id, a problem spinner and contact
 * fields, then checks them and passes them to the host. The spinner pairs a label array with a
 * values array by index; its last label is a placeholder prompt that the adapter hides from the
 * dropdown. When AppConfig holds a user id, the email input is replaced by the user's name, and
 * that name is sent as the email. The host sets the machine id with setMachineId and asks for a
 * form reset with setClearOnNextShow; onHiddenChanged applies both when the fragment is shown.
 * Submission goes through onViewClicked to the CampusFragment2InteractionListener.
 */
package com.evvolin.prirozo2.campus_servicerequest;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Validation;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CampusServiceRequest2Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CampusServiceRequest2Fragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.request_service_machine_id)
    TextView request_service_machine_id;
    @BindView(R.id.campus_fr2_next)
    TextView campus_fr2_next;
    /**
     * Entry from the values array for the chosen spinner index; set to "" after a reset, so a new
     * choice is needed before submitting.
     */
    String mproblem;
    @BindView(R.id.request_service_sp)
    Spinner request_service_sp;
    @BindView(R.id.rs_fragment2_eamil)
    EditText rs_fragment2_eamil;
    @BindView(R.id.rs_fragment2_name)
    EditText rs_fragment2_name;
    @BindView(R.id.rs_fragment2_phone)
    EditText rs_fragment2_phone;
    @BindView(R.id.rs_fragment2_comment)
    EditText rs_fragment2_comment;
    @BindView(R.id.rs_email_tv)
    TextView rs_email_tv;
    @BindView(R.id.rs_email_line)
    LinearLayout rs_email_line;
    /**
     * Display labels; the last one is the placeholder prompt.
     */
    String[] stringArray;
    private String mParam1;
    private String mParam2;
    /**
     * Set by the host; it replaces the argument-based text each time the fragment is shown.
     */
    private String machineId;
    private CampusFragment2InteractionListener fragment2InteractionListener;
    /**
     * One-shot reset flag, consumed by onHiddenChanged.
     */
    private boolean clearOnNextShow = false;
    public CampusServiceRequest2Fragment() {
        // Required empty public constructor
    }

    /**
     * param1 is displayed as the machine id when the view is first created.
     */
    public static CampusServiceRequest2Fragment newInstance(String param1, String param2) {
        CampusServiceRequest2Fragment fragment = new CampusServiceRequest2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be set before the next button is tapped, since onViewClicked calls it without a null
     * check.
     */
    public void setSubClickListenet(CampusFragment2InteractionListener listener) {
        this.fragment2InteractionListener = listener;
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
        View view = inflater.inflate(R.layout.campus_fragment_service_request2, container, false);
        ButterKnife.bind(this, view);
        stringArray = getResources().getStringArray(R.array.request_service_problem);
        // Parallel to stringArray by index: labels are shown, and values are what gets submitted.
        final String[] stringArray2 = getResources().getStringArray(R.array.request_service_problem_values);
        Myadapter adapter = new Myadapter<>(getActivity(), R.layout.support_simple_spinner_dropdown_item, stringArray);
        request_service_sp.setAdapter(adapter);
        // Starts on the placeholder; the listener may still fire for this selection and set
        // mproblem, which is why submission also rejects the last position.
        request_service_sp.setSelection(stringArray.length - 1, true);
        request_service_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guards one past the values array; e.g. with 5 values, position 5 maps to
                // values[4] instead of throwing.
                if (stringArray2.length == position) {
                    mproblem = stringArray2[position - 1];
                } else {
                    mproblem = stringArray2[position];
                }
                ((TextView) view).setTextColor(getResources().getColor(R.color.col01));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        request_service_machine_id.setText(mParam1);
        // A non-empty USER_ID shows the signed-in name and hides the email input; the submit step
        // checks that visibility to choose its email source.
        if (!"".equals(AppConfig.USER_ID)) {
            rs_email_line.setVisibility(View.VISIBLE);
            rs_email_tv.setText("User: " + AppConfig.USER_NAME);
            rs_fragment2_eamil.setVisibility(View.GONE);
        } else {
            rs_email_line.setVisibility(View.GONE);
            rs_fragment2_eamil.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public void setClearOnNextShow(boolean clear) {
        clearOnNextShow = clear;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only on the show transition, but the flag is reset on both hide and show, so
        // setClearOnNextShow(true) followed by a hide is dropped without clearing the fields.
        if (!hidden) {
            if (clearOnNextShow) {
                rs_fragment2_name.setText("");
                rs_fragment2_eamil.setText("");
                rs_fragment2_phone.setText("");
                rs_fragment2_comment.setText("");
                // Goes back to the placeholder and blanks mproblem, so the problem check fails
                // until the user picks again.
                request_service_sp.setSelection(stringArray.length - 1, true);
                mproblem = "";
            }
            // Refreshed on every show from setMachineId's value, not from the argument.
            request_service_machine_id.setText(machineId);
        }
        clearOnNextShow = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @OnClick(R.id.campus_fr2_next)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.campus_fr2_next:
                String namestr = rs_fragment2_name.getText().toString();
                String emailstr = "";
                String phonestr = rs_fragment2_phone.getText().toString();
                String commentstr = rs_fragment2_comment.getText().toString();
                // Rejects either an unset mproblem or the placeholder still being selected.
                if (TextUtils.isEmpty(mproblem) || (request_service_sp.getSelectedItemPosition() == (stringArray.length - 1))) {
                    CommonDialog.openSingleDialog(getActivity(), "", getString(R.string.request_service_prompt_select));
                    break;
                }
                // The email is validated only when the input is visible; otherwise the signed-in
                // USER_NAME is sent in its place.
                if ((rs_fragment2_eamil.getVisibility() == View.VISIBLE)) {
                    emailstr = rs_fragment2_eamil.getText().toString();
                    if (!Validation.isValidEmail(emailstr)) {
                        CommonDialog.openSingleDialog(getActivity(), "", getString(R.string.request_service_prompt_email));
                        break;
                    }
                } else {
                    emailstr = AppConfig.USER_NAME;
                }
                if (TextUtils.isEmpty(namestr)) {
                    CommonDialog.openSingleDialog(getActivity(), "", getString(R.string.request_service_prompt_name));
                    break;
                }

                // Only the length is checked: any 10 characters pass, and 9 or 11 fail.
                if (phonestr.length() != 10) {
                    CommonDialog.openSingleDialog(getActivity(), "", getString(R.string.number_10_digits));
                    break;
                }
                // The machine id is read from the displayed text, so it is either param1 or the
                // last setMachineId value.
                fragment2InteractionListener.onClickfragmentSub(emailstr, namestr, phonestr, commentstr, request_service_machine_id.getText().toString(), mproblem);
                break;
            default:
                break;
        }
    }

    /**
     * getView draws the closed spinner's selected item in white 13 sp text, reading the label from
     * stringArray by position. The dropdown rows use the layout resource passed to the
     * constructor.
     */
    class Myadapter<T> extends ArrayAdapter {
        public Myadapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_spinner_item, parent, false);
            }
            TextView text1 = (TextView) convertView.findViewById(android.R.id.text1);
            text1.setText(stringArray[position]);
            text1.setTextSize(13);//设置字体大小
            text1.setTextColor(Color.WHITE);//设置文字颜色
            return convertView;
        }

        // The last entry is a placeholder prompt and is not listed in the dropdown
        @Override
        public int getCount() {
            // Example: 6 labels give a count of 5, so positions 0–4 are listed; an empty array
            // stays at 0 rather than going negative.
            int count = super.getCount();
            return count > 0 ? count - 1 : count;
        }
    }
    public interface CampusFragment2InteractionListener {
        /**
         * Arguments are passed in the order email, name, phone, comment, machine id, problem
         * value.
         */
        void onClickfragmentSub(String emailstr, String namestr, String phonestr, String commentstr, String machine_id, String mproblem);
    }
}
