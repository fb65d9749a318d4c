package media.global.hdvideoplayer.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import media.global.hdvideoplayer.R;
import media.global.hdvideoplayer.inter.HDMXPlayerRecyclerViewClickListener;

/**
 * A screen that lists entries of the media store (folders or videos) in a RecyclerView: a tap on
 * a row opens its entry, and the checked rows make the selection.
 */
public abstract class HDMXPlayerListActivity<T> extends Activity implements HDMXPlayerRecyclerViewClickListener {

    public boolean isInActionMode = false;
    protected ArrayList<T> mSelection = new ArrayList<>();
    protected RecyclerView mRecyclerView;

    /** The entry shown at the adapter position. */
    protected abstract T entryAt(int position);

    /** Opens the entry shown at the adapter position. */
    protected abstract void open(int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdmxplayeractivity_list);
        mRecyclerView = findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Adds the row's entry to the selection when its checkbox is checked, and drops it when not.
     */
    public void prepareSelection(View view, int position) {
        if (((CheckBox) view).isChecked()) {
            mSelection.add(entryAt(position));
        } else {
            mSelection.remove(entryAt(position));
        }
    }

    @Override
    public void recyclerViewListClicked(View v, int position) {
        open(position);
    }

    @Override
    public void recyclerViewListLongClicked(View v, int position) {
    }
}
