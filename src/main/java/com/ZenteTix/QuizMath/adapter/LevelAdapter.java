/*
 * Binds a fixed number of grid cells, each themed by the level-cell drawable at themePosition, and
 * forwards taps to one of two listeners depending on the mode chosen at construction. Normal cells
 * pass their position to onClick; cube cells pass the bounds of their 20-number block plus the
 * position to onCubeClick. No data list is kept: every label is computed from the position.
 */
package com.ZenteTix.QuizMath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenteTix.QuizMath.R;
import com.ZenteTix.QuizMath.utils.Constants;

/**
 * The level grid. A cell shows its table number (position + 1); in cube mode a cell stands for 20
 * numbers and shows their range.
 */
public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.ViewHolder> {

    /**
     * Numbers behind one cube-mode cell.
     */
    private static final int CUBE_RANGE = 20;

    public interface onClick {
        void onclick(int position);
    }

    public interface onCubeClick {
        void oncubeclick(int first_no, int second_no, int position);
    }

    private final Context context;
    private final int count;
    private final boolean isCube;
    private final int themePosition;
    private onClick listener;
    private onCubeClick cubeListener;

    public LevelAdapter(Context context, int count, boolean isCube, int themePosition) {
        this.context = context;
        this.count = count;
        this.isCube = isCube;
        this.themePosition = themePosition;
    }

    public void setListener(onClick listener) {
        this.listener = listener;
    }

    public void setCubeListener(onCubeClick cubeListener) {
        this.cubeListener = cubeListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_level, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // themePosition must be 0 to 8, the length of Constants' arrays.
        holder.txtLevel.setBackgroundResource(Constants.getLevelCell()[themePosition]);
        if (isCube) {
            // Position 2 reads "41 - 60": the first number shown is one past the block's lower
            // bound.
            holder.txtLevel.setText((position * CUBE_RANGE + 1) + " - " + (position + 1) * CUBE_RANGE);
        } else {
            holder.txtLevel.setText(String.valueOf(position + 1));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCube) {
                    // The listener for the active mode must be set before a tap, or this call
                    // fails; position 2 passes 40, 60 and 2, so the lower bound passed is 40 while
                    // the label starts at 41.
                    cubeListener.oncubeclick(position * CUBE_RANGE, (position + 1) * CUBE_RANGE, position);
                } else {
                    // Passes the zero-based position; the label shows it plus 1.
                    listener.onclick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtLevel;

        ViewHolder(View itemView) {
            super(itemView);
            txtLevel = itemView.findViewById(R.id.txt_level);
        }
    }
}
