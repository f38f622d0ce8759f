/*
 * Binds each word-list map to a row showing its name and word count, and forwards the list's id
 * and name to the listener set through setOnItemClick when the row's item layout is tapped. It
 * reads the owning screen's list on every bind, so rows change only after that screen refills the
 * list and notifies.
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

public class VocabularyListAdapter extends RecyclerView.Adapter<VocabularyListAdapter.ViewHolder> {
    /**
     * The same list object VocabularyList fills; it is never copied or changed here.
     */
    List<HashMap<String, String>> wordList;
    Context context;
    /**
     * Null until set; taps before then do nothing.
     */
    OnItemClick onItemClick;

    public interface OnItemClick {
        void onItemClick(String id, String name);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    VocabularyListAdapter(Context context, List<HashMap<String, String>> wordList) {
        this.context = context;
        this.wordList = wordList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VocabularyListAdapter.ViewHolder holder, int position) {
        // id and name are captured at bind time for the click listener, while total_words is read
        // only for display.
        String id = wordList.get(position).get("id");
        String name = wordList.get(position).get("name");
        holder.tvName.setText(name);
        // The count and a fixed label go on two lines, so "12" shows as 12 above the label; a
        // missing total_words key shows the text null by string concatenation.
        holder.tvWordCount.setText(wordList.get(position).get("total_words") + "\nশব্দ");
        // Rebinding a recycled holder replaces its listener, so a tap always reports the row last
        // bound into it.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(id, name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return wordList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvWordCount;
        LinearLayout item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            tvName = itemView.findViewById(R.id.tvName);
            tvWordCount = itemView.findViewById(R.id.tvWordCount);
        }
    }
}
