/*
 * Shows a growing list of practice lines and lets the user answer only the newest one. Binding
 * decides row by row: while the test is open, the last row shows the question part before " = "
 * with an answer field; its holder is also the field's TextWatcher and reports each change to the
 * GetAnswer callback. Every other row shows its full line with the field hidden. setComplete flips
 * the mode and rebinds all rows.
 */
package com.ZenteTix.QuizMath.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenteTix.QuizMath.R;
import com.ZenteTix.QuizMath.utils.Constants;

import java.util.List;

/**
 * The practice rows. While the test is not complete, the last line shows only its question and an
 * answer field whose every change goes to GetAnswer; once complete, every line shows in full.
 */
public class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {

    public interface GetAnswer {
        void onGetAnswer(String answer);
    }

    private final Context context;
    /**
     * Kept by reference, not copied; the adapter reads it at each bind.
     */
    private final List<String> lines;
    private boolean isComplete;
    private final int themePosition;
    private GetAnswer getAnswer;

    public TestAdapter(Context context, List<String> lines, boolean isComplete, int themePosition, String sign) {
        this.context = context;
        this.lines = lines;
        this.isComplete = isComplete;
        this.themePosition = themePosition;
    }

    public void setEditTextString(GetAnswer getAnswer) {
        this.getAnswer = getAnswer;
    }

    /**
     * TestActivity calls this once the last row is answered: every line then shows in full.
     */
    public void setComplete(boolean complete) {
        isComplete = complete;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_test, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String line = lines.get(position);
        // A recycled holder may still be registered; removing it first keeps each watcher added at
        // most once and stops hidden fields from reporting text.
        holder.editAnswer.removeTextChangedListener(holder);
        if (!isComplete && position == lines.size() - 1) {
            // The line must contain " = "; e.g. "3 × 4 = 12" becomes "3 × 4 = ".
            holder.txtLine.setText(Html.fromHtml(line.substring(0, line.indexOf(" = ")) + " = "));
            holder.txtLine.setTextColor(ContextCompat.getColor(context, Constants.getStartColor()[themePosition]));
            holder.editAnswer.setVisibility(View.VISIBLE);
            // Cleared before the watcher is attached, so the clearing itself reports nothing; the
            // next lines then send the empty answer once by hand.
            holder.editAnswer.setText("");
            holder.editAnswer.addTextChangedListener(holder);
            holder.afterTextChanged(holder.editAnswer.getText());
        } else {
            holder.txtLine.setText(Html.fromHtml(line));
            holder.txtLine.setTextColor(ContextCompat.getColor(context, R.color.text));
            holder.editAnswer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements TextWatcher {
        final TextView txtLine;
        final EditText editAnswer;

        ViewHolder(View itemView) {
            super(itemView);
            txtLine = itemView.findViewById(R.id.txt_line);
            editAnswer = itemView.findViewById(R.id.edit_answer);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Hands the field's text on, also when a new question's empty field is bound.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // Reads the adapter's current callback, so setEditTextString can be called after rows
            // are bound; with none set, changes are dropped.
            if (getAnswer != null)
                getAnswer.onGetAnswer(s.toString());
        }
    }
}
