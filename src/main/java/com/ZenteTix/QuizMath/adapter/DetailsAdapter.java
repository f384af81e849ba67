/*
 * Builds each table row's text on the fly from tableNo, the row number and the sign string, with
 * no stored list. onBindViewHolder asks getLine for row position + 1 and renders the result as
 * HTML, so power rows show a superscript. The sign is matched by comparing it with the app's sign
 * strings, so the caller must pass one of those exact strings; any other sign gives empty rows.
 */
package com.ZenteTix.QuizMath.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenteTix.QuizMath.QuizActivity;
import com.ZenteTix.QuizMath.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The rows of one table: row i (1 to rows) pairs tableNo and i for + - × ÷, and takes the single
 * operand tableNo + i for the square, cube, root and factorial signs.
 */
public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.ViewHolder> {

    private final Context context;
    private final int tableNo;
    private final int rows;
    private final String sign;
    /**
     * Pinned to US symbols so the decimal separator is always '.', which Double.parseDouble and
     * dropZeroTail both rely on.
     */
    private final DecimalFormat twoDForm = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

    public DetailsAdapter(Context context, int tableNo, int rows, String sign) {
        this.context = context;
        this.tableNo = tableNo;
        this.rows = rows;
        this.sign = sign;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows are counted from 1, so position 2 shows i = 3, e.g. "5 × 3 = 15" for table 5.
        holder.txtLine.setText(Html.fromHtml(getLine(position + 1)));
    }

    @Override
    public int getItemCount() {
        return rows;
    }

    /**
     * Row i's line; lines with a power hold <sup> tags.
     */
    String getLine(int i) {
        int operand = tableNo + i;
        if (is(R.string.sign_addition)) {
            return tableNo + " " + sign + " " + i + " = " + (tableNo + i);
        } else if (is(R.string.sign_subtraction)) {
            return tableNo + " " + sign + " " + i + " = " + (tableNo - i);
        } else if (is(R.string.sign_multiplication)) {
            return tableNo + " " + sign + " " + i + " = " + (tableNo * i);
        } else if (is(R.string.sign_division)) {
            // Rounds to two places and then parses back, which drops trailing zeros: 7 / 2 formats
            // as "3.50" and prints "3.5", while 7 / 1 prints "7.0".
            return tableNo + " " + sign + " " + i + " = " + Double.parseDouble(twoDForm.format((double) tableNo / i));
        } else if (is(R.string.sign_cube)) {
            return operand + "<sup><small>3</small></sup> = " + operand * operand * operand;
        } else if (is(R.string.sign_square)) {
            return operand + "<sup><small>2</small></sup> = " + operand * operand;
        } else if (is(R.string.sign_cube_root)) {
            return sign + operand + " = " + dropZeroTail(twoDForm.format(Math.cbrt(operand)));
        } else if (is(R.string.sign_square_root)) {
            return sign + operand + " = " + dropZeroTail(twoDForm.format(Math.sqrt(operand)));
        } else if (is(R.string.sign_factorial)) {
            return operand + sign + " = " + dropZeroTail(String.valueOf(QuizActivity.Factorial(operand)));
        }
        return "";
    }

    private boolean is(int signRes) {
        return sign.equals(context.getString(signRes));
    }

    /**
     * "4.0" and "2.00" become "4" and "2"; other text is kept.
     */
    private static String dropZeroTail(String value) {
        return value.endsWith(".0") || value.endsWith(".00") ? value.substring(0, value.indexOf('.')) : value;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtLine;

        ViewHolder(View itemView) {
            super(itemView);
            // The cast needs item_details to have a TextView as its root view.
            txtLine = (TextView) itemView;
        }
    }
}
