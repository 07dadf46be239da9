/*
 * Shows the list of subscription plans and offers a logout path. onCreate binds the views, builds
 * the adapter over getListSubscription and asks the presenter for plans. getResponseMessage
 * appends the plans to that same list, and reload paths clear it first. While the stored
 * "is_subscribed" flag is 0, onResume asks the presenter to check status, and an active result
 * jumps to MainActivity. Logout deletes downloaded-video rows, signs out of Firebase and clears
 * preferences. It then runs an AsyncTask that deletes the instance ID, cancels notifications and
 * opens LoginActivity. Result codes 921 and 121 report subscription state back to the activity
 * that started this one.
 */
package com.alvoro.subscription.view;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.localdb.AppDatabase;
import com.alvoro.localdb.DownloadVideo;
import com.alvoro.login.view.LoginActivity;
import com.alvoro.model.PaymentData;
import com.alvoro.model.SubscriptionResponse;
import com.alvoro.model.UserResponse;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.subscription.presenter.SubscriptionAdapter;
import com.alvoro.subscription.presenter.SubscriptionPresenter;
import com.alvoro.views.LoadingProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SubscriptionActivity extends AppCompatActivity implements ISubscriptionView {

    @BindView(R.id.package_list)
    public RecyclerView subscriptionList;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.clear_button)
    public Button btnLogout;
    @BindView(R.id.empty_layout)
    public View emptyView;
    @BindView(R.id.parent_layout)
    public RelativeLayout parentLayout;
    @BindView(R.id.no_internet_view)
    public View noInternet;
    @BindView(R.id.no_video)
    public ImageView noSubscription;
    @BindView(R.id.empty_message)
    public TextView emptyMessage;
    @BindView(R.id.title_bar_back)
    public ImageView backImageView;
    @BindView(R.id.error_message)
    public View errorMessage;
    public SubscriptionAdapter adapter;
    /**
     * The adapter holds this exact list, so it is filled and cleared in place and never
     * reassigned; reassigning it would leave the adapter showing a stale list.
     */
    public ArrayList<PaymentData> getListSubscription;
    public Context context;
    public LoadingProgressDialog progress;
    public SubscriptionPresenter presenter;
    /**
     * Comes from the "fromDetail" extra (false if absent). It is passed to the adapter and decides
     * whether a 986 result reloads the plans or closes this screen.
     */
    public boolean fromDetail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated layout uses
        // it.
        if (Utils.isDarkThemeEnabled()) {
            setAppTheme(R.style.AppThemeNoActionBar);
        } else {
            setAppTheme(R.style.AppThemeNoActionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_subscription_new);
        presenter = new SubscriptionPresenter(this);
        // Fills every @BindView field and click handler; all view access below, including
        // toolbarTitle and subscriptionList, needs this to run first.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        context = this;
        // Shown and dismissed only by the logout AsyncTask.
        progress = new LoadingProgressDialog(context, R.style.DialogThemeProgress,false);
        fromDetail = intent.getBooleanExtra("fromDetail", false);
        toolbarTitle.setText(R.string.text_subscription);
        getListSubscription = new ArrayList<>();
        adapter = new SubscriptionAdapter(this, getListSubscription, fromDetail);
        LinearLayoutManager lm = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        subscriptionList.setLayoutManager(lm);
        subscriptionList.setHasFixedSize(false);
        subscriptionList.setNestedScrollingEnabled(false);
        subscriptionList.setAdapter(adapter);
        // First plan request; its results arrive in getResponseMessage or one of the failure
        // callbacks.
        presenter.getSubscriptionList(this);
    }

    public void setAppTheme(@StyleRes int theme){
        setTheme(theme);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen re-checks status until the flag
        // becomes 1. The logout button is visible only while the flag is 0.
        if (AppController.getIntegerPreferences("is_subscribed", 0)
                == 0) {
            presenter.checkSubscription(this);
            btnLogout.setVisibility(View.VISIBLE);
        } else {
            btnLogout.setVisibility(View.GONE);
        }
    }

    @Override
    public void checkSubscriptionSuccess(Response<UserResponse> responseBody) {
        // Only a value of 1 counts as active: it stores the flag and starts MainActivity in a
        // fresh task, removing this screen from the back stack. Any other value stores 0, so the
        // next resume checks again.
        if (responseBody.body().getUserDetails().getIsSubscriptionActive() == 1) {
            AppController.storeIntegerPreference("is_subscribed", 1);
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            AppController.storeIntegerPreference("is_subscribed", 0);
        }
    }


    @Override
    public void getResponseMessage(Response<SubscriptionResponse> responseBody) {
        // Results are appended rather than replacing the list. A null or empty list shows the
        // empty view with the no-plans message and hides parentLayout.
        List<PaymentData> listSubscription = responseBody.body().getSubscriptionList();
        if (listSubscription != null && !listSubscription.isEmpty()) {
            getListSubscription.addAll(listSubscription);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            noSubscription.setImageResource(R.drawable.no_record_found);
            emptyMessage.setText(R.string.no_plans_found);
            parentLayout.setVisibility(View.GONE);

        }
    }

    @OnClick(R.id.clear_button)
    public void logoutFunction() {
        // Logout only proceeds when the user confirms. The dialog is cancelable, and the negative
        // button just dismisses it.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context,
                R.style.AppCompatAlertDialogStyle);
        dialogBuilder.setTitle(context.getResources().getString(R.string.logout_title));
        dialogBuilder.setCancelable(true);
        dialogBuilder
                .setMessage(context.getResources().getString(R.string.logout_message));
        dialogBuilder.setPositiveButton(context.getResources().getString(R.string.logout_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // user_id is read before clearPreferences runs, because afterwards the
                        // lookup would return the default 0. Each downloaded video row is then
                        // deleted for that id.
                        int userId = AppController.getIntegerPreferences("user_id",0);
                        List<DownloadVideo> listDownload = AppDatabase.getAppDatabase(context)
                                .videoDao().getAll();
                        if (!listDownload.isEmpty()) {
                            for (int i = 0; i < listDownload.size(); i++) {
                                AppDatabase.getAppDatabase(context)
                                        .videoDao().deleteVideoBasedId(listDownload.get(i).getVideoId(),userId);
                            }
                        }
                        // Order matters: sign out, then wipe preferences, then start the async
                        // part that leaves for LoginActivity.
                        FirebaseAuth.getInstance().signOut();
                        AppController.clearPreferences();
                        SubscriptionActivity.launchAsyncTask(SubscriptionActivity.this);
                    }
                });

        dialogBuilder.setNegativeButton(context.getResources().getString(R.string.logout_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialogBuilder.show();
    }

    /**
     * A static entry point that forwards to the private startAsyncTask on the given activity.
     */
    public static void launchAsyncTask(SubscriptionActivity mainActivity) {
        mainActivity.startAsyncTask();
    }

    private void startAsyncTask() {
        // onPreExecute shows the progress dialog on the UI thread. doInBackground runs
        // backgroundTask off the main thread. onPostExecute dismisses the dialog and shows the
        // logout-success message.
        new AsyncTask() {

            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                progress.dismiss();
                Logger.showShortMessage(context, context.getString(R.string.logout_success));
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                progress.showProgress();
            }

            @Override
            public Object doInBackground(Object[] params) {
                invokeBackgroundTask(SubscriptionActivity.this);
                return null;
            }
        }.execute();
    }

    /**
     * A static entry point that forwards to the private backgroundTask on the given activity.
     */
    public static void invokeBackgroundTask(SubscriptionActivity subscriptionActivity) {
        subscriptionActivity.backgroundTask();
    }

    /**
     * deleteInstanceId is a blocking network call, hence doInBackground. An IOException is only
     * logged: the user is signed out already, so notifications are cancelled and LoginActivity
     * opens either way.
     */
    private void backgroundTask() {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId();
        } catch (IOException e) {
            Logger.logError(e);
        }
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        // NEW_TASK with CLEAR_TASK empties the task, so pressing back on the login screen cannot
        // return to this one.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    @Override
    public void subscriptionSuccess(Response<UserResponse> response, int subId) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request 986 returns RESULT_OK, the plans reload in place if this screen was not
        // opened from detail. If it was opened from detail, the screen returns 921 and closes. A
        // 121 result from any request reloads, then also returns 921 and finishes.
        if (requestCode == 986 && resultCode == RESULT_OK) {
            if (!fromDetail) {
                getListSubscription.clear();
                presenter.getSubscriptionList(this);
            } else {
                setResult(921);
                finish();
            }
        } else if (resultCode == 121) {
            getListSubscription.clear();
            presenter.getSubscriptionList(this);
            setResult(921);
            finish();
        }
    }

    @Override
    public void onApiFailure(String msg) {
        // The message text is not used; the callback only reveals the error view that holds the
        // retry button.
        errorMessage.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.button_retry)
    public void retryApi(){
        // Hides the error view and asks for the plans again.
        errorMessage.setVisibility(View.GONE);
        presenter.getSubscriptionList(this);
    }

    @OnClick(R.id.retry_button)
    public void retryInternet(){
        // The list is cleared before refetching because getResponseMessage appends, which would
        // otherwise duplicate entries.
        noInternet.setVisibility(View.GONE);
        getListSubscription.clear();
        presenter.getSubscriptionList(this);
    }

    @Override
    public void onInternetFailure(String msg) {
        noInternet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Only a logged-in user sets a result: 921 when the stored flag is 1, otherwise 121 (for
        // example, flag 0 gives 121). It must run before super.onBackPressed, which finishes the
        // activity.
        if (AppController.getBooleanPreference("logged_in", false)) {
            setResult(AppController.getIntegerPreferences("is_subscribed",0)==1?921:121);
        }
        super.onBackPressed();
    }
}
