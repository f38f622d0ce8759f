/*
 * Binds each course map to a row that shows only the course name, and forwards a tap on the row's
 * item layout, with all four values of that course, to the listener set through setOnItemClick. It
 * reads the list it was given on every bind, so changes made by the owning screen appear after
 * that screen calls a notify method.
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

public class UniversityListAdapter extends RecyclerView.Adapter<UniversityListAdapter.ViewHolder> {
    /**
     * The same list object the activity fills; the adapter neither copies nor changes it.
     */
    List<HashMap<String, String>> courseList;
    Context context;
    /**
     * Null until setOnItemClick is called; taps before then are ignored by the null check in the
     * click handler.
     */
    OnItemClick onItemClick;

    public interface OnItemClick {
        void onItemClick(String course, String type, String year, String unit);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    UniversityListAdapter(Context context, List<HashMap<String, String>> courseList) {
        this.context = context;
        this.courseList = courseList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.university_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UniversityListAdapter.ViewHolder holder, int position) {
        // The four values are read at bind time and captured by the click listener, so a tap
        // reports the row as it was when last bound.
        String course = courseList.get(position).get("course");
        String type = courseList.get(position).get("type");
        String year = courseList.get(position).get("year");
        String unit = courseList.get(position).get("unit");
        holder.tvName.setText(course);
        // Each bind installs a new listener on the holder's layout, replacing the one from its
        // previous position.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(course, type, year, unit);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero until the activity's fetch fills the list, which leaves the RecyclerView empty.
        return courseList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        LinearLayout item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
