/*
 * Shows a cancelable dialog inflated from dialog_view_count_alert whose ok button opens
 * PurchaseVideoActivity and then closes the dialog.
 */
package com.alvoro.detailpage.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alvoro.R;
import com.alvoro.purchasevideo.view.PurchaseVideoActivity;

public class ViewCountAlertDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_view_count_alert,
                container, false);
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getDialog returns null when the fragment is hosted as a plain embedded fragment, so each
        // dialog call is guarded.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setTitle(null);
            dialog.setCancelable(true);
        }

        view.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchase screen is started before the dismiss, which runs only when a dialog
                // exists.
                startActivity(new Intent(getActivity(), PurchaseVideoActivity.class));
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }
}
