/*
 * Binds each revision row map to a revision_item view that shows its word and status, and forwards
 * presses of its meaning button to a listener with the row's list id and word. The list is held by
 * reference, so the activity's in-place changes show once it calls notifyDataSetChanged.
 */
package com.bralevik.vocabhero;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

public class RevisionWordListAdapter extends RecyclerView.Adapter<RevisionWordListAdapter.ViewHolder> {

    Context context;
    /**
     * Same object as the activity's revisionList, never copied here.
     */
    List<HashMap<String, String>> revisionList;

    public interface OnItemClickListener {
        void onClick(String wordListId, String word);
    }

    /**
     * The activity sets this right after building the adapter, and every bound button calls it
     * directly.
     */
    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    RevisionWordListAdapter(Context context, List<HashMap<String, String>> revisionList) {
        this.context = context;
        this.revisionList = revisionList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.revision_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        HashMap<String, String> hashMap = revisionList.get(position);
        // Captured as finals on each bind, so a recycled view's button reports the row it was
        // bound to last.
        final String wordListId = hashMap.get("wordlist_id");
        final String word = hashMap.get("word");
        final String status = hashMap.get("status");

        holder.tvWord.setText(word);
        holder.tvStatus.setText(status);

        holder.meaningBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the list id and word are passed on; the row's wordpack_id is not.
                onItemClickListener.onClick(wordListId, word);
            }
        });

    }

    @Override
    public int getItemCount() {
        return revisionList.size();
    }

    /**
     * Looks up the three child views once per inflated item, so onBindViewHolder only sets their
     * text and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvWord, tvStatus;
        AppCompatButton meaningBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvWord = itemView.findViewById(R.id.tvWord);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            meaningBtn = itemView.findViewById(R.id.meaningBtn);

        }
    }
}
