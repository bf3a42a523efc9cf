/*
 * Covers the forum under Robolectric: the post list with its banner and paging, likes that need a
 * login, post details with likers and comments, writing a post with pictures, and failing next
 * pages. Requests go to a test server whose JSON, read through server.data(), is changed by the
 * app's calls, and the tests assert on it through thread(). Pictures come from Media, a content
 * provider standing for the device's media store, and are fed through the image picker and delete
 * screens, whose results are handed back by hand with receiveResult. setUp points the upload host
 * at the server and tearDown logs out, so each test starts logged out.
 */
package com.eltalix.car.ui.forum;

import static com.eltalix.car.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.car.R;
import com.eltalix.car.StandInServerTest;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.bean.ThreadsListResultBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.forum.dataprovider.ForumPostCommentsDataProvider;
import com.eltalix.car.ui.forum.dataprovider.ForumPostListDataProvider;
import com.eltalix.car.ui.forum.dataprovider.PraiseUsersDataProvider;
import com.eltalix.car.ui.mine.SignUpActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lcw.library.imagepicker.activity.ImageDelActivity;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ForumTest extends StandInServerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Points the car.upload.host property at the server's local port; tearDown clears it
        // again.
        System.setProperty("car.upload.host", "127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Draining the main looper first lets work a test left posted finish before the user is
        // removed.
        shadowOf(Looper.getMainLooper()).idle();
        // Saving a null user logs out, which the first test's sign-up redirect depends on.
        CurrentUserRepository.saveUserBean(app, null);
        System.clearProperty("car.upload.host");
    }

    @Test
    public void listsPostsWithBannerPagesOnAndLikesOne() throws Exception {
        ForumTabFragment forum = showForum();
        ForumPostListDataProvider posts = (ForumPostListDataProvider) forum.quickRecyclerView.getDataProvider();
        RecyclerView list = forum.quickRecyclerView.getRecyclerView();
        assertEquals("车友圈", forum.txtMainTitle.getText().toString());
        assertEquals(10, posts.getData().size());
        assertEquals(3, posts.getData().get(1).getItemType());
        // The banner is loaded asynchronously into the header view, and it counts as shown once it
        // has one child.
        waitFor(() -> ((ViewGroup) forum.quickRecyclerView.getHeaderView()).getChildCount() == 1);

        // Laying the list out at its last row brings the next page, taking the 10 posts of the
        // first page to 12.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        waitFor(() -> !posts.loading && posts.getData().size() == 12);
        assertEquals("新手上路第一天", posts.getData().get(11).getData().getTitle());

        // Logged out, a like or the add button leads to sign-up.
        list.scrollToPosition(0);
        layout(list);
        // Adapter position 1 is the first post, because position 0 is the header; this row is
        // thread(0) in the server data.
        View firstRow = list.findViewHolderForAdapterPosition(1).itemView;
        firstRow.findViewById(R.id.ll_praise_counts).performClick();
        assertEquals(SignUpActivity.class.getName(), next(forum.getActivity()).getComponent().getClassName());

        // Logging in changes only the saved user, so the same row's like button now goes through.
        logIn();
        firstRow.findViewById(R.id.ll_praise_counts).performClick();
        // The like rebinds the row, so the view is fetched again after layout before its count is
        // read.
        layout(list);
        firstRow = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("4", ((TextView) firstRow.findViewById(R.id.txt_praise_counts)).getText().toString());
        assertTrue(firstRow.findViewById(R.id.img_praise_counts).isSelected());
        // The server's PraiseNum reaches 4 only once the asynchronous like request arrives, hence
        // the wait.
        waitFor(() -> thread(0).get("PraiseNum").getAsInt() == 4);

        click(forum.getView().findViewById(R.id.img_add_post));
        assertEquals(EditPostActivity.class.getName(), next(forum.getActivity()).getComponent().getClassName());
        // The row tap passes the post as the parcelable DATA extra, which here has thread id 12.
        click(firstRow);
        Intent detail = next(forum.getActivity());
        assertEquals(ForumPostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", ((ThreadsListResultBean.ThreadsBean) detail.getParcelableExtra("DATA")).getThreadId());
    }

    @Test
    public void showsPostWithLikersAndCommentsAndSendsAComment() throws Exception {
        logIn();
        // The detail screen is fed the server's first thread, turned into a bean by Gson and
        // parcelled as DATA.
        ThreadsListResultBean.ThreadsBean post = new Gson().fromJson(thread(0), ThreadsListResultBean.ThreadsBean.class);
        ForumPostDetailActivity detail = Robolectric.buildActivity(ForumPostDetailActivity.class,
                new Intent(app, ForumPostDetailActivity.class).putExtra("DATA", post)).setup().get();
        QuickRecyclerView likers = detail.llPraiseUserArea.findViewById(R.id.quick_recycler_view);
        QuickRecyclerView commentList = detail.llPostCommentsArea.findViewById(R.id.quick_recycler_view);
        PraiseUsersDataProvider likes = (PraiseUsersDataProvider) likers.getDataProvider();
        ForumPostCommentsDataProvider comments = (ForumPostCommentsDataProvider) commentList.getDataProvider();
        // Likers and comments load separately, so the wait covers both providers.
        waitFor(() -> !likes.loading && !comments.loading);
        assertEquals("老司机阿强", ((TextView) detail.findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals("周末自驾去海边，新车油耗实测，详细说说。",
                ((TextView) detail.llElementContainer.getChildAt(0).findViewById(R.id.txt_element)).getText().toString());
        assertEquals(3, likes.getData().size());
        assertEquals(2, comments.getData().size());
        layout(commentList.getRecyclerView());
        // The floor label joins 1楼 and the time with four spaces.
        assertEquals("1楼    2021-03-20 11:00", text(commentList.getRecyclerView(), 0, R.id.txt_submit_time_and_index));
        assertEquals("匿名用户", text(commentList.getRecyclerView(), 1, R.id.txt_user_name));

        click(detail.findViewById(R.id.edit_btn_comment));
        assertEquals(View.VISIBLE, detail.flComment.getVisibility());
        // Text of spaces only counts as empty: the box stays open and a toast asks for content.
        detail.editComment.setText("  ");
        click(detail.findViewById(R.id.txt_submit_comment));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.flComment.getVisibility());

        detail.editComment.setText("路线：沿海大道一路向南");
        click(detail.findViewById(R.id.txt_submit_comment));
        // A successful send hides the box and reloads the comments, taking them from 2 to 3, and
        // the header count follows as 跟帖 3.
        waitFor(() -> detail.flComment.getVisibility() == View.GONE && !comments.loading && comments.getData().size() == 3);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("路线：沿海大道一路向南", comments.getData().get(2).getPostMessage());
        assertEquals("车友小王", comments.getData().get(2).getUserName());
        assertEquals("跟帖 3", ((TextView) detail.findViewById(R.id.txt_comments)).getText().toString());
    }

    @Test
    public void writesPostWithTwoPicturesDeletesOneAndPublishesIt() throws Exception {
        logIn();
        // Writes solid red and blue 40×30 PNGs named by their color value and lists them in Media,
        // so the picker finds two pictures.
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            File file = new File(app.getCacheDir(), color + ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Media.pictures.add(file.getPath());
        }
        // Registers Media under the authority media; the permission lets the picker query it.
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        EditPostActivity edit = Robolectric.buildActivity(EditPostActivity.class).setup().get();
        // Before any picture is chosen, the only child is the add tile.
        assertEquals(1, edit.flexPicContainer.getChildCount());
        click(edit.flexPicContainer.getChildAt(0));
        Intent picker = next(edit);
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's grid shows the device's pictures after its camera tile.
        ImagePickerActivity pick = Robolectric.buildActivity(ImagePickerActivity.class, picker).setup().get();
        GridView grid = pick.findViewById(R.id.grid_media);
        // The grid holds the camera tile and two pictures, so the wait ends once Glide has
        // replaced both placeholders.
        waitFor(() -> grid.getChildCount() == 3 && shows(grid.getChildAt(1), R.id.img_media) && shows(grid.getChildAt(2), R.id.img_media));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // Each tile reports whether it is framed, and tile 0, the camera, never is.
        assertEquals("[false, true, true]", framed(grid));
        // A second tap drops a chosen picture and its frame.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals("[false, true, false]", framed(grid));
        // A third tap chooses picture 2 again, so both pictures are chosen when done is tapped.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        click(pick.findViewById(R.id.txt_done));
        // The picker's result is handed back by hand, because Robolectric does not carry it to the
        // caller.
        shadowOf(edit).receiveResult(picker, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // Three children are the two pictures plus the add tile.
        assertEquals(3, edit.flexPicContainer.getChildCount());

        // Tapping the first picture opens the delete screen at page 1 of 2.
        click(edit.flexPicContainer.getChildAt(0));
        Intent delIntent = next(edit);
        ImageDelActivity del = Robolectric.buildActivity(ImageDelActivity.class, delIntent).setup().get();
        assertEquals("1/2", ((TextView) del.findViewById(R.id.txt_title)).getText().toString());
        ViewPager pages = del.findViewById(R.id.view_pager);
        // Delete waits for the page's image to load.
        waitFor(() -> shows(pages.getChildAt(0), R.id.iv_item_image));
        // Deleting the red picture leaves one page, and closing the screen returns the rest.
        click(del.findViewById(R.id.txt_delete));
        assertEquals("1/1", ((TextView) del.findViewById(R.id.txt_title)).getText().toString());
        click(del.findViewById(R.id.txt_back));
        assertTrue(del.isFinishing());
        shadowOf(edit).receiveResult(delIntent, shadowOf(del).getResultCode(), shadowOf(del).getResultIntent());
        // One picture plus the add tile remain.
        assertEquals(2, edit.flexPicContainer.getChildCount());

        shadowOf(edit).clickMenuItem(R.id.menu_publish);
        // Publishing without text is refused with a toast, and the activity stays open.
        assertEquals("不说点什么？", ShadowToast.getTextOfLatestToast());
        edit.editContent.setText("提车作业，晒一张");
        shadowOf(edit).clickMenuItem(R.id.menu_publish);
        // Publishing ends by finishing the activity, which the wait polls for.
        waitFor(edit::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The new post heads the server's threads, with a text element and then an image element.
        JsonArray details = thread(0).getAsJsonArray("DetailsList");
        assertEquals(2, details.size());
        assertEquals("threadImg", details.get(1).getAsJsonObject().get("type").getAsString());
        // The red picture was deleted, so the uploaded image is the blue one at index 1, and the
        // server names it by the SHA-1 of its bytes.
        String second = sha1(Files.readAllBytes(new File(Media.pictures.get(1)).toPath()));
        assertEquals(second, details.get(1).getAsJsonObject().get("value").getAsString());

        ForumTabFragment forum = showForum();
        ForumPostListDataProvider posts = (ForumPostListDataProvider) forum.quickRecyclerView.getDataProvider();
        assertEquals("提车作业，晒一张", posts.getData().get(0).getData().getTitle());
        // The reloaded list shows the new post first, with that same hash as its cover.
        assertEquals(second, posts.getData().get(0).getData().getThreadCover());
    }

    @Test
    public void nextPagesThatFailLoadOnATapAndTheLikersStayShown() throws Exception {
        ForumTabFragment forum = showForum();
        ForumPostListDataProvider posts = (ForumPostListDataProvider) forum.quickRecyclerView.getDataProvider();
        // With the next page set to fail, a tap must retry it and bring the posts from 10 to 12.
        nextPageFails(forum.quickRecyclerView.getRecyclerView());
        tapToLoadMore(forum.quickRecyclerView.getRecyclerView(), () -> posts.getData().size() == 12);

        JsonObject data = server.data().getAsJsonObject("forum");
        // Nine copies are added to each list, so comments go from 2 to 11 and likes from 3 to 12,
        // more than one 10-row page.
        for (int i = 0; i < 9; i++) {
            data.getAsJsonArray("comments").add(data.getAsJsonArray("comments").get(0));
            data.getAsJsonArray("likes").add(data.getAsJsonArray("likes").get(0));
        }
        ThreadsListResultBean.ThreadsBean post = new Gson().fromJson(thread(0), ThreadsListResultBean.ThreadsBean.class);
        ForumPostDetailActivity detail = Robolectric.buildActivity(ForumPostDetailActivity.class,
                new Intent(app, ForumPostDetailActivity.class).putExtra("DATA", post)).setup().get();
        QuickRecyclerView likers = detail.llPraiseUserArea.findViewById(R.id.quick_recycler_view);
        QuickRecyclerView commentList = detail.llPostCommentsArea.findViewById(R.id.quick_recycler_view);
        PraiseUsersDataProvider likes = (PraiseUsersDataProvider) likers.getDataProvider();
        ForumPostCommentsDataProvider comments = (ForumPostCommentsDataProvider) commentList.getDataProvider();
        // The first page of each list holds 10 rows; the rest comes only through the retry.
        waitFor(() -> likes.getDataSize() == 10 && comments.getDataSize() == 10);
        nextPageFails(commentList.getRecyclerView());
        tapToLoadMore(commentList.getRecyclerView(), () -> comments.getDataSize() == 11);
        nextPageFails(likers.getRecyclerView());
        // A failed page of likers leaves the liker area visible.
        assertEquals(View.VISIBLE, likers.getVisibility());
        tapToLoadMore(likers.getRecyclerView(), () -> likes.getDataSize() == 12);
    }

    private ForumTabFragment showForum() throws Exception {
        // The fragment is hosted in a plain FragmentActivity; commitNow attaches it at once, so
        // its views exist when the provider is read.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ForumTabFragment forum = new ForumTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, forum).commitNow();
        ForumPostListDataProvider posts = (ForumPostListDataProvider) forum.quickRecyclerView.getDataProvider();
        waitFor(() -> !posts.loading);
        // The wait for the first page and then a layout make sure rows have holders before the
        // caller taps them.
        layout(forum.quickRecyclerView.getRecyclerView());
        return forum;
    }

    private JsonObject thread(int index) {
        // Reads the server's live data, so changes made by the app's requests are visible here.
        return server.data().getAsJsonObject("forum").getAsJsonArray("threads").get(index).getAsJsonObject();
    }

    private void logIn() {
        // The saved user carries only a UserId, which is enough for the screens to treat the test
        // as logged in.
        CurrentUserRepository.saveUserBean(app, new Gson().fromJson("{\"UserId\":\"10001\"}", LoginResultBean.class));
    }

    private static String sha1(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Lowercase hex, two digits per byte, 40 characters for a SHA-1 digest.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Whether Glide has put the picture in; a plain BitmapDrawable is the grid's placeholder. */
    private static boolean shows(View item, int imageId) {
        // A missing item, as in a grid not yet laid out, counts as not showing.
        Drawable drawable = item == null ? null : ((ImageView) item.findViewById(imageId)).getDrawable();
        return drawable != null && !(drawable instanceof BitmapDrawable);
    }

    /** Which of the grid's tiles, once laid out, show the blue frame of a chosen picture. */
    private static String framed(GridView grid) {
        // The idle lets selection changes re-render before the backgrounds are read.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<Boolean> framed = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // getCurrent picks the background's drawable for the tile's current state, and the
            // cast expects a GradientDrawable.
            Drawable frame = grid.getChildAt(i).getBackground().getCurrent();
            framed.add(((GradientDrawable) frame).getColor().getDefaultColor() == 0xFF1E88E5);
        }
        return framed.toString();
    }

    /** The device's media store: the pictures given, and no videos. */
    public static class Media extends ContentProvider {
        /**
         * The list is static because Robolectric creates the provider itself; tests fill it before
         * registering.
         */
        static final ArrayList<String> pictures = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // addRow needs one value per projection column, so this relies on the query asking for
            // the path column alone.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only image URIs get rows, while every other query, such as for videos, gets an empty
            // cursor.
            if (uri.getPath().contains("images")) {
                for (String path : pictures) {
                    cursor.addRow(new Object[]{path});
                }
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Taps a view; ButterKnife's listeners take one tap per main-looper turn. */
    private static void click(View view) {
        // The idle comes first, so a tap made right after another is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Holders are bound only after measure and layout, and the idle runs callbacks the layout
     * posted.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
