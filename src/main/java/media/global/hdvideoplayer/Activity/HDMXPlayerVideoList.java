/*
 * Shows the videos of the one folder named by EXTRA_FOLDER; onCreate reads them once from the
 * media store into mVideos before attaching the adapter. The menu switches between a one-column
 * list and a two-column grid and sets every model's view type to match. A tap plays a video by its
 * path, and deletions remove media-store rows by that same path.
 */
package media.global.hdvideoplayer.Activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import media.global.hdvideoplayer.Adapter.HDMXPlayerVideoListAdapter;
import media.global.hdvideoplayer.R;
import media.global.hdvideoplayer.db.HDMXPlayerDbModel;

/**
 * Lists the videos of the folder named in EXTRA_FOLDER, as rows or as a grid; a tap plays one.
 */
public class HDMXPlayerVideoList extends HDMXPlayerListActivity<HDMXPlayerDbModel> {

    public static final String EXTRA_FOLDER = "folder";
    private ArrayList<HDMXPlayerDbModel> mVideos = new ArrayList<>();
    private HDMXPlayerVideoListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The folder is matched by its exact name, which the launcher passes as it listed it.
        String folder = getIntent().getStringExtra(EXTRA_FOLDER);
        setTitle(folder);
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION},
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME + "=?", new String[]{folder}, null)) {
            while (cursor.moveToNext()) {
                // Each model holds the path as its name and starts as a list row (type 1).
                mVideos.add(new HDMXPlayerDbModel(cursor.getString(0), cursor.getString(1), 1));
            }
        }
        mAdapter = new HDMXPlayerVideoListAdapter(mVideos, this, false);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hdmxplayermenu_videolist, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_switch_view) {
            return super.onOptionsItemSelected(item);
        }
        // The returned flag chooses grid (true) or rows (false) for both the models and the layout
        // manager, which keeps the two in step.
        boolean isGrid = mAdapter.toggleItemViewType();
        for (HDMXPlayerDbModel video : mVideos) {
            // 4 marks a grid item and 1 a list row.
            video.setType(isGrid ? 4 : 1);
        }
        // Grid mode uses two columns.
        mRecyclerView.setLayoutManager(isGrid ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this));
        mAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    protected HDMXPlayerDbModel entryAt(int position) {
        return mVideos.get(position);
    }

    @Override
    protected void delete(ArrayList<HDMXPlayerDbModel> videos) {
        for (HDMXPlayerDbModel video : videos) {
            getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media.DATA + "=?", new String[]{video.getName()});
        }
        mAdapter.updateAdapter(videos);
    }

    @Override
    protected void open(int position) {
        HDMXPlayerVideoPlayer.play(this, mVideos.get(position).getName());
    }
}
