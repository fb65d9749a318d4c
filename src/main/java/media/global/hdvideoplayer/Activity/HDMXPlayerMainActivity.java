/*
 * Lists every folder that holds the device's videos, with how many videos each holds, once the
 * read permission for the platform version is granted. onCreate attaches the adapter, then either
 * loads at once or requests the permission, and a later grant loads through
 * onRequestPermissionsResult. loadFolders counts the videos per folder into the lists handed to
 * the adapter. entryAt, open and delete serve the base list screen's taps, popup Delete and
 * action-mode Delete by folder name.
 */
package media.global.hdvideoplayer.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import media.global.hdvideoplayer.Adapter.HDMXPlayerVideoFolderAdapter;
import media.global.hdvideoplayer.R;

/**
 * The launcher: lists every folder that holds videos, with its count, once the read permission
 * is granted. Its menu opens the search screen.
 */
public class HDMXPlayerMainActivity extends HDMXPlayerListActivity<String> {

    /**
     * Request code checked in onRequestPermissionsResult; a result with any other code is ignored.
     */
    private static final int REQUEST_READ_VIDEO = 1;
    private ArrayList<String> mFolders = new ArrayList<>();
    private ArrayList<String> mCounts = new ArrayList<>();
    private HDMXPlayerVideoFolderAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: the base onCreate sets the layout and creates mRecyclerView, which the
        // next lines use.
        super.onCreate(savedInstanceState);
        mAdapter = new HDMXPlayerVideoFolderAdapter(mFolders, mCounts, this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // From Android 13 (TIRAMISU) reading videos needs READ_MEDIA_VIDEO; older versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            loadFolders();
        } else {
            requestPermissions(new String[]{permission}, REQUEST_READ_VIDEO);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial, or an empty result from a cancelled request, loads nothing, so the list stays
        // empty.
        if (requestCode == REQUEST_READ_VIDEO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadFolders();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hdmxplayermenu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_search) {
            return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this, HDMXPlayerSearchActivity.class));
        return true;
    }

    private void loadFolders() {
        // A LinkedHashMap keeps insertion order, and the query sorts by folder name, so folders
        // appear alphabetically.
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        String folder = MediaStore.Video.Media.BUCKET_DISPLAY_NAME;
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{folder}, null, null, folder)) {
            while (cursor.moveToNext()) {
                // Adds 1 per row, so three Movies rows give Movies=3.
                counts.merge(cursor.getString(0), 1, Integer::sum);
            }
        }
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            mFolders.add(entry.getKey());
            // Counts go to the adapter as text, so 3 becomes "3".
            mCounts.add(String.valueOf(entry.getValue()));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected String entryAt(int position) {
        return mFolders.get(position);
    }

    @Override
    protected void delete(ArrayList<String> folders) {
        // Each delete removes every media-store row whose folder name equals the entry, so a whole
        // folder's videos go at once.
        for (String folder : folders) {
            getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME + "=?", new String[]{folder});
        }
        mAdapter.updateAdapter(folders);
    }

    @Override
    protected void open(int position) {
        startActivity(new Intent(this, HDMXPlayerVideoList.class)
                .putExtra(HDMXPlayerVideoList.EXTRA_FOLDER, mFolders.get(position)));
    }
}
