/*
 * Robolectric tests that drive the app from the launcher through the folder list, video list,
 * search and player, against an in-memory media-store provider registered under the "media"
 * authority. setUp fills it with four videos: Camera holds bad.mp4 with a non-numeric duration,
 * and Movies holds clip.final (65000 ms), clip.two (-5000 ms) and holiday with no duration.
 * Helpers lay out a RecyclerView to read its rows, follow started intents to the next screen and
 * tap action mode's Delete by its text. Each test then checks rows, stored paths, toasts or the
 * player's path.
 */
package media.global.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import media.global.hdvideoplayer.Activity.HDMXPlayerMainActivity;
import media.global.hdvideoplayer.Activity.HDMXPlayerSearchActivity;
import media.global.hdvideoplayer.Activity.HDMXPlayerVideoList;
import media.global.hdvideoplayer.Activity.HDMXPlayerVideoPlayer;
import mediastore.MediaStoreProvider;

/**
 * Each job run from the launcher over the media store stand-in, which holds the folders
 * Camera (1 video) and Movies (3 videos).
 */
@RunWith(RobolectricTestRunner.class)
public class HDMXPlayerAppTest {

    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // Registers the provider under "media", the authority of MediaStore's URIs, so the app's
        // queries reach its table.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        insert("/sdcard/Camera/bad.mp4", "Camera", "abc");
        insert("/sdcard/Movies/clip.final.mp4", "Movies", "65000");
        // The negative and missing durations let the tests check how odd values are shown.
        insert("/sdcard/Movies/clip.two.mp4", "Movies", "-5000");
        insert("/sdcard/Movies/holiday", "Movies", null);
    }

    private void insert(String path, String folder, String duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        // The title is the file name less ".mp4": "/sdcard/Movies/clip.final.mp4" gives
        // "clip.final", and "holiday" stays as it is.
        String name = path.substring(path.lastIndexOf('/') + 1);
        values.put(MediaStore.Video.Media.TITLE, name.replace(".mp4", ""));
        values.put(MediaStore.Video.Media.DURATION, duration);
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, folder);
        mApp.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private List<String> storedPaths() {
        List<String> paths = new ArrayList<>();
        // No selection or sort is given, so rows come back in the table's own order.
        try (Cursor cursor = mApp.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        return paths;
    }

    private HDMXPlayerMainActivity launch() {
        // Grants READ_MEDIA_VIDEO, the permission the launcher asks for at the test's SDK level,
        // so setup loads the folders at once.
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        return Robolectric.buildActivity(HDMXPlayerMainActivity.class).setup().get();
    }

    /** Lays the screen's list out and returns its rows. */
    static List<View> rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // A RecyclerView creates child views only once it is measured and laid out; a 1080 by 1920
        // frame leaves room for the few rows used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Runs work posted to the main looper, such as toasts, before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Starts the screen that the activity's last startActivity asked for. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the next intent queued by startActivity; the class check fails the test if a
        // different screen was asked for.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the Delete that action mode shows in the action bar. */
    static void tapActionModeDelete(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "Delete", View.FIND_VIEWS_WITH_TEXT);
        // The first view whose text is Delete is taken to be the action-mode button.
        found.get(0).performClick();
    }

    /** Rebinds the screen's rows, as a scroll does, and tells whether the row's box is checked. */
    static boolean checkedAfterRebind(Activity activity, int row, int checkBoxId) {
        ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().notifyDataSetChanged();
        // A rebind redraws each box from what the adapter keeps, so a check held only by the view
        // would read false here.
        return ((CheckBox) rows(activity, R.id.rv_list).get(row).findViewById(checkBoxId)).isChecked();
    }

    private HDMXPlayerVideoList openFolder(int row) {
        HDMXPlayerMainActivity main = launch();
        // cv_roe_main is the row's clickable part; its click reaches the launcher's open, which
        // starts the video list.
        rows(main, R.id.rv_list).get(row).findViewById(R.id.cv_roe_main).performClick();
        return next(main, HDMXPlayerVideoList.class);
    }

    @Test
    public void launcherAsksForReadPermissionThenListsFoldersWithCounts() {
        // Built without a grant, so the launcher requests the permission and lists nothing.
        HDMXPlayerMainActivity main = Robolectric.buildActivity(HDMXPlayerMainActivity.class).setup().get();
        assertEquals(0, rows(main, R.id.rv_list).size());
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, asked[0]);

        shadowOf(mApp).grantPermissions(asked);
        // Code 1 matches the launcher's REQUEST_READ_VIDEO, the only code it acts on.
        main.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        List<View> rows = rows(main, R.id.rv_list);
        assertEquals(2, rows.size());
        assertEquals("Camera", text(rows.get(0), R.id.tv_row_main));
        // The count text has the form "<n> videos", even for one video.
        assertEquals("1 videos", text(rows.get(0), R.id.tv_row_main_videoCount));
        assertEquals("Movies", text(rows.get(1), R.id.tv_row_main));
        assertEquals("3 videos", text(rows.get(1), R.id.tv_row_main_videoCount));
    }

    @Test
    public void folderTapListsItsVideosWithTitlesDurationsAndThumbnails() {
        List<View> rows = rows(openFolder(1), R.id.rv_list);
        assertEquals(3, rows.size());
        assertEquals("clip.final", text(rows.get(0), R.id.tv_row_videoList_name));
        // 65000 ms is 65 s, one minute and five seconds, shown as 01:05.
        assertEquals("01:05", text(rows.get(0), R.id.tv_row_videoList_duration));
        // A Glide target tag on the thumbnail shows that an image load was started for it.
        assertNotNull(rows.get(0).findViewById(R.id.img_row_videoList_thumb)
                .getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    @Test
    public void videoTapPlaysItsPathInThePlayer() {
        HDMXPlayerVideoList videoList = openFolder(1);
        // Row 1 of Movies is clip.two, the second video inserted there, so its path should reach
        // the player.
        rows(videoList, R.id.rv_list).get(1).performClick();
        VideoView player = next(videoList, HDMXPlayerVideoPlayer.class).findViewById(R.id.vv_player);
        assertEquals("/sdcard/Movies/clip.two.mp4", shadowOf(player).getVideoPath());
    }

    @Test
    public void durationsWithoutValueSignOrNumber() {
        List<View> rows = rows(openFolder(1), R.id.rv_list);
        // -5000 is shown without its sign as 00:05, and the missing duration as 00:00.
        assertEquals("00:05", text(rows.get(1), R.id.tv_row_videoList_duration));
        assertEquals("00:00", text(rows.get(2), R.id.tv_row_videoList_duration));

        rows(openFolder(0), R.id.rv_list);
        // Camera's duration "abc" is not a number, so an error toast is expected once its row
        // binds.
        assertEquals("Some error occur", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void actionModeDeletesTheCheckedVideosOnly() {
        HDMXPlayerVideoList videoList = openFolder(1);
        // A long press starts action mode, which sets isInActionMode and redraws the rows with
        // checkboxes.
        rows(videoList, R.id.rv_list).get(0).performLongClick();
        List<View> rows = rows(videoList, R.id.rv_list);
        assertTrue(videoList.isInActionMode);
        assertEquals(View.GONE, rows.get(2).findViewById(R.id.img_row_more_videoList).getVisibility());
        // Row 2 is clicked twice and ends unchecked, so only rows 0 and 1, clip.final and
        // clip.two, are selected.
        for (int row : new int[]{0, 1, 2, 2}) {
            rows.get(row).findViewById(R.id.ckb_row_videoList).performClick();
        }
        assertTrue(checkedAfterRebind(videoList, 0, R.id.ckb_row_videoList));
        tapActionModeDelete(videoList);

        // Only the two checked paths are gone; Camera's video and holiday remain.
        assertEquals(Arrays.asList("/sdcard/Camera/bad.mp4", "/sdcard/Movies/holiday"), storedPaths());
        rows = rows(videoList, R.id.rv_list);
        assertEquals(1, rows.size());
        assertEquals("holiday", text(rows.get(0), R.id.tv_row_videoList_name));
        assertFalse(videoList.isInActionMode);
        // Leaving action mode hides the checkboxes again and shows the more icon.
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.ckb_row_videoList).getVisibility());
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.img_row_more_videoList).getVisibility());
    }

    @Test
    public void deletingTheFirstFolderLeavesTheOtherItsOwnCount() {
        HDMXPlayerMainActivity main = launch();
        // Row 0 is Camera, so deleting it removes its single video.
        rows(main, R.id.rv_list).get(0).performLongClick();
        rows(main, R.id.rv_list).get(0).findViewById(R.id.ckb_row_main).performClick();
        assertTrue(checkedAfterRebind(main, 0, R.id.ckb_row_main));
        tapActionModeDelete(main);

        // Four videos minus Camera's one leave three.
        assertEquals(3, storedPaths().size());
        List<View> rows = rows(main, R.id.rv_list);
        assertEquals(1, rows.size());
        assertEquals("Movies", text(rows.get(0), R.id.tv_row_main));
        // Movies keeps its own count of 3 after the list shrinks.
        assertEquals("3 videos", text(rows.get(0), R.id.tv_row_main_videoCount));
    }

    @Test
    public void moreIconDeleteRemovesThatVideo() {
        HDMXPlayerVideoList videoList = openFolder(1);
        rows(videoList, R.id.rv_list).get(1).findViewById(R.id.img_row_more_videoList).performClick();
        // Picks Delete in the popup that the more icon opened for row 1, clip.two.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_delete, 0);

        assertFalse(storedPaths().contains("/sdcard/Movies/clip.two.mp4"));
        // Only one path is removed, leaving 3 of the 4.
        assertEquals(3, storedPaths().size());
        assertEquals(2, rows(videoList, R.id.rv_list).size());
    }

    @Test
    public void menuSwitchesVideosBetweenRowsAndGridItems() {
        HDMXPlayerVideoList videoList = openFolder(1);
        RecyclerView list = videoList.findViewById(R.id.rv_list);
        // The first switch moves to the two-column grid, whose items have view type 4; the second
        // returns to rows of type 1.
        shadowOf(videoList).clickMenuItem(R.id.menu_switch_view);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(4, list.getChildViewHolder(rows(videoList, R.id.rv_list).get(2)).getItemViewType());

        shadowOf(videoList).clickMenuItem(R.id.menu_switch_view);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(1, list.getChildViewHolder(rows(videoList, R.id.rv_list).get(2)).getItemViewType());
    }

    @Test
    public void searchListsMatchingTitlesAndPlaysTheTappedOne() {
        HDMXPlayerMainActivity main = launch();
        shadowOf(main).clickMenuItem(R.id.menu_search);
        HDMXPlayerSearchActivity search = next(main, HDMXPlayerSearchActivity.class);
        EditText field = search.findViewById(R.id.et_search);
        // setText fires onTextChanged, which reruns the search; "clip" matches clip.final and
        // clip.two.
        field.setText("clip");
        List<View> rows = rows(search, R.id.rv_search);
        assertEquals(2, rows.size());
        assertEquals("clip.final", text(rows.get(0), R.id.tv_row_videoList_name));
        assertEquals("01:05", text(rows.get(0), R.id.tv_row_videoList_duration));
        // Search rows hide the more icon, so they offer no delete.
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.img_row_more_videoList).getVisibility());
        rows.get(1).performClick();
        VideoView player = next(search, HDMXPlayerVideoPlayer.class).findViewById(R.id.vv_player);
        assertEquals("/sdcard/Movies/clip.two.mp4", shadowOf(player).getVideoPath());

        // "bad" matches Camera's video, whose duration "abc" is expected to raise the error toast.
        field.setText("bad");
        rows(search, R.id.rv_search);
        assertEquals("Some error occurs", ShadowToast.getTextOfLatestToast());
    }
}
