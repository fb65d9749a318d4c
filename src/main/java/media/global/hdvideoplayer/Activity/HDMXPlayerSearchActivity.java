/*
 * Searches videos by title as the user types. Each text change reruns a media-store query with a
 * LIKE match, replaces mResults with the matches and redraws the list. A tap on a result hands its
 * file path to the player screen; long presses do nothing.
 */
package media.global.hdvideoplayer.Activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import media.global.hdvideoplayer.Adapter.HDMXPlayerSearchAdapter;
import media.global.hdvideoplayer.R;
import media.global.hdvideoplayer.inter.HDMXPlayerRecyclerViewClickListener;
import media.global.hdvideoplayer.model.HDMXPlayerVideoViewInfo;

/**
 * Lists the videos whose title contains the search field's text, anew on each change; a tap
 * plays one.
 */
public class HDMXPlayerSearchActivity extends Activity implements HDMXPlayerRecyclerViewClickListener, TextWatcher {

    private ArrayList<HDMXPlayerVideoViewInfo> mResults = new ArrayList<>();
    private HDMXPlayerSearchAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdmxplayeractivity_search);
        RecyclerView recyclerView = findViewById(R.id.rv_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HDMXPlayerSearchAdapter(mResults, this);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Cleared first so each query replaces the previous results rather than adding to them.
        mResults.clear();
        String title = MediaStore.Video.Media.TITLE;
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{title, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION},
                title + " LIKE ?", new String[]{"%" + s + "%"}, title)) {
            while (cursor.moveToNext()) {
                // Columns come in projection order: title, path, duration.
                mResults.add(new HDMXPlayerVideoViewInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void recyclerViewListClicked(View v, int position) {
        // The player gets the result's path, not its title.
        HDMXPlayerVideoPlayer.play(this, mResults.get(position).getFilePath());
    }

    @Override
    public void recyclerViewListLongClicked(View v, int position) {
    }
}
