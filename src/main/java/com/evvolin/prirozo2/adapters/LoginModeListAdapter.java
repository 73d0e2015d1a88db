/*
 * Shows each LoginMode as a tile with its name and icon, and reports a tap as the tile's position
 * and type. The list is the caller's own reference, so the caller changes it and then notifies
 * this adapter.
 */
package com.evvolin.prirozo2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.databinding.ItemLoginModeBinding;
import com.evvolin.prirozo2.models.LoginMode;

import java.util.List;

/**
 * Tiles of the sign-in screen's other ways to sign in (Google, Facebook, fingerprint, ...).
 */
public class LoginModeListAdapter extends RecyclerView.Adapter<LoginModeListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, String type);
    }

    /**
     * Used to inflate the tiles, rather than the parent's context.
     */
    private final Context context;
    private final List<LoginMode> loginModes;
    private OnItemClickListener onItemClickListener;

    public LoginModeListAdapter(Context context, List<LoginMode> loginModes) {
        this.context = context;
        this.loginModes = loginModes;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemLoginModeBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LoginMode loginMode = loginModes.get(position);
        holder.binding.itemTvLoginName.setText(loginMode.getName());
        // Puts the icon above the label; the zeros leave the other three sides without a drawable.
        holder.binding.itemTvLoginName.setCompoundDrawablesWithIntrinsicBounds(0, loginMode.getIcon(), 0, 0);
        holder.binding.cardSrcMachineNum.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read when the tile is tapped, not captured at bind time. That
                // way, the position and the type looked up from it follow any inserts or removals
                // that did not rebind this holder.
                int pos = holder.getAdapterPosition();
                onItemClickListener.onItemClick(pos, loginModes.get(pos).getType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return loginModes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemLoginModeBinding binding;

        ViewHolder(ItemLoginModeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
