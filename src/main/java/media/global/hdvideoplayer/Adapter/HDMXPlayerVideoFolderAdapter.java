/*
 * Lists video folders, each row showing a folder name and its video count, which is taken from a
 * second list at the same index. The context must be HDMXPlayerMainActivity: each bind reads its
 * isInActionMode flag and mSelection, and a checkbox tap calls its prepareSelection. Row taps,
 * more-icon taps and long presses go to the listener, which can tell them apart by the view passed
 * in. updateAdapter removes selected folders from both lists together so their indexes stay
 * paired.
 */
package media.global.hdvideoplayer.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import media.global.hdvideoplayer.Activity.HDMXPlayerMainActivity;
import media.global.hdvideoplayer.R;
import media.global.hdvideoplayer.inter.HDMXPlayerRecyclerViewClickListener;
import media.global.hdvideoplayer.util.HDMXPlayerUtilHelper;

public class HDMXPlayerVideoFolderAdapter extends RecyclerView.Adapter<HDMXPlayerVideoFolderAdapter.MyFolderView>{

    private Context mCtx;
    /**
     * Folder names. mArrayListCount must have the same length and order, because both lists are
     * read and removed by one index.
     */
    private ArrayList<String> mArrayList;
    private ArrayList<String> mArrayListCount;
    public HDMXPlayerMainActivity mainActivity;
    public HDMXPlayerRecyclerViewClickListener mClickListener;

    public HDMXPlayerVideoFolderAdapter(ArrayList<String> mArrayList,ArrayList<String> mArrayListCount, Context mCtx ) {
        this.mArrayList = mArrayList;
        this.mCtx = mCtx;
        this.mArrayListCount = mArrayListCount;
        // The cast throws ClassCastException if the context is any other type.
        mainActivity = (HDMXPlayerMainActivity)mCtx;
    }

    public void setOnItemClickListener(HDMXPlayerRecyclerViewClickListener listener){
        mClickListener = listener;
    }

    @NonNull
    @Override
    public HDMXPlayerVideoFolderAdapter.MyFolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyFolderView(LayoutInflater.from(parent.getContext()).inflate(R.layout.hdmxplayerrow_main,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyFolderView myFolderView, int i) {
        try {
            myFolderView.mTv_name.setText(mArrayList.get(i));
            // The count string is put into the label as is: "12" gives "12 videos".
            myFolderView.mTv_videoCount.setText(String.format("%s videos", mArrayListCount.get(i)));
            myFolderView.mCv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener != null) {
                        mClickListener.recyclerViewListClicked(view, myFolderView.getAdapterPosition());


                    }
                }
            }
            );


            // Uses the same callback and position as the row tap above; only the view argument
            // differs.
            myFolderView.mImg_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener != null) {
                        mClickListener.recyclerViewListClicked(view, myFolderView.getAdapterPosition());
                    }
                }
            });

            myFolderView.mCv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    mClickListener.recyclerViewListLongClicked(view,myFolderView.getAdapterPosition());
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });



            // The action-mode flag is read from the activity on every bind. Each bound row in that
            // mode shows whether its folder is selected, and the more icon gives way to the checkbox.
            if (mainActivity.isInActionMode) {

                myFolderView.mCheckBox.setVisibility(View.VISIBLE);
                // Selection is matched by folder name, so two folders with the same name show the
                // same checked state.
                myFolderView.mCheckBox.setChecked(mainActivity.mSelection.contains(mArrayList.get(i)));
                myFolderView.mImg_more.setVisibility(View.GONE);

            } else {
                myFolderView.mCheckBox.setVisibility(View.GONE);
                myFolderView.mImg_more.setVisibility(View.VISIBLE);
            }


        } catch (Exception e)
        {
            e.printStackTrace();
            HDMXPlayerUtilHelper.showToast(mCtx,"some error occurs");
        }
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    class MyFolderView extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView mTv_name;

        public ImageView mImg_more;

        public LinearLayout mCv;
        public CheckBox mCheckBox;
        public TextView mTv_videoCount;


        MyFolderView(@NonNull View itemView)
        {
            super(itemView);

            mTv_name = itemView.findViewById(R.id.tv_row_main);

            mImg_more = itemView.findViewById(R.id.img_row_more);
            mCv = itemView.findViewById(R.id.cv_roe_main);
            mCheckBox = itemView.findViewById(R.id.ckb_row_main);
            mTv_videoCount = itemView.findViewById(R.id.tv_row_main_videoCount);
            // The holder itself handles checkbox taps, and this listener is set once here rather
            // than on every bind.
            mCheckBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            // getAdapterPosition is read at tap time, so the activity gets the row's current
            // index.
            mainActivity.prepareSelection(view, getAdapterPosition());

        }
    }

    /**
     * Removes, for each selected name, the first entry equal to it and the count at the same
     * index.
     */
    public void updateAdapter(ArrayList<String> fileListSelected)
    {
        for(String str : fileListSelected)
        {
            int index = mArrayList.indexOf(str);
            // A name that is not in the list gives -1 and is skipped.
            if (index >= 0) {
                mArrayList.remove(index);
                mArrayListCount.remove(index);
            }
        }
    }


}
