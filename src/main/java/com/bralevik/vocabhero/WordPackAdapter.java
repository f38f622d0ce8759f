/*
 * Binds word packs to rows and decides per row whether it is open, using the unlock pairs shared
 * by the activity. A row is open when it is first, or when its own pack or the pack just before it
 * appears in the unlock list under the same word list. Open rows show the start button and a
 * bouncing rocket; a tap on the first row starts EvaluationScreen directly, while other rows go
 * through the OnItemClick callback, which must be set before such a tap.
 */
package com.bralevik.vocabhero;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

public class WordPackAdapter extends RecyclerView.Adapter<WordPackAdapter.ViewHolder> {
    List<HashMap<String, String>> wordPackList;
    Context context;
    OnItemClick onItemClick;
    /**
     * Unlocked pairs keyed wordlist_id and wordpack_id; read on every bind, so changes take effect
     * once the activity calls notifyDataSetChanged.
     */
    List<HashMap<String, String>> unlockWordPackList;

    public interface OnItemClick {
        void onItemClick(String wordpack_id, String wordlist_id, String name);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Stores the caller's list references, so the activity's in-place updates are what the rows
     * show.
     */
    WordPackAdapter(Context context, List<HashMap<String, String>> wordPackList, List<HashMap<String, String>> unlockWordPackList) {
        this.context = context;
        this.wordPackList = wordPackList;
        this.unlockWordPackList = unlockWordPackList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_pack_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String id = wordPackList.get(position).get("id");
        String name = wordPackList.get(position).get("name");
        String wordlist_id = wordPackList.get(position).get("wordlist_id");

        holder.tvName.setText(name);
        boolean unlock = false;

        // The first pack is always open; any other opens when it or the pack before it is unlocked
        if (position == 0) {
            unlock = true;
        } else {
            // Example: packs 10, 12, 14 of word list 5 with unlocked pair (5, 12): row 1 opens
            // because pack 12 itself is unlocked, and row 2 opens because its predecessor 12 is.
            String before_pack_id = wordPackList.get(position - 1).get("id");
            String before_wordlist_id = wordPackList.get(position - 1).get("wordlist_id");
            boolean beforeUnlock = false;
            boolean currentUnlock = false;

            // Linear scan on each bind; both ids must match, so the same pack id under another
            // word list does not count.
            for (HashMap<String, String> unlockWordPack : unlockWordPackList) {
                String unlock_wordpack_id = unlockWordPack.get("wordpack_id");
                String unlock_wordlist_id = unlockWordPack.get("wordlist_id");

                if (id.equals(unlock_wordpack_id) && wordlist_id.equals(unlock_wordlist_id)) {
                    currentUnlock = true;
                }

                if (before_pack_id.equals(unlock_wordpack_id) && before_wordlist_id.equals(unlock_wordlist_id)) {
                    beforeUnlock = true;
                }
            }

            if (currentUnlock || beforeUnlock) {
                unlock = true;
            }
        }

        if (unlock) {
            holder.trophy.setImageResource(R.drawable.rocket_logo);
            holder.button.setVisibility(View.VISIBLE);
            holder.lockLay.setVisibility(View.GONE);
            holder.item.setAlpha(1.0f);

            // Moves the rocket 30 pixels up and back every 500 ms, repeating until clearAnimation
            // is called.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -30);
            translateAnimation.setDuration(500);
            translateAnimation.setRepeatCount(Animation.INFINITE);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            holder.trophy.startAnimation(translateAnimation);

        } else {
            // Holders are recycled, so without clearing, a row bound as open earlier would keep
            // bouncing when rebound as locked.
            holder.trophy.clearAnimation();
            holder.trophy.setImageResource(R.drawable.fade_rocket_logo);
            holder.button.setVisibility(View.GONE);
            holder.lockLay.setVisibility(View.VISIBLE);
            holder.item.setAlpha(0.7f);

        }

        // Copied into an effectively final local so the click listener can capture it.
        boolean finalUnlock = unlock;
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first pack opens without passing through the activity's premium check; any
                // other open row defers to onItemClick.
                if (finalUnlock && position == 0) {
                    Intent intent = new Intent(context, EvaluationScreen.class);
                    intent.putExtra("name", name);
                    intent.putExtra("wordpack_id", id);
                    intent.putExtra("wordlist_id", wordlist_id);
                    context.startActivity(intent);
                } else if (finalUnlock && position != 0) {
                    onItemClick.onItemClick(id, wordlist_id, name);
                }
            }
        });

        if (!unlock) {
            // Tapping the lock overlay shows a guide dialog explaining how this pack unlocks
            // instead of opening it.
            holder.lockLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment.showGuideDialog(context, "আগের ওয়ার্ডপ্যাকটির দুটি পরীক্ষাতেই ৬০% এর উপরে নম্বর পেলে এই ওয়ার্ডপ্যাকটি খুলবে", R.drawable.mahtab_pleased);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows wordPackList only; the unlock list never adds rows.
        return wordPackList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item;
        AppCompatButton button;
        TextView tvName;
        ImageView trophy;
        LinearLayout lockLay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            button = itemView.findViewById(R.id.button);
            tvName = itemView.findViewById(R.id.tvName);
            trophy = itemView.findViewById(R.id.trophy);
            // lockLay is looked up inside the item layout rather than the whole row view.
            lockLay = item.findViewById(R.id.lockLay);
        }
    }
}
