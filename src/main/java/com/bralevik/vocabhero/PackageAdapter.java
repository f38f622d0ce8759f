/*
 * Binds each map in the list it receives to a package_item row showing title, price and duration,
 * and passes row taps to the one OnItemClick listener the fragment sets. The list is held by
 * reference and never changed here, so the owner refills it and calls notifyDataSetChanged.
 */
package com.bralevik.vocabhero;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.ViewHolder> {
    List<HashMap<String, String>> packageList;
    Context context;
    /**
     * Null until setOnItemClick is called; taps before that are ignored by the check in
     * onBindViewHolder.
     */
    OnItemClick onItemClick;

    public interface OnItemClick {
        void onItemClick(String id, String price, String day, String title);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    PackageAdapter(Context context, List<HashMap<String, String>> packageList) {
        this.context = context;
        this.packageList = packageList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PackageAdapter.ViewHolder holder, int position) {
        // The values are read once per bind and captured by the click listener, so a tap reports
        // the row as it was last bound.
        String id = packageList.get(position).get("id");
        String title = packageList.get(position).get("title");
        String price = packageList.get(position).get("price");
        String day = packageList.get(position).get("day");

        holder.tvTitle.setText(title);
        // price and day are shown exactly as the server sent them, with only a fixed suffix or
        // prefix added and no number formatting.
        holder.tvprice.setText(price + " টাকা");
        holder.tvDuration.setText("মেয়াদঃ " + day + " দিন");
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(id, price, day, title);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, so it is 0 until the owner's first fetch fills
        // it.
        return packageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvprice, tvDuration;
        LinearLayout item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvprice = itemView.findViewById(R.id.tvprice);
            tvDuration = itemView.findViewById(R.id.tvDuration);
        }
    }
}
