/*
 * List adapter that shows saved translations with one row per record, giving its input and output
 * text. It holds the given list by reference in items, and getCount and getView read from it.
 * getItem gives null and getItemId gives 0 for every position.
 */
package app.translation;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanorix.englishtospanishtranslator.R;

import java.util.List;

public class TranslationHistoryAdapter extends BaseAdapter {
    public Context context;
    public List<TranslationRecord> items;
    public LayoutInflater inflater;

    public TranslationHistoryAdapter(Context context, List<TranslationRecord> items) {
        Log.d("MYAPP227", "START: TranslationHistoryAdapter");
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        Log.d("MYAPP227", "FINISH: TranslationHistoryAdapter");
    }

    @Override
    public int getCount() {
        // A null items list throws a NullPointerException here; it is caught, so the list view
        // shows no rows instead of crashing.
        try {
            return this.items.size();
        } catch (Exception e) { return 0; }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call with attachToRoot false, because the list view adds
        // the returned view itself.
        View rowView = this.inflater.inflate(R.layout.row_translation_history, parent, false);

        TextView inputTextView = rowView.findViewById(R.id.inputText);
        TextView outputTextView = rowView.findViewById(R.id.outputText);

        inputTextView.setText(this.items.get(position).inputText);
        outputTextView.setText(this.items.get(position).outputText);

        return rowView;
    }
}
