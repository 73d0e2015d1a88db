/*
 * Binds each SubBean to a row and wires two icons for delete and two for edit to one listener. The
 * listener gets the clicked view and the row's current position. The list is held by reference.
 */
package com.evvolin.prirozo2.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.databinding.ItemSubV8Binding;
import com.evvolin.prirozo2.responseModels.SubAccountsList;

import java.util.List;

/**
 * The sub-account rows: nickname, email or phone, and "pending" while the invitation is open
 * (status 0). The delete and edit icons report the row to the listener.
 */
public class ManageSubAdapterV8 extends RecyclerView.Adapter<ManageSubAdapterV8.Holder> {
    private final Context context;
    private final List<SubAccountsList.SubBean> list;
    /**
     * Null until setOnManageItemClickListener is called; icon taps are ignored until then.
     */
    private onManageItemClickListener listener;

    public ManageSubAdapterV8(Context context, List<SubAccountsList.SubBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnManageItemClickListener(onManageItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemSubV8Binding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SubAccountsList.SubBean sub = list.get(position);
        holder.binding.tvName.setText(sub.getNickname());
        String email = sub.getEmail();
        // Falls back to the phone when the email is empty or the literal text "null". For example,
        // email "null" with phone "5551234" shows "5551234".
        holder.binding.tvEmail.setText(TextUtils.isEmpty(email) || "null".equals(email) ? sub.getPhone() : email);
        // Any status other than 0 hides the pending label.
        holder.binding.tvPending.setVisibility(sub.getStatus() == 0 ? View.VISIBLE : View.GONE);
        // ivDel and ivDelete share this handler, just as ivEdit and ivMore share the next one.
        View.OnClickListener del = v -> {
            if (listener != null) {
                // The position is taken at tap time, so it still matches the list after rows above
                // were removed without a rebind.
                listener.onDelItemClick(v, holder.getAdapterPosition());
            }
        };
        View.OnClickListener more = v -> {
            if (listener != null) {
                listener.onMoreItemClick(v, holder.getAdapterPosition());
            }
        };
        holder.binding.ivDel.setOnClickListener(del);
        holder.binding.ivDelete.setOnClickListener(del);
        holder.binding.ivEdit.setOnClickListener(more);
        holder.binding.ivMore.setOnClickListener(more);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemSubV8Binding binding;

        Holder(ItemSubV8Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
