/*
 * Runs the net-banking payment screen. onCreate reads the amount, type and fromDetail extras,
 * shows the price summary when the optional amount view exists, and sets the title. Bank selection
 * and payment confirmation are handled by the click listeners in NetBankingActivity_ViewBinding,
 * which read fromDetail. onActivityResult forwards a successful payment result to the caller and
 * handles the login outcome.
 */
package com.alvoro.payment.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvoro.R;
import com.alvoro.app.AppController;

public class NetBankingActivity extends AppCompatActivity {

    @BindView(R.id.title_bar_back)
    public ImageView backIv;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.ll_cardList)
    public LinearLayout cardLayout;
    @BindView(R.id.subscribe_detail)
    public LinearLayout subscribeDetail;
    @BindView(R.id.select_bank)
    public RelativeLayout rlSelectBank;
    @BindView(R.id.amount)
    @Nullable
    public TextView amountTv;
    @BindView(R.id.type)
    @Nullable
    public TextView typeTv;
    @BindView(R.id.no_internet_view)
    public View noInternet;
    @BindView(R.id.bank)
    public TextView bankName;
    @BindView(R.id.success_subscription)
    public RelativeLayout successSubscribe;
    /**
     * Received from checkout and used only for the price summary.
     */
    public String amount, type;
    /**
     * Decides, in the confirm handler, whether the screen returns a result directly or sends the
     * user back to the main screen.
     */
    public boolean fromDetail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netbanking);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        fromDetail = intent.getBooleanExtra("fromDetail", false);
        amount = intent.getStringExtra("amount");
        type = intent.getStringExtra("type");
        // For example, amount "499" with type "year" shows the R.string.Rs text followed by 499
        // and then "/year"; without the optional view, nothing is shown.
        if (amountTv != null) {
            amountTv.setText(getApplicationContext().getString(R.string.Rs) + amount);
            typeTv.setText("/" + type);
        }
        toolbarTitle.setText(R.string.net_banking);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 987: back from a payment screen, 222: back from login
        if (requestCode == 987) {
            // Only a result carrying is_pay_success true is forwarded as RESULT_OK with
            // fromDetail; other results leave the screen open.
            if (resultCode == RESULT_OK && data != null && data.getBooleanExtra(getString(R.string.is_pay_success), false)) {
                Intent intent = new Intent();
                boolean is_pay_success = data.getBooleanExtra(getString(R.string.is_pay_success), false);
                intent.putExtra(getString(R.string.is_pay_success), is_pay_success);
                intent.putExtra("fromDetail", fromDetail);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        } else if (requestCode == 222) {
            // After login result 121, only a subscribed user is returned with 121 and the screen
            // closes; an unsubscribed user stays here. Any other login result closes the screen.
            if (resultCode == 121) {
                if (AppController.getIntegerPreferences("is_subscribed", 0) == 1) {
                    setResult(121);
                    finish();
                }
            } else {
                onBackPressed();
            }
        }
    }
}
