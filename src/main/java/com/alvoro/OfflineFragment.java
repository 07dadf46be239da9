/*
 * Activity that shows the offline message layout and binds its views with ButterKnife;
 * refreshClick must be set before a retry click with a connection, since the binding calls it
 * directly.
 */
package com.alvoro;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class OfflineFragment extends AppCompatActivity {

    @BindView(R.id.offline_text)
    public TextView offlineText;
    public RefreshClick refreshClick;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_offline_message);
        ButterKnife.bind(this);
    }

    public interface RefreshClick {
        void onRefreshClickListener();
    }
}
