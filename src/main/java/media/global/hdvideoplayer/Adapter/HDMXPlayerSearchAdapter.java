/*
 * Shows search results as rows: each video's title, a thumbnail that Glide loads from the file
 * path, and its length as minutes and seconds. A row tap goes to the listener set through
 * setOnItemClickListener, along with the row's current adapter position. The more icon is always
 * hidden here. A duration that cannot be parsed as an int leads to an error toast instead of a
 * crash.
 */
package media.global.hdvideoplayer.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import media.global.hdvideoplayer.R;
import media.global.hdvideoplayer.inter.HDMXPlayerRecyclerViewClickListener;
import media.global.hdvideoplayer.model.HDMXPlayerVideoViewInfo;
import media.global.hdvideoplayer.util.HDMXPlayerUtilHelper;

public class HDMXPlayerSearchAdapter extends RecyclerView.Adapter<HDMXPlayerSearchAdapter.MyView> {

    private ArrayList<HDMXPlayerVideoViewInfo> mList_video;
    private Context mContext;
    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    public HDMXPlayerRecyclerViewClickListener mListener;
    private static final String DEFAULT_DURATION = "00:00";

    public HDMXPlayerSearchAdapter(ArrayList<HDMXPlayerVideoViewInfo> mList_video, Context mContext) {
        this.mList_video = mList_video;
        this.mContext = mContext;
    }

    public void setOnItemClickListener(HDMXPlayerRecyclerViewClickListener listener){
        mListener = listener;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyView(LayoutInflater.from(parent.getContext()).inflate(R.layout.hdmxplayerrow_videolist,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyView myView, int i) {

        try {
            myView.mImg_more.setVisibility(View.GONE);
            myView.mTv_name.setText(mList_video.get(i).getTitle());
            Glide.with(mContext)
                    .load(mList_video.get(i).getFilePath())
                    .into(myView.mImg_thumb);

            String durationInString = mList_video.get(i).getDuration();
            if (durationInString != null) {
                // Integer.parseInt rejects text that is not a plain decimal or lies outside the
                // int range, throwing NumberFormatException into the catch below.
                long durationInLong = Integer.parseInt(durationInString);
                // Seconds are the remainder after whole minutes, and minutes are not wrapped into
                // hours. "125000" gives 2 minutes and 125 - 120 = 5 seconds, so "02:05"; one hour,
                // 3600000, gives "60:00".
                String timeString = String.format(Locale.getDefault(), "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(durationInLong), TimeUnit.MILLISECONDS.toSeconds(durationInLong) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationInLong)));
                myView.mTv_total_duration.setText(timeString);
            } else {
                myView.mTv_total_duration.setText(DEFAULT_DURATION);
            }

            myView.mCv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener!=null){
                        // The position is read when tapped rather than captured as i, so it
                        // follows the row after items move.
                        mListener.recyclerViewListClicked(view,myView.getAdapterPosition());
                    }
                }
            });
        }catch (NumberFormatException e){
            e.printStackTrace();
            showErrorToast();
        }catch (IllegalArgumentException e){
            showErrorToast();
        }
    }

    @Override
    public int getItemCount() {
        return mList_video.size();
    }

    public void showErrorToast(){
        HDMXPlayerUtilHelper.showToast(mContext,"Some error occurs");
    }

    /**
     * Holds the views of one hdmxplayerrow_videolist row, looked up once when the holder is
     * created so that every later bind reuses them.
     */
    class MyView extends RecyclerView.ViewHolder{

        public  TextView mTv_name,
                mTv_total_duration;
        public ImageView mImg_thumb,
                mImg_more;
        public LinearLayout mCv;

        MyView(@NonNull View itemView) {
            super(itemView);
            mTv_name = itemView.findViewById(R.id.tv_row_videoList_name);
            mImg_thumb = itemView.findViewById(R.id.img_row_videoList_thumb);
            mCv = itemView.findViewById(R.id.cv_row_videoList);
            mImg_more = itemView.findViewById(R.id.img_row_more_videoList);
            mTv_total_duration = itemView.findViewById(R.id.tv_row_videoList_duration);
        }
    }
}
