/*
 * Lists the activity's language tags as checkable rows and writes a tapped tag straight into the
 * activity's selectedLanguage field. The selection lives only on the activity; the adapter keeps
 * no state of its own.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.roshan.apps.dynamic.notch.R;
import com.talvelor.activites.LanguageActivity;

/**
 * The language list: each tag named in its own language, the selected one marked.
 */
public final class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final LanguageActivity activity;

    public LanguageAdapter(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed; the row
        // itself is the holder's itemView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_language, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckedTextView row = (CheckedTextView) holder.itemView;
        String tag = activity.languages.get(position);
        row.setText(LanguageActivity.getLanguageName(activity, tag));
        // A row is checked only when its tag equals selectedLanguage, so a null selection leaves
        // every row unchecked.
        row.setChecked(tag.equals(activity.selectedLanguage));
        row.setOnClickListener(view -> {
            activity.selectedLanguage = tag;
            // Rebinding every row is what unchecks the previous choice, since no row remembers its
            // old state.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return activity.languages.size();
    }
}
