/*
 * Shows a list of playlists in a RecyclerView, with each row displaying the playlist name and its
 * poster image. Tapping a row navigates to the playlist detail destination, passing the id and
 * name in a Bundle. The row's more-options icon opens a bottom sheet offering edit and delete.
 * Edit opens a rename dialog, and both edit and delete end in the PlayListEdit callback. The
 * adapter itself never changes the list; the host applies the change and notifies the adapter.
 */
package com.alvoro.playlist.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.model.PlaylistData;

import java.util.List;

public class UserPlayListAdapter extends RecyclerView.Adapter<UserPlayListAdapter.UserPlayListHolder> {

    /**
     * The caller's list is stored by reference, so the host changes it and then notifies the
     * adapter.
     */
    public List<PlaylistData> playlistDetails;
    public Activity context;
    /**
     * Receives delete and rename requests from the bottom sheet and the rename dialog.
     */
    public PlayListEdit playListEdit;

    public UserPlayListAdapter(Activity context, List<PlaylistData> playlistDetails, LoadMoreListener loadMoreListener, PlayListEdit playListEdit) {
        this.playlistDetails = playlistDetails;
        this.context = context;
        this.playListEdit = playListEdit;
    }

    @NonNull
    @Override
    public UserPlayListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_list_items_adapter, parent, false);
        return new UserPlayListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final UserPlayListHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.videoTitle.setText(playlistDetails.get(position).getName());
        Utils.glideLoadImageTopCorners(context, playlistDetails.get(position).getPosterImage(), holder.thumbVideo);
        // These listeners capture the position bound here, so after the host inserts or removes
        // items it must notify the adapter for rows to rebind with current indexes.
        holder.moreOptions.setOnClickListener(v -> showPopUpMenu(holder.moreOptions, position));

        holder.parentLinearLayout.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The detail destination receives the id and name as strings under the keys playlistId
            // and playlistName.
            bundle.putString("playlistId", String.valueOf(playlistDetails.get(position).getId()));
            bundle.putString("playlistName", playlistDetails.get(position).getName());
            Navigation.findNavController(v).navigate(R.id.action_playlist_detail, bundle);
        });
    }


    public void getTotalCount(int totalCount) {
    }

    @Override
    public int getItemCount() {
        return playlistDetails.size();
    }

    public interface LoadMoreListener {
        void onLoadMoreClick();
    }

    public void showPopUpMenu(ImageView moreOptions, int position) {
        // A new bottom sheet is built on every tap, filled with the poster and name of the row at
        // this position.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View bottomSheetParent = context.getLayoutInflater().inflate(R.layout.fragment_playlist_bottom_sheet, null);
        bottomSheetDialog.setContentView(bottomSheetParent);
        LinearLayout editLayout = bottomSheetParent.findViewById(R.id.fragment_history_bottom_sheet_edit);
        LinearLayout deleteLayout = bottomSheetParent.findViewById(R.id.fragment_history_bottom_sheet_delete);
        ImageView imageView = bottomSheetParent.findViewById(R.id.playlist_image);
        TextView textView = bottomSheetParent.findViewById(R.id.tv_title);
        Utils.glideLoadImage(context, playlistDetails.get(position).getPosterImage(), imageView);
        textView.setText(playlistDetails.get(position).getName());
        editLayout.setOnClickListener(v -> {
            // The call goes through the static helper, which only opens the rename dialog for this
            // position.
            UserPlayListAdapter.editTitleFromMenu(UserPlayListAdapter.this, position);
            bottomSheetDialog.dismiss();
        });
        deleteLayout.setOnClickListener(v -> {
            // Only the id and position are passed on; removing the row and notifying the adapter
            // is left to the host.
            playListEdit.onPlaylistRemoved(playlistDetails.get(position).getId(), position);
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.show();


    }

    /**
     * Looks up the row's views once per holder, so binding does not search the layout again.
     */
    public class UserPlayListHolder extends RecyclerView.ViewHolder {
        public ImageView thumbVideo, moreOptions;
        public TextView videoTitle;
        public ConstraintLayout parentLinearLayout;

        public UserPlayListHolder(@NonNull View itemView) {
            super(itemView);
            thumbVideo = itemView.findViewById(R.id.recommend_thumb);
            videoTitle = itemView.findViewById(R.id.video_title);
            moreOptions = itemView.findViewById(R.id.list_more);
            parentLinearLayout = itemView.findViewById(R.id.parent_recommendations);
        }
    }

    public static void editTitleFromMenu(UserPlayListAdapter mPlayListAdapter, int position) {
        mPlayListAdapter.editTitlePopup(position);
    }

    private void editTitlePopup(int position) {
        Dialog dialog = new Dialog(context, R.style.DialogPlaylist);
        dialog.setContentView(R.layout.playlist_popup);
        TextView cancelTextView = dialog.findViewById(R.id.cancel_tv);
        TextView saveTextView = dialog.findViewById(R.id.save_tv);
        EditText editText = dialog.findViewById(R.id.playlist_title);
        editText.setText(playlistDetails.get(position).getName());
        // Places the cursor after the existing name.
        editText.setSelection(editText.getText().length());
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Posting runs the keyboard request after the current UI work. The listener is set
                // before requestFocus below, so that call triggers it.
                editText.post(() -> {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                });
            }
        });
        editText.requestFocus();
        // The id is read once when the dialog opens, so Save always targets the playlist that was
        // at this position then.
        String playListId = playlistDetails.get(position).getId();
        saveTextView.setOnClickListener(v -> {
            // Only a zero-length title is rejected, with an error shown and the dialog left open;
            // a title made only of spaces is accepted.
            if (editText.getText().toString().isEmpty()) {
                editText.setError(context.getString(R.string.enter_playlist_title));
            } else {
                // The dialog is not dismissed here; it is handed to the host, which owns closing
                // it.
                playListEdit.onPlayListRename((editText.getText().toString()), playListId, dialog);
            }
        });
        cancelTextView.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Host callbacks for the two edits the adapter offers; the adapter only reports them, and
     * carrying out the change and updating the list falls to the implementer.
     */
    public interface PlayListEdit {
        void onPlaylistRemoved(String playListId, int position);

        void onPlayListRename(String string, String playListId, Dialog dialog);
    }
}
