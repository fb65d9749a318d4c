/*
 * Shows the videos of one list as rows or grid items, using each model's type as the RecyclerView
 * view type. Types 1 to 4 all bind through bindContent, which fills the title from the file name,
 * a Glide thumbnail from the full path and a minutes:seconds duration. The context must be
 * HDMXPlayerVideoList; its isInActionMode flag and mSelection decide on each bind whether a
 * checkbox replaces the more icon, and checkbox taps go to its prepareSelection. Taps and long
 * presses go to the listener set by setOnItemClickListener, and updateAdapter removes selected
 * models from the list.
 */
package media.global.hdvideoplayer.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import media.global.hdvideoplayer.Activity.HDMXPlayerVideoList;
import media.global.hdvideoplayer.R;
import media.global.hdvideoplayer.classes.HDMXPlayerMyAppClass;
import media.global.hdvideoplayer.classes.HDMXPlayerSessionManager;
import media.global.hdvideoplayer.db.HDMXPlayerDbModel;
import media.global.hdvideoplayer.inter.HDMXPlayerRecyclerViewClickListener;
import media.global.hdvideoplayer.util.HDMXPlayerUtilHelper;

public class HDMXPlayerVideoListAdapter extends RecyclerView.Adapter
{
    private ArrayList<HDMXPlayerDbModel> mList_video;
    private Context mContext;
    public HDMXPlayerRecyclerViewClickListener mListener;
    private int count = 0;
    private static final String DEFAULT_DURATION = "00:00";
    /**
     * Starts from the constructor argument and is flipped by toggleItemViewType.
     */
    private boolean isSwitchView = true;
    public HDMXPlayerVideoList mVideoList;
    private HDMXPlayerMyAppClass myAppClass;
    private ArrayList<String> mListLocalAdImage;

    private ArrayList<String> mListCustomAdImgPath;


    private HDMXPlayerSessionManager mManager;

    public HDMXPlayerVideoListAdapter(ArrayList<HDMXPlayerDbModel> mList_video, Context mContext, boolean isSwitchView)
    {
        this.mList_video = mList_video;
        this.mContext = mContext;
        // Both casts throw ClassCastException unless the context is an HDMXPlayerVideoList whose
        // application is an HDMXPlayerMyAppClass.
        mVideoList = (HDMXPlayerVideoList)mContext;
        this.isSwitchView = isSwitchView;
        myAppClass =(HDMXPlayerMyAppClass)mContext.getApplicationContext();

        mListLocalAdImage = new ArrayList<>();

        mListCustomAdImgPath = new ArrayList<>();
        mManager = new HDMXPlayerSessionManager(mContext);
    }


    public void setOnItemClickListener(HDMXPlayerRecyclerViewClickListener listener)
    {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each model carries its own type, so list and grid items can be mixed in one list. The
        // value picks the layout in onCreateViewHolder.
        return  mList_video.get(position).getType();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater  inflater =  LayoutInflater.from(parent.getContext());

        // types 1 to 3 use the list row, type 4 the grid item
        if(viewType==1){
            return new MyListViewHolder(inflater.inflate(R.layout.hdmxplayerrow_videolist,parent,false));
        }else if(viewType==2){
            return new MyListViewHolder(inflater.inflate(R.layout.hdmxplayerrow_videolist,parent,false));
        }else if(viewType==3){
            return new MyListViewHolder(inflater.inflate(R.layout.hdmxplayerrow_videolist,parent,false));
        }else if (viewType ==4)
        {
            return new MyListViewHolder(inflater.inflate(R.layout.hdmxplayeritem_layout_grid, parent, false));
        }
        return   null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i)
    {
        // All four handled types bind the same way; the branches differ only in the view type they
        // match.
        if (viewHolder.getItemViewType() == 1)
        {
            bindContent(i, viewHolder);
        }
        else if (viewHolder.getItemViewType() == 2){
            bindContent(i, viewHolder);

        }else if (viewHolder.getItemViewType() == 3){
            bindContent(i, viewHolder);
        }
        else if (viewHolder.getItemViewType() == 4)
        {
            bindContent(i, viewHolder);


        }
    }



    private void bindContent(final int i, final RecyclerView.ViewHolder viewHolder)
    {
        try {
            // The cast holds because every holder created in onCreateViewHolder is a
            // MyListViewHolder.
            MyListViewHolder myListViewHolder = (MyListViewHolder) viewHolder;
            // The name holds a full path. File.getName() keeps the last segment, and the title
            // stops at the last dot: "/sdcard/Movies/clip.final.mp4" gives "clip.final". A name
            // with no dot is kept whole.
            String name = new File(mList_video.get(i).getName()).getName();
            myListViewHolder.mTv_name.setText(name.replaceFirst("\\.[^.]*$", ""));
            // Glide loads the thumbnail from the full path, not from the trimmed title.
            Glide.with(mContext)
                    .load(mList_video.get(i).getName())
                    .into(myListViewHolder.mImg_thumb);


            String videoDurationInString = mList_video.get(i).getVideo_duration();

            // drop a leading minus sign from the stored duration
            if(videoDurationInString != null && videoDurationInString.startsWith("-")){

                // For example, "-5000" becomes "5000" and shows as "00:05".
                videoDurationInString = videoDurationInString.substring(1);
            }
            Log.e("---adapterdur", "" + videoDurationInString);
            if (videoDurationInString != null) {
                // Integer.parseInt throws NumberFormatException for text that is not a decimal int
                // or lies outside its range, and the catch below turns that into a toast.
                long videoDurationInLong = Integer.parseInt(videoDurationInString);
                // Seconds are the remainder after whole minutes, and minutes do not roll into
                // hours. 754000 ms gives 12 minutes and 754 - 720 = 34 seconds, so "12:34".
                String timeString = String.format(Locale.getDefault(), "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoDurationInLong), TimeUnit.MILLISECONDS.toSeconds(videoDurationInLong) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoDurationInLong)));
                myListViewHolder.mTv_total_duration.setText(timeString);
            } else {
                myListViewHolder.mTv_total_duration.setText(DEFAULT_DURATION);
            }
            myListViewHolder.mCv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    if (mListener != null)
                    {
                        // The position is read at tap time, so it follows the row after items are
                        // added or removed.
                        mListener.recyclerViewListClicked(view, viewHolder.getAdapterPosition());
                    }
                }
            });

            myListViewHolder.mCv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mListener.recyclerViewListLongClicked(view,viewHolder.getAdapterPosition());
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });

            // Shares the row-tap callback; the view that is passed tells the receiver which one
            // was tapped.
            myListViewHolder.mImg_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.recyclerViewListClicked(view, viewHolder.getAdapterPosition());
                    }
                }
            });


            // In action mode each bound row shows whether its video is selected, and the checkbox
            // replaces the more icon.
            if (mVideoList.isInActionMode) {

                myListViewHolder.mCheckBox.setVisibility(View.VISIBLE);
                // contains compares using HDMXPlayerDbModel's equals, so a row's checked state
                // depends on that equality, not on its position.
                myListViewHolder.mCheckBox.setChecked(mVideoList.mSelection.contains(mList_video.get(i)));
                myListViewHolder.mImg_more.setVisibility(View.GONE);

            } else {
                myListViewHolder.mCheckBox.setVisibility(View.GONE);
                myListViewHolder.mImg_more.setVisibility(View.VISIBLE);
            }

        }catch (NumberFormatException e){
            e.printStackTrace();
            showErrorToast();
        }catch (IllegalArgumentException e){
            showErrorToast();
        }
    }

    private void showErrorToast(){
        HDMXPlayerUtilHelper.showToast(mContext,"Some error occur");
    }

    @Override
    public int getItemCount() {
        return mList_video.size();
    }

   /**
    * Flips isSwitchView and returns the new value: true becomes false, and false becomes true.
    */
   public boolean toggleItemViewType() {
        this.isSwitchView = !isSwitchView;
        return isSwitchView;
    }


    class MyListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mTv_name, mTv_total_duration;
        public ImageView mImg_thumb, mImg_more;
        public LinearLayout mCv;
        public CheckBox mCheckBox;


        MyListViewHolder(@NonNull View itemView) {
            super(itemView);

            mTv_name = itemView.findViewById(R.id.tv_row_videoList_name);
            mImg_thumb = itemView.findViewById(R.id.img_row_videoList_thumb);
            mCv = itemView.findViewById(R.id.cv_row_videoList);
            mImg_more = itemView.findViewById(R.id.img_row_more_videoList);
            mTv_total_duration = itemView.findViewById(R.id.tv_row_videoList_duration);
            mCheckBox = itemView.findViewById(R.id.ckb_row_videoList);
            // Checkbox taps go to the holder's onClick; the listener is set once per holder, not
            // on every bind.
            mCheckBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            mVideoList.prepareSelection(view, getAdapterPosition());

        }
    }



     /**
      * remove(Object) drops the first element equal to each selected model, matched by equals, and
      * a model not in the list is ignored.
      */
     public void updateAdapter(ArrayList<HDMXPlayerDbModel> fileListSelected) {
        try {
            for (HDMXPlayerDbModel str : fileListSelected) {
                mList_video.remove(str);
            }
        } catch (  Exception e) {
            e.printStackTrace();
            showErrorToast();
        }
    }


    /**
     * Joins the two strings in reverse order with slashes and a fixed "/2" ending: ("a", "b")
     * gives "b/a/2". If either argument is null, the result is null.
     */
    private String pullTogetherString(String stringA, String stringB) {
        if (stringA == null || stringB == null) {
            return null;
        } else {
            return stringB + "/" + stringA +"/2";
        }
    }




    /**
     * Keeps the part after the last dot, trimmed: "a.b.c" gives "c". With no dot, lastIndexOf
     * gives -1, so the whole string is kept and trimmed.
     */
    private String splitPackageName(String packageName) {
        if (packageName == null) {
            return null;
        } else {
            try {
                return packageName.substring(packageName.lastIndexOf(".") + 1).trim();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
