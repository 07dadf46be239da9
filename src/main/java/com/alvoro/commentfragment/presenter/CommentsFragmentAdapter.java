/*
 * Binds a list of comment Data items to RecyclerView rows and pages more in as the user scrolls.
 * Each row shows the author name and picture, the text, the date, a reply button, a link to view
 * replies and, on the signed-in user's own comments, a delete control. Clicks go out through
 * ReplyComment. Paging rests on shared state: the caller supplies totalCount through getTotalCount
 * and currentPage through setCurrentPage. Binding the last row calls onLoadMore once and sets
 * loading, and the caller must call setLoading(false) before another page can be requested.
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

public class CommentsFragmentAdapter extends RecyclerView.Adapter<CommentsFragmentAdapter.CommentsFragmentHolder> {

    /**
     * Set to true here when a page is requested; only setLoading sets it back.
     */
    public boolean loading;
    /**
     * Page number sent to onLoadMore; it starts at 1 and only setCurrentPage changes it.
     */
    public int currentPage = 1;
    /**
     * Backing list, kept by reference; getItemCount and every bind read it directly.
     */
    public List<Data> dataArrayList;
    public Activity mContext;
    public int layout;
    public ReplyComment replyCommentListener;
    public final LoadMoreListener loadMoreListener;
    /**
     * Total the paging check compares the list size against; paging stops once the size reaches
     * it.
     */
    public int totalCount;

    public CommentsFragmentAdapter(int layout, Activity mContext,List<Data> dataArrayList,ReplyComment replyCommentListener, LoadMoreListener loadMoreListener) {
        this.dataArrayList = dataArrayList;
        this.mContext = mContext;
        this.layout=layout;
        this.replyCommentListener = replyCommentListener;
        this.loadMoreListener=loadMoreListener;
    }

    @NonNull
    @Override
    public CommentsFragmentHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row inflates the one layout resource passed to the constructor.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        return new CommentsFragmentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentsFragmentHolder holder, final int position) {
        // Author details, reply controls and delete are set only for customer-type comments that
        // have a customer object; for other rows the only change in this block is hiding the reply
        // button.
        if (dataArrayList.get(position).getUserType().equals(mContext.getString(R.string.customer_type))
                && dataArrayList.get(position).getCustomer() != null) {
            String userNameFormat = dataArrayList.get(position).getCustomer().getName();
            // Upper-cases the first character, so "anna" becomes "Anna"; the name must have at
            // least one character.
            userNameFormat = userNameFormat.substring(0, 1).toUpperCase() + userNameFormat.substring(1);
            holder.userNameComment.setText(userNameFormat);
            Utils.commentPicture(mContext, dataArrayList.get(position).getCustomer().getProfilePicture(), holder.commentPic);
            // Reply link text: a total of 3 becomes the view string, "3" and the plural replies
            // string, a total of 1 uses the singular reply_text string, and 0 hides the link.
            if(dataArrayList.get(position).getReplyComment().getTotal() > 1)
            {
                holder.viewAllReplies.setVisibility(View.VISIBLE);
                holder.viewAllReplies.setText(mContext.getString(R.string.view)+" "+dataArrayList.get(position).getReplyComment().getTotal()+" "+mContext.getString(R.string.replies));
            }
            else if(dataArrayList.get(position).getReplyComment().getTotal() == 1)
            {
                holder.viewAllReplies.setVisibility(View.VISIBLE);
                holder.viewAllReplies.setText(mContext.getString(R.string.view)+" "+dataArrayList.get(position).getReplyComment().getTotal()+" "+mContext.getString(R.string.reply_text));
            }
            else
            {
                holder.viewAllReplies.setVisibility(View.GONE);
            }
            // Both click paths send the comment id and its item; true marks the view-all-replies
            // link and false the reply button.
            holder.viewAllReplies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
       replyCommentListener.onReplyClicked(true,dataArrayList.get(position).getCommentId(),dataArrayList.get(position));
                }
            });

            holder.replyBtn.setVisibility(View.VISIBLE);
            holder.replyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    replyCommentListener.onReplyClicked(false,dataArrayList.get(position).getCommentId(),dataArrayList.get(position));
                }
            });

            // Only the author of a comment may delete it
            if(AppController.getIntegerPreferences("user_id", 0) ==  dataArrayList.get(position).getCustomer().getId()) {
                // The stored user_id falls back to 0, so without a stored id only a customer whose
                // id is 0 gets the delete control.
                holder.deleteComment.setVisibility(View.VISIBLE);
                holder.deleteComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position passed on is the holder's current adapter position.
                        int currentPosition = holder.getAdapterPosition();
                        if (currentPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        replyCommentListener.onCommentDeleted(dataArrayList.get(currentPosition).getCommentId(),currentPosition);
                    }
                });
            }
            else {
                holder.deleteComment.setVisibility(View.GONE);
            }
        } else {
            holder.replyBtn.setVisibility(View.INVISIBLE);
        }
        // Text and date are bound for every row, customer or not.
        checkNullComment(position,holder);
        holder.dateComment.setText(dataArrayList.get(position).getCreatedAt());

        // Request the next page when the last item is bound and more comments exist
        if (position >= getItemCount() - 1) {
            // totalCount stays 0 until getTotalCount is called, so no page is requested before
            // then. The loading flag holds further requests until the caller's setLoading(false).
            if (dataArrayList.size() < totalCount && !loading) {
                loading = true;
                // The page number is sent as it stands; this adapter never advances currentPage
                // itself.
                loadMoreListener.onLoadMore(currentPage);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView reuses a holder only for that
        // same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }

    /**
     * A null comment leaves the text view untouched. Text longer than 200 characters is passed to
     * Utils.makeTextViewResizable with a 3-line limit and the read-more label.
     */
    private void checkNullComment(int position, CommentsFragmentHolder holder) {
        if (dataArrayList.get(position).getComment() != null) {
            holder.comment.setText(dataArrayList.get(position).getComment());
            if(dataArrayList.get(position).getComment().length() > 200)
                Utils.makeTextViewResizable(mContext, holder.comment, 3, mContext.getString(R.string.read_more_text), true,null);
        }
    }

    /**
     * Looks up the row's views by id once per created holder, so binding does no lookups.
     */
    public class CommentsFragmentHolder extends RecyclerView.ViewHolder {
        public TextView comment, userNameComment, dateComment,deleteComment;
        public ImageView commentPic;
        public final TextView replyBtn;
        public final TextView viewAllReplies;
        public CommentsFragmentHolder(@NonNull View itemView) {
            super(itemView);
            commentPic = itemView.findViewById(R.id.profile_image);
            comment = itemView.findViewById(R.id.raw_comment);
            userNameComment = itemView.findViewById(R.id.name);
            dateComment = itemView.findViewById(R.id.date);
            viewAllReplies = itemView.findViewById(R.id.reply_view_all);
            replyBtn = itemView.findViewById(R.id.replay_to_comment);
            deleteComment=itemView.findViewById(R.id.delete);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    /**
     * Called with currentPage when the last row binds while the list is still shorter than
     * totalCount.
     */
    public interface LoadMoreListener{
        void onLoadMore(int currentPage);
    }

    /**
     * Receives row clicks; onCommentDeleted gets the comment id and the holder's current adapter
     * position.
     */
    public interface ReplyComment{
        void onReplyClicked(boolean fromCommentFragment, String commentId, Data arrayList);
        void onCommentDeleted(String commentId,int position);
    }

    /**
     * Only stores the total for the paging check and returns nothing; until it is called,
     * totalCount is 0.
     */
    public void getTotalCount(final int total) {
        totalCount = total;

    }
}
