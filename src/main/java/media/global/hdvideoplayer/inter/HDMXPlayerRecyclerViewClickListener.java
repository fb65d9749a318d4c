package media.global.hdvideoplayer.inter;

import android.view.View;

/**
 * Receives the taps and long presses of the adapters' rows, with the row's position.
 */
public interface HDMXPlayerRecyclerViewClickListener {

    void recyclerViewListClicked(View v, int position);

    void recyclerViewListLongClicked(View v, int position);
}
