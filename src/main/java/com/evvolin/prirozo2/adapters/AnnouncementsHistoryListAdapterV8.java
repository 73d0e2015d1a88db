/*
 * Keeps one list of rows that setData replaces, addData extends and removeData prunes of a
 * placeholder, redrawing the whole list after each change. Binding tells message rows from any
 * other row by their type.
 */
package com.evvolin.prirozo2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.databinding.ItemAnnouncementsV8Binding;
import com.evvolin.prirozo2.models.HistoryPlaceholder;
import com.evvolin.prirozo2.responseModels.HistoryMessageResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The announcement rows (date and title); a tap hands the message id to the listener. The list may
 * also hold a HistoryPlaceholder row, which shows empty.
 */
public class AnnouncementsHistoryListAdapterV8 extends RecyclerView.Adapter<AnnouncementsHistoryListAdapterV8.Holder> {

    public interface OnItemClickListener {
        void onItemClick(String msgId);
    }

    /**
     * Typed as Object so that non-message rows, such as a HistoryPlaceholder, can sit beside
     * messages.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * May stay null; taps then do nothing.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces every row, any placeholder included, with the given messages.
     */
    public void setData(List<HistoryMessageResponse.MsgsBean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows; the rows already there, placeholders included, keep their
     * places.
     */
    public void addData(List<HistoryMessageResponse.MsgsBean> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void removeData(HistoryPlaceholder placeholder) {
        // remove matches by equals and drops only the first match. The list is redrawn only if
        // something was actually removed.
        if (items.remove(placeholder)) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemAnnouncementsV8Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = items.get(position);
        if (item instanceof HistoryMessageResponse.MsgsBean) {
            HistoryMessageResponse.MsgsBean msg = (HistoryMessageResponse.MsgsBean) item;
            holder.binding.itemDate.setText(msg.getUpdated_time());
            holder.binding.itemTitle.setText(msg.getTitle());
            // The listener is read at tap time, so a listener set after binding still receives the
            // id.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(msg.getMsg_id());
                }
            });
        } else {
            // Clears the text and the click listener, because a recycled holder may still show the
            // message from its earlier row.
            holder.binding.itemDate.setText("");
            holder.binding.itemTitle.setText("");
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemAnnouncementsV8Binding binding;

        Holder(ItemAnnouncementsV8Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
