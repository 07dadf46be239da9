/*
 * Binds reply Data items to RecyclerView rows showing the author name and picture, the reply text
 * and date, and a delete control on replies written by the signed-in user. A delete click is
 * handed to DeleteReply with the reply id and the row's current position; the adapter does not
 * remove items itself. There is no paging state, reply button or reply-count link here.
 */
package com.alvoro.commentfragment.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Utils;
import com.alvoro.model.Data;

import java.util.List;

public class ReplyListAdapter extends RecyclerView.Adapter<ReplyListAdapter.ReplyFragmentHolder> {

    /**
     * The reference is final, but the list it points to is the caller's and its contents can
     * change.
     */
    public final List<Data> replyData;
    public Activity mContext;
    public int layout;
    public DeleteReply deleteReply;

    public ReplyListAdapter(int layout, Activity mContext, List<Data> dataArrayList,DeleteReply deleteReply) {
        this.mContext = mContext;
        this.layout=layout;
        this.replyData=dataArrayList;
        this.deleteReply=deleteReply;
    }

    @NonNull
    @Override
    public ReplyFragmentHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row inflates the single layout resource given to the constructor.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        return new ReplyFragmentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyFragmentHolder holder, int position) {
        // Name, picture and delete state are set only for customer-type replies with a customer
        // object; other rows get only text and date.
        if (replyData.get(position).getUserType().equals(mContext.getString(R.string.customer_type))) {
            if (replyData.get(position).getCustomer() != null) {
                String userNameFormat = replyData.get(position).getCustomer().getName();
                // Upper-cases the first character, so "anna" becomes "Anna"; the name must not be
                // empty.
                userNameFormat = userNameFormat.substring(0, 1).toUpperCase() + userNameFormat.substring(1);
                holder.userName.setText(userNameFormat);
                Utils.commentPicture(mContext,
                        replyData.get(position).getCustomer().getProfilePicture(), holder.replyPic);


              // Only the author of a reply may delete it
              if(AppController.getIntegerPreferences("user_id", 0) ==  replyData.get(position).getCustomer().getId()) {
                  // With no stored user_id the fallback 0 matches only a customer whose id is 0.
                  holder.deleteComment.setVisibility(View.VISIBLE);
                  // The holder's current adapter position is read when the listener runs. It
                  // serves both as the lookup index and as the position sent to onReplyDeleted.
                  final ReplyFragmentHolder clickHolder = holder;
                  holder.deleteComment.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          int pos = clickHolder.getAdapterPosition();
                          if (pos == RecyclerView.NO_POSITION) return;
                          deleteReply.onReplyDeleted(replyData.get(pos).getCommentId(),pos);
                      }
                  });
              }
              else {
                  holder.deleteComment.setVisibility(View.GONE);
              }
            }
        }
        // Text and date are bound for every row.
        checkNullComment(position,holder);
        holder.date.setText(replyData.get(position).getCreatedAt());
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per position keeps each holder tied to a single position when
        // recycled.
        return position;
    }

    @Override
    public int getItemCount() {
        return replyData.size();
    }

    /**
     * A null reply leaves the text view untouched; text over 200 characters goes to
     * Utils.makeTextViewResizable with 3 lines and the read-more label.
     */
    private void checkNullComment(int position, ReplyFragmentHolder holder) {
        if (replyData.get(position).getComment() != null) {
            holder.reply.setText(replyData.get(position).getComment());
            if(replyData.get(position).getComment().length() > 200)
                Utils.makeTextViewResizable(mContext, holder.reply, 3, mContext.getString(R.string.read_more_text), true,null);
        }
    }

    /**
     * Finds the row's views once per created holder.
     */
    public class ReplyFragmentHolder extends RecyclerView.ViewHolder {
        public TextView reply, userName, date,deleteComment;
        public ImageView replyPic;
        public ReplyFragmentHolder(@NonNull View itemView) {
            super(itemView);
            replyPic = itemView.findViewById(R.id.profile_image);
            reply = itemView.findViewById(R.id.raw_comment);
            userName = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
            deleteComment=itemView.findViewById(R.id.delete);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an item's id shifts whenever rows before it are added or
        // removed.
        return position;
    }


    /**
     * Implemented by the caller to delete a reply, given its id and the holder's adapter position
     * at click time.
     */
    public interface DeleteReply
    {
       void onReplyDeleted(String commentId,int BindingAdapterPosition);
    }

    /**
     * Page request callback with no arguments, unlike the page-numbered one in the comments
     * adapter.
     */
    public interface LoadMoreListener{
        void onLoadMore();
    }
}
