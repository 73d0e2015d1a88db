/*
 * Collects registration details (email, password twice, a ten-character phone and a terms
 * checkbox), checks them locally, then asks the server to validate the user before handing the
 * result to the host activity. The submit listener runs the checks in a fixed order and, only when
 * all pass, turns on the host's progress bar and calls toValidate, which stores the fields in
 * mData and sends them with validateCallback. A 200 response passes the phone and that same map to
 * the host listener, while other codes or a call failure show a dialog. The host is captured in
 * onAttach and cleared in onDetach. Two clickable spans in the notes text open terms and privacy
 * dialogs.
 */
package com.prirozo.clothesline.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirozo.clothesline.R;
import com.prirozo.clothesline.RegistrationV2Activity;
import com.prirozo.clothesline.config.AppConfig;
import com.prirozo.clothesline.models.ValidateUserResponse;
import com.prirozo.clothesline.modules.WbApiModule;
import com.prirozo.clothesline.utils.CenterDialog;
import com.prirozo.clothesline.utils.CommonDialog;
import com.prirozo.clothesline.utils.Utils;
import com.prirozo.clothesline.utils.Validation;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link RegistrationFormFragment.OnFormFragmentListener} interface
 * to handle interaction events.
 * Use the {@link RegistrationFormFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RegistrationFormFragment extends Fragment {
	private static final String TAG = "formtag" ;
	// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;

	/**
	 * Host activity seen through its callback interface; set in onAttach and null again after
	 * onDetach.
	 */
	private OnFormFragmentListener mListener;

	@BindView(R.id.reg_email)
	EditText mEmail;
	@BindView(R.id.reg_pwrd)
	EditText mPassword;
	@BindView(R.id.reg_pwrd_confirm)
	EditText mPasswordConf;
	@BindView(R.id.reg_phone)
	EditText mPhone;
	@BindView(R.id.cb_note2)
	CheckBox cb_note2;
	@BindView(R.id.tv_note2)
	TextView tv_note2;
	@BindView(R.id.tv_submit)
	TextView tv_submit;

	/**
	 * Form values captured on each submit click; toValidate and the success callback read them
	 * later, so they always hold the most recently submitted input.
	 */
	String email;
	String password;
	String pwrdConfirm;
	String regSendPhone;
	/**
	 * Same host object as mListener, kept as the concrete activity type so the progress bar
	 * methods can be called.
	 */
	private RegistrationV2Activity mContext;
	/**
	 * Request parameters from the last toValidate call, handed unchanged to the host when
	 * validation succeeds.
	 */
	HashMap<String, String> mData;
	/**
	 * Holds whichever of the terms or privacy dialogs was opened last; each link click replaces it
	 * with a new dialog.
	 */
	private CenterDialog privacyDialog;

	/**
	 * Stores both values in the arguments Bundle, which Android keeps across fragment recreation;
	 * onCreate reads them back.
	 */
	public static RegistrationFormFragment newInstance(String param1, String param2) {
		RegistrationFormFragment fragment = new RegistrationFormFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public RegistrationFormFragment() {
		// Required empty public constructor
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		View view = inflater.inflate(R.layout.fragment_registration_form, container, false);
		// Binding must come before the listener and span setup below, because the view fields are
		// null until bound.
		ButterKnife.bind(this, view);
		tv_submit.setOnClickListener(saveBtnListener);
		SpannableString spannableString = new SpannableString(this.getResources().getString(R.string.reg_send_note2));

		// The offsets are character positions in the reg_send_note2 string, so rewording that
		// string means updating both ranges; an end past the string's length makes setSpan throw.
		spannableString.setSpan(new TermsClickable(termsClickListener), 35, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new PrivacyClickable(privacyClickListener), 60, 74, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_note2.setText(spannableString);
		// Without LinkMovementMethod, taps on the text would not reach the ClickableSpan onClick
		// methods.
		tv_note2.setMovementMethod(LinkMovementMethod.getInstance());


		return view;
	}

	/*
		*********************************************************************************

			CLICK LISTENERS

		*********************************************************************************
	 */

	private View.OnClickListener saveBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			//hide soft keyboard
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard for whichever view in the activity currently has focus before any
			// dialog is shown.
			imm.hideSoftInputFromWindow(mContext.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			email = mEmail.getText().toString();
			password = mPassword.getText().toString();
			pwrdConfirm = mPasswordConf.getText().toString();
			regSendPhone = mPhone.getText().toString().isEmpty() ? "" : mPhone.getText().toString();

			// Checks run in this order and only the first failure is reported; for example
			// matching passwords "abc12" pass the match check but fail the length check at 5
			// characters, so the checkbox and phone are never looked at.
			if (!Validation.isValidEmail(email)) {
				CommonDialog.openSingleDialog(mContext, "Registration Unsuccessful", "Email is not Valid");
			} else if (!password.equals(pwrdConfirm)) {
				CommonDialog.openSingleDialog(mContext, "Registration Unsuccessful", "Password confirmation doesn't match Password");
			} else if (password.length() < 6 || password.length() > 16
					|| pwrdConfirm.length() < 6 || pwrdConfirm.length() > 16) {
				CommonDialog.openSingleDialog(mContext, "Password must be between 6 and 16 characters", "Please re-enter the password");
			} else if (!cb_note2.isChecked()) {
				CommonDialog.openSingleDialog(mContext, "Registration Unsuccessful", "You Must agree to the Terms and Conditions and Privacy Policy.");
			} else if (TextUtils.isEmpty(regSendPhone)) {
				CommonDialog.openSingleDialog(mContext, "Registration Unsuccessful", "You must enter a mobile number.");
			} else if (regSendPhone.length() != 10) {
				// A 9-character entry such as "555123456" ends here; the rule counts characters,
				// exactly 10 being required.
				CommonDialog.openSingleDialog(mContext, "Registration Unsuccessful", "You must enter 10 digits for Mobile Number.");
			} else {
				// The progress bar stays on until validateCallback switches it off in either
				// onResponse or onFailure.
				if (mContext != null)
					mContext.progressBarOn();
				toValidate();
			}
		}

	};

	Callback<ValidateUserResponse> validateCallback = new Callback<ValidateUserResponse>() {
		@Override
		public void onResponse(Call<ValidateUserResponse> call, Response<ValidateUserResponse> response) {
			if (mContext != null)
				mContext.progressBarOff();
			int code = response.code();
			String responseMsg = Utils.getErrorFromResponse(response);

			switch (code) {
				// Only 200 counts as success; any other status, including other 2xx codes, shows
				// the message extracted from the response under an empty title.
				case 200:
					//To Signup
					onSubmitSuccess(regSendPhone);
					break;
				default:
					CommonDialog.openSingleDialog(mContext, "", responseMsg);
					break;
			}

		}

		@Override
		public void onFailure(Call<ValidateUserResponse> call, Throwable t) {
			// Reached when the call itself fails rather than returning a status, so a generic
			// server error dialog is shown instead of a response message.
			if (mContext != null)
				mContext.progressBarOff();
			if (mContext != null)
				CommonDialog.openSingleDialog(mContext, mContext.getString(R.string.err_title_server_new), mContext.getString(R.string.err_msg_try_again_new));
			t.printStackTrace();
		}
	};

	private View.OnClickListener termsClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the terms layout with tv_ok registered as the clickable item;
			// setCancelable(false) is applied before show.
			privacyDialog = new CenterDialog(mContext, R.layout.dialog_reg_terms, new int[]{R.id.tv_ok});
			privacyDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
				@Override
				public void OnCenterItemClick(CenterDialog dialog, View view) {
					switch (view.getId()) {
						case R.id.tv_ok:


							break;
					}
				}
			});
			privacyDialog.setCancelable(false);
			privacyDialog.show();
		}
	};

	private View.OnClickListener privacyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same as the terms link but with the privacy layout, and it reuses the privacyDialog
			// field.
			privacyDialog = new CenterDialog(mContext, R.layout.dialog_reg_privacy, new int[]{R.id.tv_ok});
			privacyDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
				@Override
				public void OnCenterItemClick(CenterDialog dialog, View view) {
					switch (view.getId()) {
						case R.id.tv_ok:


							break;
					}
				}
			});
			privacyDialog.setCancelable(false);
			privacyDialog.show();
		}
	};

	/*
		*********************************************************************************

			FUNCTIONS

		*********************************************************************************
	 */

	public void onSubmitSuccess(String phone) {
		// Does nothing when the fragment is detached, so a late response after onDetach is dropped
		// here.
		if (mListener != null) {
			mListener.onFormPageSubmitSuccess(phone, mData);
		}
	}

	public void onSubmitFailed() {
		if (mListener != null) {
			mListener.onFormPageSubmitFailed();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The context is cast both to the listener interface and to RegistrationV2Activity, so the
		// host must be that activity; any other listener class causes a ClassCastException.
		if (context instanceof RegistrationFormFragment.OnFormFragmentListener) {
			mContext = (RegistrationV2Activity) context;
			mListener = (RegistrationFormFragment.OnFormFragmentListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnFormFragmentListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Both references are cleared so the callbacks' null checks skip the activity once the
		// fragment is detached.
		mListener = null;
		mContext = null;
	}

	private void toValidate() {
		HashMap<String, String> param = new HashMap<>();
		param.put("email", email);
		param.put("password", password);
		param.put("confirm_password", pwrdConfirm);
		param.put("sitecode", AppConfig.SITE_CODE);
		param.put("location_code", AppConfig.LOCATION_CODE);
		param.put("phone", regSendPhone);
		// Kept in mData so the success path hands the listener exactly the fields that were sent.
		mData = param;
		WbApiModule.validateUser(validateCallback, mData);
	}


	/**
	 * Inner span that forwards clicks to the given listener and draws its text underlined in
	 * col_android_default instead of the default link style.
	 */
	class TermsClickable extends ClickableSpan {
		private final View.OnClickListener mListener;

		public TermsClickable(View.OnClickListener listener) {
			this.mListener = listener;
		}

		@Override
		public void onClick(View widget) {
			mListener.onClick(widget);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Uses the enclosing fragment's getResources, so the fragment must be attached
			// whenever the span is drawn.
			ds.setColor(getResources().getColor(R.color.col_android_default));
			ds.setUnderlineText(true);
		}
	}

	/**
	 * Same behaviour as TermsClickable, kept as a separate class for the privacy range.
	 */
	class PrivacyClickable extends ClickableSpan {
		private final View.OnClickListener mListener;

		public PrivacyClickable(View.OnClickListener listener) {
			this.mListener = listener;
		}

		@Override
		public void onClick(View widget) {
			mListener.onClick(widget);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getResources().getColor(R.color.col_android_default));
			ds.setUnderlineText(true);
		}
	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated
	 * to the activity.
	 */
	public interface OnFormFragmentListener {
		/**
		 * Receives the phone number and the full parameter map sent for validation, after a 200
		 * response.
		 */
		void onFormPageSubmitSuccess(String phone, HashMap<String, String> data);

		void onFormPageSubmitFailed();
	}
}
