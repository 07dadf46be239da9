/*
 * Turns the sign-up form map into a registration request and sends it asynchronously with
 * Retrofit. onCheckUserValidity copies the form values into fields and builds a new map keyed by
 * server parameter names. If the network check passes, it hands that map to signUp, which adds
 * fixed login and device entries, shows a progress dialog and enqueues the call. Successful bodies
 * go to the presenter given to the constructor.
 */
package com.alvoro.signup.model;

import android.app.Activity;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.UserResponse;
import com.alvoro.signup.presenter.ISignUpResponsePresenter;
import com.alvoro.views.LoadingProgressDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpModel implements ISignUp {

    public ISignUpResponsePresenter iSignUpResponsePresenter;
    public String name;
    public String emailId;
    public String password;
    public String mobile;
    public Map<String, String> hashMap;

    public SignUpModel(ISignUpResponsePresenter onRegisterPresenter) {
        iSignUpResponsePresenter = onRegisterPresenter;
    }

    /**
     * <p>This <b>signUp</b> method sends the sign-up request
     * and passes the response to the presenter.</p>
     *
     * @param res request parameters
     */

    private void signUp(final Activity activity, final Map<String, String> res) {

        // A new dialog is created for each request. It is dismissed in both onResponse branches
        // and in onFailure.
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);
        // These entries are added to the caller's map in place, so the map passed in is changed.
        res.put("login_type", "normal");
        res.put("acesstype", "mobile");
        // "0" is passed as the fallback when no device id has been stored.
        res.put("device_token", AppController.getStringPreference("mobile_device_id", "0"));
        res.put("device_type", "Android");
        progressDialog.showProgress();
        Call<UserResponse> call = AppController.getRestClient().getVplayServices().getUserDetails(res);
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // Retrofit leaves body null for unsuccessful HTTP statuses, so error replies take
                // the else branch.
                if (response.body() != null) {
                    try {
                        iSignUpResponsePresenter.onRegisterSuccess(true, response);
                    } catch (RuntimeException exception) {
                        Logger.logError(exception);
                    }
                } else {
                    Utils.onSuccessError(activity, response);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                // A network failure closes the dialog and shows a message to the user.
                progressDialog.dismiss();
                Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
            }
        });

    }


    /**
     * The form map is keyed by string resources, and a missing key leaves the matching field null.
     */
    private void getMapValues(Activity activity, Map<String, String> loginMap) {
        name = loginMap.get(activity.getString(R.string.login_param_user_name));
        emailId = loginMap.get(activity.getString(R.string.login_param_email_id));
        password = loginMap.get(activity.getString(R.string.login_param_password));
        mobile = loginMap.get(activity.getString(R.string.usermobilemap));
    }


    @Override
    public int onCheckUserValidity(Activity activity, Map<String, String> signupMap) {
        hashMap = new HashMap<>();
        getMapValues(activity, signupMap);

        if (Utils.checkNetworkAndShowDialog(activity)) {
            hashMap.put("name", name);
            hashMap.put("email", emailId);
            hashMap.put("password", password);
            hashMap.put("phone", mobile);
            // The confirmation reuses the single password value.
            hashMap.put("password_confirmation", password);
            signUp(activity, hashMap);
        } else {
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
        }
        // Returns 0 on every path. The outcome arrives later through the presenter.
        return 0;
    }
}
