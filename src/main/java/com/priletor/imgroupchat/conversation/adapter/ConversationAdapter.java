/*
 * Shows conversation rows in a RecyclerView and can reorder them by last message time. The adapter
 * keeps the caller's list itself, not a copy, so the owner changes rows, then calls sort and
 * notifyDataSetChanged; each bind reads the row's current values.
 */
package com.priletor.imgroupchat.conversation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.conversation.model.BaseConversation;
import com.priletor.imgroupchat.utils.TimeFormatter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows of a conversation list: name, summary, time and unread count; a tap opens the row's detail.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.Holder> {
    private final List<BaseConversation> rows;

    public ConversationAdapter(List<BaseConversation> rows) {
        this.rows = rows;
    }

    /** Puts the rows with the latest message first. */
    public void sort() {
        // Sorts in place, so the owner's list is reordered as well; rows with no message report
        // time 0 and fall to the end.
        Collections.sort(rows, new Comparator<BaseConversation>() {
            @Override
            public int compare(BaseConversation a, BaseConversation b) {
                // Arguments are swapped for descending order: a at 100 and b at 200 gives a
                // positive result, so b comes first.
                return Long.compare(b.getLastMessageTime(), a.getLastMessageTime());
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final BaseConversation row = rows.get(position);
        holder.name.setText(row.getName());
        holder.summary.setText(row.getSummary());
        // Times are seconds and are multiplied by 1000 into milliseconds; 0 means no message yet
        // and leaves the time empty.
        holder.time.setText(row.getLastMessageTime() > 0 ? TimeFormatter.formatDateTime(row.getLastMessageTime() * 1000) : "");
        long unread = row.getUnreadNum();
        // Counts above 99 are capped in the text, e.g. 150 shows as 99+.
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        // INVISIBLE rather than GONE keeps the badge's space, so the row layout is the same with
        // or without unread messages.
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                row.openDetail(v.getContext());
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView summary;
        final TextView time;
        final TextView unread;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.im_conversation_name);
            summary = itemView.findViewById(R.id.im_conversation_summary);
            time = itemView.findViewById(R.id.im_conversation_time);
            unread = itemView.findViewById(R.id.im_conversation_unread);
        }
    }
}
