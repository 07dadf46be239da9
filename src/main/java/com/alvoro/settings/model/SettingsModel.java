/*
 * Checks password input against the screen's EditTexts and sends settings requests to the REST
 * service, handing each result back to an ISettingsResponsePresenter. A password change must pass
 * four field checks in getChangePasswordValue, then a second round in checkMinLengthPassword,
 * before changePassword is called. Each failed check focuses its field, sets an error and stops
 * the chain. The other public methods build a request, pick the service call from their arguments
 * and forward a non-null body with a flag. All callbacks go to the presenter held in
 * settingsResponsePresenter.
 */
package com.alvoro.settings.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.UserResponse;
import com.alvoro.server.VplayServices;
import com.alvoro.settings.presenter.ISettingsResponsePresenter;
import com.alvoro.views.LoadingProgressDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each request shows a progress dialog and runs asynchronously through Retrofit. A body is
 * forwarded to the presenter. On network failure the dialog is closed, and only a password
 * change also shows a message.
 */
public class SettingsModel implements ISettingsModel {
    /**
     * Read when a callback fires, not when the request starts, so replacing it redirects responses
     * still in flight.
     */
    public ISettingsResponsePresenter settingsResponsePresenter;

    public SettingsModel(ISettingsResponsePresenter settingsResponsePresenter) {
        this.settingsResponsePresenter = settingsResponsePresenter;
    }

    /**
     * Called only from isValid, after every check has passed. The confirmation is sent as typed
     * under password_confirmation, next to old_password and password.
     */
    private void changePassword(final Context mContext, String old_pwd, String new_pwd1, String new_pwd2) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("old_password", old_pwd);
        map.put("password", new_pwd1);
        map.put("password_confirmation", new_pwd2);
        // enqueue returns at once, and the dialog stays up until one of the callbacks cancels it.
        final Call<UserResponse> call = AppController.getRestClient().getVplayServices().changePassword(map);
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(mContext, R.style.DialogThemeProgress, true);
        progressDialog.showProgress();
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // A null body, which Retrofit gives for an unsuccessful status, goes to
                // Utils.onSuccessError with the raw response.
                if (response.body() != null) {
                    settingsResponsePresenter.apiResponseMessage(response.body().getMessage());
                } else {
                    Utils.onSuccessError(mContext, response);
                }
                progressDialog.cancel();
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                // The user is told here: the presenter's message means a changed password and
                // closes the screen.
                progressDialog.cancel();
                Logger.showShortMessage(mContext, mContext.getString(R.string.check_internet));
            }
        });
    }

    /**
     * A null or empty confirmation gets the confirm_password message, and 1 to 5 characters get
     * password_min_length. For example, "abc" sets the length error and returns false.
     */
    private boolean checkConformPassword(String conformPassword, Context mContext, EditText conform_password_Edit_text) {
        if (!TextUtils.isEmpty(conformPassword)) {
            if (conformPassword.length() < 6) {
                conform_password_Edit_text.requestFocus();
                conform_password_Edit_text.setError(mContext.getString(R.string.password_min_length));
            } else {
                return true;
            }
        } else {
            conform_password_Edit_text.requestFocus();
            conform_password_Edit_text.setError(mContext.getString(R.string.confirm_password));
        }
        return false;
    }

    /**
     * Same rule as checkConformPassword for the current field: empty gives current_password, fewer
     * than 6 characters give password_min_length, and 6 or more pass.
     */
    private boolean checkCurrentPassword(String currentPassword, Context mContext, EditText current_password_Edit_text) {
        if (!TextUtils.isEmpty(currentPassword)) {
            if (currentPassword.length() < 6) {
                current_password_Edit_text.requestFocus();
                current_password_Edit_text.setError(mContext.getString(R.string.password_min_length));
            } else {
                return true;
            }
        } else {
            current_password_Edit_text.requestFocus();
            current_password_Edit_text.setError(mContext.getString(R.string.current_password));
        }
        return false;
    }

    /**
     * Compares exactly, case and spaces included. Both values are non-null here because the empty
     * checks ran first, and the error goes on the confirmation field.
     */
    private boolean checkMatchPassword(String newPassword, String conformPassword, Context mContext, EditText conform_password_Edit_text) {
        if (!newPassword.equals(conformPassword)) {
            conform_password_Edit_text.requestFocus();
            conform_password_Edit_text.setError(mContext.getString(R.string.match_password));
            return false;
        }
        return true;
    }

    /**
     * In the second round, || stops at the first failure, so only one field gets an error per
     * attempt. Reached from getChangePasswordValue, all three lengths are already at least 6, so
     * the deciding test there is passwordMatch.
     */
    private boolean checkMinLengthPassword(String currentPassword, String newPassword, String conformPassword, Context mContext, EditText current_password_Edit_text, EditText new_password_Edit_text, EditText conform_password_Edit_text) {
        // With current "secret1" and new "secret1", the three length checks pass and passwordMatch
        // returns false, so no request is sent.
        if (!currentPasswordMinLength(currentPassword, mContext, current_password_Edit_text) || !newPasswordMinLength(newPassword, mContext, new_password_Edit_text)
                || !conformPasswordMinLength(conformPassword, mContext, conform_password_Edit_text) || !passwordMatch(currentPassword, newPassword, new_password_Edit_text, mContext)) {
            return false;
        }
        return true;
    }

    /**
     * Null or empty gives the new_password message, and fewer than 6 characters give
     * password_min_length.
     */
    private boolean checkNewPassword(String newpassword, Context mContext, EditText new_password_Edit_text) {
        if (!TextUtils.isEmpty(newpassword)) {
            if (newpassword.length() < 6) {
                new_password_Edit_text.requestFocus();
                new_password_Edit_text.setError(mContext.getString(R.string.password_min_length));
            } else {
                return true;
            }
        } else {
            new_password_Edit_text.requestFocus();
            new_password_Edit_text.setError(mContext.getString(R.string.new_password));
        }
        return false;
    }

    /**
     * Uses the conform_password_min_length message rather than the shared password_min_length one.
     */
    private boolean conformPasswordMinLength(String password, Context mContext, EditText conform_password_Edit_text) {
        if (password.length() < 6) {
            conform_password_Edit_text.requestFocus();
            conform_password_Edit_text.setError(mContext.getString(R.string.conform_password_min_length));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Calls length() without a null check; it is reached only through isValid, after
     * checkCurrentPassword has rejected null and empty input.
     */
    private boolean currentPasswordMinLength(String passwords, Context mContext, EditText current_password_Edit_text) {
        if (passwords.length() < 6) {
            current_password_Edit_text.requestFocus();
            current_password_Edit_text.setError(mContext.getString(R.string.current_password_min_length));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends the request only when every second-round check passes; otherwise the field error
     * already set is the only feedback.
     */
    private void isValid(String currnet_password, String newPassword, String conformPassword, Context mContext, EditText current_password_Edit_text, EditText new_password_Edit_text, EditText conform_password_Edit_text) {
        if (checkMinLengthPassword(currnet_password, newPassword, conformPassword, mContext, current_password_Edit_text,
                new_password_Edit_text, conform_password_Edit_text)) {
            changePassword(mContext, currnet_password, newPassword, conformPassword);
        }
    }

    private boolean newPasswordMinLength(String password, Context mContext, EditText new_password_Edit_text) {
        if (password.length() < 6) {
            new_password_Edit_text.requestFocus();
            new_password_Edit_text.setError(mContext.getString(R.string.new_password_min_length));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Compares exactly, so "Secret1" and "secret1" count as different and pass.
     */
    private boolean passwordMatch(String currentPassword, String newPassword, EditText new_password_Edit_text, Context mContext) {
        if (currentPassword.equals(newPassword)) {
            new_password_Edit_text.requestFocus();
            new_password_Edit_text.setError(mContext.getString(R.string.current_newpassword_match));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only a non-null body reaches the presenter, always with true; a null body only closes the
     * dialog.
     */
    @Override
    public void cancelSubscription(final Context context) {
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(context, R.style.DialogThemeProgress, true);
        progressDialog.showProgress();
        Call<UserResponse> call = AppController.getRestClient().getVplayServices().cancelSubscription();
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // The dialog is closed before forwarding, so the presenter acts with it already
                // gone.
                progressDialog.cancel();
                if (response.body() != null) {
                    settingsResponsePresenter.cancelSubscribeResponse(true, response);
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                progressDialog.cancel();
            }
        });
    }

    /**
     * Checks run in the order current, new, confirmation, match. Nesting means a field is checked
     * only once the earlier ones pass, so at most one error is set per call.
     */
    @Override
    public void getChangePasswordValue(Context mContext, String currentPassword, String newPassword, String conformPassword,
                                       EditText current_password_Edit_text, EditText new_password_Edit_text, EditText conform_password_Edit_text) {
        if (checkCurrentPassword(currentPassword, mContext, current_password_Edit_text)) {
            if (checkNewPassword(newPassword, mContext, new_password_Edit_text)) {
                if (checkConformPassword(conformPassword, mContext, conform_password_Edit_text)) {
                    // For new "abcdef" and confirmation "abcdeg", this fails with match_password
                    // on the confirmation field, and nothing further runs.
                    if (checkMatchPassword(newPassword, conformPassword, mContext, conform_password_Edit_text)) {
                        isValid(currentPassword, newPassword, conformPassword, mContext, current_password_Edit_text, new_password_Edit_text, conform_password_Edit_text);
                    }
                }
            }
        }
    }

    /**
     * Sends no parameters; a non-null body is passed on with true, while a null body or a failure
     * only closes the dialog.
     */
    @Override
    public void getParentalLockPin(final Context mContext) {
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(mContext, R.style.DialogThemeProgress, true);
        progressDialog.showProgress();
        AppController.getRestClient().getVplayServices().getParentalPin().enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                progressDialog.dismiss();
                if (response.body() != null) {
                    settingsResponsePresenter.onParentalLockSuccess(true, response);
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                progressDialog.cancel();
            }
        });

    }

    /**
     * email_newsletter is sent under the auto_play key. fcm_new and fcm_reply must be non-null,
     * since isEmpty is called on both.
     */
    @Override
    public void notificationStatus(final Context context, String fcm_new, String fcm_reply, final String email_newsletter) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("new_video", fcm_new);
        map.put("reply_comment", fcm_reply);
        map.put("auto_play", email_newsletter);
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(context, R.style.DialogThemeProgress, true);
        progressDialog.showProgress();
        Call<UserResponse> call;
        // If both values are empty, the no-argument notifySettings is called and no map is sent;
        // any non-empty value sends the whole map. For example, fcm_new "1" with fcm_reply ""
        // posts the map with reply_comment empty.
        if (fcm_new.isEmpty() && fcm_reply.isEmpty()) {
            call = AppController.getRestClient().getVplayServices().notifySettings();
        } else {
            call = AppController.getRestClient().getVplayServices().notifySettings(map);
        }
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    // The flag repeats the branch chosen above, false for the no-argument call and
                    // true when the map was sent, so the presenter can tell the two replies apart.
                    boolean flag = false;
                    if (!fcm_new.isEmpty() || !fcm_reply.isEmpty()) {
                        flag = true;
                    }
                    settingsResponsePresenter.notificationFlagResponse(flag, response);
                } else {
                    Utils.onSuccessError(context, response);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * mobileNo always goes under parental_pinkey, and newpin goes under a key that depends on the
     * mode. isAddValue wins over isResetPin, which wins over isChangePin.
     */
    @Override
    public void postResetPin(Context context, String mobileNo, String newpin, final boolean isResetPin, final boolean isChangePin, boolean isAddValue) {
        final HashMap<String, String> map = new HashMap<>();
        if (isAddValue) {
            map.put("parental_pinkey", mobileNo);
        } else if (isResetPin) {
            map.put("parental_pinkey", mobileNo);
            map.put("newpin", newpin);
        } else if (isChangePin) {
            map.put("parental_pinkey", mobileNo);
            map.put("cpin", newpin);
        }
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(context, R.style.DialogThemeProgress, true);
        progressDialog.showProgress();
        Call<UserResponse> call;
        VplayServices vplayServices = AppController.getRestClient().getVplayServices();
        // Change mode goes to postPinForgot, and so does the case with all three flags false,
        // where the map stays empty. With only isChangePin true, the map holds parental_pinkey and
        // cpin.
        if (isAddValue) {
            call = vplayServices.addPin(map);
        } else if (isResetPin) {
            call = vplayServices.postPinReset(map);
        } else {
            call = vplayServices.postPinForgot(map);
        }
        final boolean finalIsAddValue = isAddValue;
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {
                    // All three mode flags go back with the response, so the receiver can tell
                    // which pin action this reply belongs to.
                    settingsResponsePresenter.onPostSuccess(true, response, isResetPin, isChangePin, finalIsAddValue);
                } else {
                    Utils.onSuccessError(context, response);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }
}
