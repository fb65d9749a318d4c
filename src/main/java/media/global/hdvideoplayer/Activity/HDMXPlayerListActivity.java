package media.global.hdvideoplayer.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import media.global.hdvideoplayer.R;
import media.global.hdvideoplayer.inter.HDMXPlayerRecyclerViewClickListener;

/**
 * A screen that lists entries of the media store (folders or videos) in a RecyclerView: a tap on
 * a row opens its entry, its more icon offers Delete, and a long press starts action mode, whose
 * Delete removes the checked rows' entries.
 */
public abstract class HDMXPlayerListActivity<T> extends Activity
        implements HDMXPlayerRecyclerViewClickListener, ActionMode.Callback {

    public boolean isInActionMode = false;
    public ArrayList<T> mSelection = new ArrayList<>();
    protected RecyclerView mRecyclerView;

    /** The entry shown at the adapter position. */
    protected abstract T entryAt(int position);

    /** Opens the entry shown at the adapter position. */
    protected abstract void open(int position);

    /** Removes the entries from the media store and from the adapter. */
    protected abstract void delete(ArrayList<T> entries);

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
    public void recyclerViewListClicked(View v, final int position) {
        if (v.getId() != R.id.img_row_more && v.getId() != R.id.img_row_more_videoList) {
            open(position);
            return;
        }
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.inflate(R.menu.hdmxplayermenu_delete);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                deleteAndRedraw(new ArrayList<>(Collections.singletonList(entryAt(position))));
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public void recyclerViewListLongClicked(View v, int position) {
        if (!isInActionMode) {
            startActionMode(this);
        }
    }

    private void deleteAndRedraw(ArrayList<T> entries) {
        delete(entries);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.hdmxplayermenu_delete, menu);
        isInActionMode = true;
        mRecyclerView.getAdapter().notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        deleteAndRedraw(mSelection);
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        isInActionMode = false;
        mSelection.clear();
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }
}
