/*
 * Opens CarSeriesDetailActivity for series 101 against the StubServer and checks what its header
 * and four fragments show. The user's location is fixed so that dealer distances are known. start
 * waits until the header's four news items, three dealers and two videos have arrived and the news
 * has finished loading, so each test begins from a loaded screen. fragment finds a fragment by
 * type among those attached, and layout and text from SelectCarTest lay a list out and read one
 * row's view. After each test the static location and the current user are cleared.
 */
package com.eltalix.car.ui.car;

import static com.eltalix.car.MainLooper.waitFor;
import static com.eltalix.car.ui.car.SelectCarTest.layout;
import static com.eltalix.car.ui.car.SelectCarTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalix.car.R;
import com.eltalix.car.StandInServerTest;
import com.eltalix.car.bean.DealerBean;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.helper.LocationHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.car.dataprovider.CarModelDataProvider;
import com.eltalix.car.ui.car.dataprovider.DealerDataProvider;
import com.eltalix.car.ui.car.dataprovider.SeriesNewsDataProvider;
import com.eltalix.car.ui.car.dataprovider.SeriesVideoDataProvider;
import com.eltalix.car.ui.mine.SignUpActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A series' detail: header, models by year, news, videos, dealers, favourites and compare. */
@RunWith(RobolectricTestRunner.class)
public class CarSeriesDetailTest extends StandInServerTest {
    @Before
    public void locate() {
        Location location = new Location("test");
        location.setLongitude(116.40);
        location.setLatitude(39.91);
        // The location is static, so it is set before the activity starts and cleared afterwards.
        // Dealer distances such as the 8.6 km below are measured from it.
        LocationHelper.location = location;
    }

    @After
    public void tearDown() {
        // Runs the click debouncer's pending reset, which is shared by all activities.
        shadowOf(Looper.getMainLooper()).idle();
        LocationHelper.location = null;
        // Cleared so that a login saved by one test does not leave the next one logged in.
        CurrentUserRepository.CURRENT_USER = null;
    }

    @Test
    public void showsTheSeriesWithModelsByYearNewsVideosAndDealers() throws Exception {
        CarSeriesDetailActivity activity = start();
        assertEquals("奥迪A4L", activity.titleView.getText().toString());
        assertEquals("奥迪/中型车", activity.txtSummary.getText().toString());
        assertEquals("26.8 - 35.2 万", activity.txtPrice.getText().toString());
        assertEquals("指导价 30.58 - 39.68 万", activity.txtGuidePrice.getText().toString());
        assertEquals("132张", activity.txtImgCount.getText().toString());

        CarModelFragment models = fragment(activity, CarModelFragment.class);
        CarModelDataProvider modelData = (CarModelDataProvider) models.quickRecyclerView.getDataProvider();
        assertEquals(3, modelData.getData().size());
        assertEquals("1.4T", modelData.getData().get(2).getGroupName());
        // The third row opens a new group, so it shows that group's name.
        assertTrue(modelData.getData().get(2).isShowGroup());
        RecyclerView modelList = models.quickRecyclerView.getRecyclerView();
        // The list is laid out before its rows are read; otherwise
        // findViewHolderForAdapterPosition finds no bound row.
        layout(modelList);
        // Adapter position 1 holds the first model. The year selector found below sits in the same
        // list.
        assertEquals("2019款 40 TFSI 时尚型", text(modelList, 1, R.id.txt_model));
        assertEquals("指导价：30.58", text(modelList, 1, R.id.txt_guide_price));
        ViewGroup years = (ViewGroup) modelList.findViewById(R.id.ll_year_container);
        assertEquals("2018款", ((TextView) years.getChildAt(1)).getText().toString());
        // Tapping the second year reloads the list, which is polled until it holds that year's
        // single model.
        years.getChildAt(1).performClick();
        waitFor(() -> modelData.getData().size() == 1);
        assertEquals("30周年 40 TFSI 进取型", modelData.getData().get(0).getCarModelBean().getModelName());
        assertTrue(years.getChildAt(1).isSelected());

        SeriesNewsFragment news = fragment(activity, SeriesNewsFragment.class);
        assertEquals(5, ((SeriesNewsDataProvider) news.quickRecyclerView.getDataProvider()).listAdapter.getData().size());
        SeriesVideoFragment videos = fragment(activity, SeriesVideoFragment.class);
        assertEquals("视频：奥迪A4L 静态体验", ((SeriesVideoDataProvider) videos.quickRecyclerView.getDataProvider()).getData().get(0).getNewsTitle());

        SeriesDealerFragment dealers = fragment(activity, SeriesDealerFragment.class);
        DealerDataProvider dealerData = (DealerDataProvider) dealers.quickRecyclerView.getDataProvider();
        // Dealers start in the order the server sends them.
        assertEquals("[9001, 9002, 9003]", ids(dealerData.getData()));
        RecyclerView dealerList = dealers.quickRecyclerView.getRecyclerView();
        layout(dealerList);
        dealerList.findViewById(R.id.txt_order_by_distance).performClick();
        // Sorting by distance from the fixed location moves 9002 to the front. The list is polled
        // until the new order arrives.
        waitFor(() -> ids(dealerData.getData()).equals("[9002, 9001, 9003]"));
        layout(dealerList);
        assertEquals("8.6km / 东环路88号", text(dealerList, 2, R.id.txt_dealer_address));

        activity.findViewById(R.id.btn_contact).performClick();
        // The contact button opens a panel inside the page, and back closes that panel rather than
        // leaving the page.
        assertEquals(View.VISIBLE, activity.dialogSales.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.dialogSales.getVisibility());
    }

    @Test
    public void favouritesTheSeriesOnceLoggedIn() throws Exception {
        CarSeriesDetailActivity activity = start();
        activity.favoriteBtn.performClick();
        // The intent is only recorded by Robolectric; the sign-up screen does not actually start.
        assertEquals(SignUpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.favoriteBtn.isSelected());

        LoginResultBean user = new LoginResultBean();
        user.setUserId("u1");
        CurrentUserRepository.saveUserBean(activity, user);
        shadowOf(Looper.getMainLooper()).idle();
        activity.favoriteBtn.performClick();
        // The button is selected at once on the tap, before the server answers. The test then
        // polls the server's data for the series id under the user's id.
        assertTrue(activity.favoriteBtn.isSelected());
        JsonObject favorites = server.data().getAsJsonObject("car").getAsJsonObject("favorites");
        waitFor(() -> favorites.has("u1") && favorites.getAsJsonArray("u1").contains(new JsonPrimitive("101")));

        // A fresh activity reads the favourites back from the server, so its button turns selected
        // once that reply arrives.
        CarSeriesDetailActivity again = start();
        waitFor(again.favoriteBtn::isSelected);
    }

    @Test
    public void addsAModelToCompareAndComparesTheCheckedOnes() throws Exception {
        CarSeriesDetailActivity activity = start();
        activity.findViewById(R.id.btn_compare).performClick();
        assertEquals("请添加需要PK的车型", ShadowToast.getTextOfLatestToast());

        RecyclerView modelList = fragment(activity, CarModelFragment.class).quickRecyclerView.getRecyclerView();
        layout(modelList);
        // Row 1's compare link adds that model. The red dot on the compare button is polled for
        // because it appears only after the add completes.
        modelList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_compare).performClick();
        waitFor(() -> activity.compareRedPointView.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btn_compare).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompareCarActivity.class.getName(), started.getComponent().getClassName());

        CompareCarActivity compare = Robolectric.buildActivity(CompareCarActivity.class, started).setup().get();
        RecyclerView list = compare.quickRecyclerView.getRecyclerView();
        layout(list);
        assertEquals("2019款 奥迪A4L 40 TFSI 时尚型", text(list, 0, R.id.txt_model_name));
        assertEquals("指导价：30.58", text(list, 0, R.id.txt_model_price));
        compare.findViewById(R.id.btn_start_compare).performClick();
        // The compare URL ends with the added model's id, 10101, which shows that a newly added
        // model starts out checked.
        assertTrue(shadowOf(compare).getNextStartedActivity().getStringExtra("URL").endsWith("comparedata_10101/"));

        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the row unchecks it. With nothing checked, compare asks the user to choose a
        // model.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        compare.findViewById(R.id.btn_start_compare).performClick();
        assertEquals("请选择需要对比的车型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCompareListAsksToAddAModel() {
        // Built without extras in a fresh test app, so there is nothing to compare and the empty
        // view shows.
        CompareCarActivity compare = Robolectric.buildActivity(CompareCarActivity.class).setup().get();
        assertEquals(View.VISIBLE, compare.quickRecyclerView.getEmptyView().getVisibility());
        assertEquals("请添加需要PK的车型", ((TextView) compare.quickRecyclerView.getEmptyView().findViewById(R.id.txt_empty)).getText().toString());
    }

    @Test
    public void nextNewsAndVideoPagesThatFailLoadOnATapOnceTheConnectionIsBack() throws Exception {
        // Twenty copies are appended, and indices 0 and 5 keep pointing at the original entries
        // because additions go to the end. Both lists then span two pages: 10 items first, then 15
        // articles and 12 videos once the second page loads.
        JsonArray news = server.data().getAsJsonObject("car").getAsJsonArray("news");
        for (int i = 0; i < 10; i++) {
            news.add(news.get(0));
            news.add(news.get(5));
        }
        // Built directly rather than through start, whose wait expects exactly two videos.
        CarSeriesDetailActivity activity = Robolectric.buildActivity(CarSeriesDetailActivity.class,
                new Intent().putExtra("ID", "101").putExtra("NAME", "A4L")).setup().get();
        // The test waits for the fragment first, because fragment returns null until it is
        // attached.
        waitFor(() -> fragment(activity, SeriesVideoFragment.class) != null);
        SeriesNewsFragment articles = fragment(activity, SeriesNewsFragment.class);
        SeriesNewsDataProvider articleData = (SeriesNewsDataProvider) articles.quickRecyclerView.getDataProvider();
        SeriesVideoFragment videos = fragment(activity, SeriesVideoFragment.class);
        SeriesVideoDataProvider videoData = (SeriesVideoDataProvider) videos.quickRecyclerView.getDataProvider();
        waitFor(() -> articleData.getDataSize() == 10 && videoData.getDataSize() == 10);
        // Articles and then videos each fail once and recover on a tap. nextPageFails swaps the
        // server URL for each of them.
        nextPageFails(articles.quickRecyclerView.getRecyclerView());
        tapToLoadMore(articles.quickRecyclerView.getRecyclerView(), () -> articleData.getDataSize() == 15);
        nextPageFails(videos.quickRecyclerView.getRecyclerView());
        tapToLoadMore(videos.quickRecyclerView.getRecyclerView(), () -> videoData.getDataSize() == 12);
    }

    private static CarSeriesDetailActivity start() throws Exception {
        Intent intent = new Intent().putExtra("ID", "101").putExtra("NAME", "A4L");
        CarSeriesDetailActivity activity = Robolectric.buildActivity(CarSeriesDetailActivity.class, intent).setup().get();
        // Polls until every part has arrived together. Tests that enlarge the served data cannot
        // use this wait because of the fixed counts.
        waitFor(() -> activity.headerNewsContainer.getChildCount() == 4 && fragment(activity, SeriesDealerFragment.class) != null
                && ((DealerDataProvider) fragment(activity, SeriesDealerFragment.class).quickRecyclerView.getDataProvider()).getDataSize() == 3
                && ((SeriesVideoDataProvider) fragment(activity, SeriesVideoFragment.class).quickRecyclerView.getDataProvider()).getDataSize() == 2
                && !((SeriesNewsDataProvider) fragment(activity, SeriesNewsFragment.class).quickRecyclerView.getDataProvider()).loading);
        return activity;
    }

    private static <T extends Fragment> T fragment(CarSeriesDetailActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Unlike shown, this ignores which page is visible: the first attached fragment of the
            // type wins, and null means none is attached yet.
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    private static String ids(List<DealerBean> dealers) {
        List<String> ids = new ArrayList<>();
        for (DealerBean dealer : dealers) ids.add(dealer.getDealerId());
        // Joined into one list string so that both the ids and their order are compared in a
        // single equals.
        return ids.toString();
    }
}
