/*
 * Screen for requesting a password-reset email. onCreate applies the saved language and the theme
 * before inflating the layout, then binds views, styles the sign-up prompt and the field font,
 * sets side margins and creates the presenter. The reset button's click, wired in the binding
 * class, hands the email to the presenter. The presenter calls back here with field errors, a
 * failure message, or success, on which the server's message is shown and the screen closes.
 */
package com.alvoro.forgotpassword.views;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.forgotpassword.presenter.ForgotPasswordPresenter;
import com.alvoro.forgotpassword.presenter.IForgotPasswordPresenter;
import com.alvoro.model.UserResponse;

import retrofit2.Response;

/**
 * Screen used to reset a forgotten password
 */
public class ForgotPasswordActivity extends AppCompatActivity implements IForgotPasswordView {

	@BindView(R.id.edit_email_id)
	public EditText emailId;
	@BindView(R.id.button_reset_password)
	public Button btnForgotPwd;
	@BindView(R.id.sign_in_click)
	public TextView signinClick;
	@BindView(R.id.email)
	public TextInputLayout textInputEmail;
	@BindView(R.id.main_layout)
	public RelativeLayout mainLayout;
	@BindView(R.id.back_button)
	public ImageView backImageView;
	/**
	 * Holds the language code read by loadLocale; empty until onCreate runs.
	 */
	public String language = "";
	public IForgotPasswordPresenter iForgotPasswordPresenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The locale and theme are applied before setContentView so the inflated layout uses the
		// chosen strings and style.
		loadLocale();
		Utils.changeLocale(language, getApplicationContext(), this);

		int setTheme;
		if (Utils.isDarkThemeEnabled()) {
			setTheme = R.style.AppThemeNoActionBar;
		} else {
			setTheme = R.style.AppTheme;
		}
		setTheme(setTheme);

		setContentView(R.layout.activity_forgot_password);
		// ButterKnife.bind must follow setContentView, because it looks up views in the inflated
		// layout.
		ButterKnife.bind(this);
		Utils.setUpUi(findViewById(R.id.parent_layout), this);

		// Two bold segments in different colours, joined into one line of text.
		String textClick = "<medium><b><font color='#ABB4BD'>" + getString(R.string.sign_up_Text) + "</font></b></medium>" +
				"<medium><b><font color='#E19705'>" + getString(R.string.sign_up) + "</font></b></medium>";
		// The fromHtml overload that takes a flag exists only from API 24; older versions use the
		// single-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			signinClick.setText(Html.fromHtml(textClick, Html.FROM_HTML_MODE_LEGACY));
		} else {
			signinClick.setText(Html.fromHtml(textClick));
		}

		Resources r = getResources();
		// The same dimension is used for the left and right margins.
		int margin_16 = (int) r.getDimension(R.dimen.login_margin_left);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.setMargins(margin_16, 0, margin_16, 0);
		mainLayout.setLayoutParams(params);

		Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.avenir_next_ltpro_regular);
		textInputEmail.setTypeface(typeface);

		iForgotPasswordPresenter = new ForgotPasswordPresenter(this);
	}


	private void loadLocale() {
		// Defaults to "en" when no preference was saved.
		language = AppController.getStringPreference("language", "en");
	}

	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Margins are applied again because the dimension resource can resolve to a different
		// value in the new configuration.
		Resources r = getResources();
		int margin_16 = (int) r.getDimension(R.dimen.login_margin_left);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.setMargins(margin_16, 0, margin_16, 0);
		mainLayout.setLayoutParams(params);
	}

	/**
	 * @return whether the email field holds any non-blank text
	 */
	private boolean checkEmailId() {
		return !TextUtils.isEmpty(emailId.getText().toString().trim());
	}

	@Override
	public void onEmailIdEmpty() {
		// Setting the error on the field and focusing it puts the cursor where the user must
		// correct the input.
		emailId.setError(getApplicationContext().getString(R.string.email_id));
		emailId.requestFocus();
	}

	@Override
	public void onInvalidEmailId() {
		emailId.setError(getApplicationContext().getString(R.string.valid_email_id));
		emailId.requestFocus();
	}

	@Override
	public void onFailure(String message) {
		Logger.showLongMessage(this, message);
	}

	@Override
	public void onSuccess(boolean response, Response<UserResponse> message) {
		// The model only calls this with a non-null body, so getMessage is read directly; the
		// screen closes after showing it.
		if (response) {
			Logger.showLongMessage(this, message.body().getMessage());
			finish();
		}
	}
}
