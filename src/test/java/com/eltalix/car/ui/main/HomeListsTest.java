package com.eltalix.car.ui.main;

import static com.eltalix.car.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.StandInServerTest;
import com.eltalix.car.bean.NewsItemEntity;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalix.car.bean.BannerMapBean;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.common.rxevent.ChangeNavigationBarEvent;
import com.eltalix.car.common.rxevent.LoginEvent;
import com.eltalix.car.helper.CacheDataHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.main.dataprovider.GalleryListDataProvider;
import com.eltalix.car.ui.main.dataprovider.MediaListDataProvider;
import com.eltalix.car.ui.ranking.RankingHomeActivity;
import com.eltalix.car.ui.xcrl.XCRLHomeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hanyousoft.hylibrary.util.RxBus;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The home tab's lists, as MainActivity's first tab shows them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest extends StandInServerTest {
    @Test
    public void aCategoryListShowsItsNewsAndTheOriginalNewsPageOn() throws Exception {
        // The category page's root view is itself the QuickRecyclerView, so getView() is cast
        // directly.
        final QuickRecyclerView newCars = (QuickRecyclerView) page(3, MainNewsListFragment.class).getView();
        waitFor(() -> titles(newCars).size() == 3);
        assertEquals("新车：远航SUV上市", titles(newCars).get(0));

        // Page 2 shows ten rows at first; calling the provider's onLoadMoreRequested fetches the
        // next page, giving 10 + 2 = 12 rows.
        final QuickRecyclerView original = (QuickRecyclerView) page(2, MainNewsListFragment.class).getView();
        waitFor(() -> titles(original).size() == 10);
        ((BaseQuickAdapter.RequestLoadMoreListener) original.getDataProvider()).onLoadMoreRequested();
        waitFor(() -> titles(original).size() == 12);
        assertEquals("原创：驾校见闻", titles(original).get(11));
    }

    @Test
    public void theBaikahaoSortTabsSwitchTheListAndAnEditorOpensItsPage() throws Exception {
        // On the baikahao page the list sits inside the fragment's view, under
        // quick_recycler_view.
        Fragment page = page(1, MainBaikahaoFragment.class);
        final QuickRecyclerView list = page.getView().findViewById(R.id.quick_recycler_view);
        waitFor(() -> titles(list).size() == 5);
        assertEquals("百咖号：越野路书", titles(list).get(0));

        // The hot-video sort tab reloads the same list with another set, so the five rows give way
        // to three.
        page.getView().findViewById(R.id.txt_hot_video).performClick();
        waitFor(() -> titles(list).size() == 3);
        assertEquals("百咖号：赛道视频", titles(list).get(0));
        assertEquals("百咖号：夜跑视频", titles(list).get(2));

        // An editor's relative link opens on the site's host.
        final QuickRecyclerView editors = list.getHeaderView().findViewById(R.id.zhubian_container);
        waitFor(() -> editors.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        editors.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        // The URL started is WebUrl.getApiUrl() joined with the editor's relative path.
        assertEquals(WebUrl.getApiUrl() + "/h5/media/301", shadowOf(page.getActivity()).getNextStartedActivity().getStringExtra("URL"));
    }

    @Test
    public void theRecommendFeedShowsItsHeaderAndRowsAndPagesOn() throws Exception {
        Fragment page = page(0, MainRecommendFragment.class);
        final QuickRecyclerView list = page.getView().findViewById(R.id.quick_recycler_view);
        // Both conditions are needed: the feed's ten rows, and five banners saved in the cache
        // under MAIN_BANNER, so the header has its banner data before it is read.
        waitFor(() -> titles(list).size() == 10
                && CacheDataHelper.getCacheListData(page.getActivity(), "MAIN_BANNER", BannerMapBean.class).size() == 5);
        List<Integer> types = new java.util.ArrayList<>();
        // Each row's item type is collected and the first five are compared in the list's string
        // form, which checks the order of row kinds the feed mixes.
        for (Object item : adapter(list).getData()) types.add(((NewsItemEntity) item).getItemType());
        assertEquals("[1, 2, 3, 10, 1]", types.subList(0, 5).toString());

        View header = list.getHeaderView();
        // The banner ViewPager is reached as the first child of the first child of ll_banner, so
        // this path follows the nesting of the banner layout.
        ViewPager banner = (ViewPager) ((ViewGroup) ((ViewGroup) header.findViewById(R.id.ll_banner)).getChildAt(0)).getChildAt(0);
        assertEquals(5, banner.getAdapter().getCount());
        assertEquals("新能源补贴政策调整解读", ((TextView) header.findViewById(R.id.txt_hot_title)).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_home_advert).getVisibility());
        final TextView rankMonth = header.findViewById(R.id.txt_remark_3);
        // The month text is filled by a later load, so it is waited for rather than read at once.
        waitFor(() -> "2019-05".equals(rankMonth.getText().toString()));

        org.robolectric.shadows.ShadowActivity host = shadowOf(page.getActivity());
        // Only the banner pages the ViewPager has created are its children, so the page to tap is
        // found by its title rather than by index.
        for (int i = 0; i < banner.getChildCount(); i++) {
            TextView title = banner.getChildAt(i).findViewById(R.id.txt_banner_title);
            if (title.getText().toString().startsWith("新款SUV")) banner.getChildAt(i).performClick();
        }
        assertEquals("2001", host.getNextStartedActivity().getStringExtra("ID"));
        header.findViewById(R.id.option_paihang).performClick();
        Intent ranking = host.getNextStartedActivity();
        assertEquals(RankingHomeActivity.class.getName(), ranking.getComponent().getClassName());
        // The ranking screen gets the months as a parcelable list of three under "MONTHS".
        assertEquals(3, ranking.getExtras().getParcelableArrayList("MONTHS").size());
        header.findViewById(R.id.option_xinche).performClick();
        assertEquals(XCRLHomeActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());

        // The fifth row is scrolled to and waited for until bound, because its hot-series card is
        // only built once it has a view holder.
        list.getRecyclerView().scrollToPosition(4);
        waitFor(() -> list.getRecyclerView().findViewHolderForAdapterPosition(4) != null);
        View card = list.getRecyclerView().findViewHolderForAdapterPosition(4).itemView;
        ViewGroup series = card.findViewById(R.id.ll_hot_series_list);
        ((ViewGroup) series.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("星辰EV", host.getNextStartedActivity().getStringExtra("NAME"));

        ((BaseQuickAdapter.RequestLoadMoreListener) list.getDataProvider()).onLoadMoreRequested();
        waitFor(() -> titles(list).size() == 15);
    }

    @Test
    public void theMainTabShowsTheCategoriesAndFollowsTheUser() throws Exception {
        Fragment tab = tab(0, MainTabFragment.class);
        ViewPager pager = tab.getView().findViewById(R.id.viewpager);
        // The main tab's pager holds seven category pages; getItem(0) builds the recommend
        // fragment.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("百咖号", pager.getAdapter().getPageTitle(1).toString());
        assertEquals(MainRecommendFragment.class, ((MainTabFragment.MainTabAdapter) pager.getAdapter()).getItem(0).getClass());

        View avatar = tab.getView().findViewById(R.id.img_avatar);
        // No user is stored yet, so no avatar image is loading.
        assertNull(ImageLoader.getInstance().getLoadingUriForView((android.widget.ImageView) avatar));
        // Saving a user with a relative head-image path and then posting a LoginEvent on RxBus
        // makes the tab load the avatar from WebUrl.getImgUrl of that path.
        CurrentUserRepository.saveUserBean(tab.getContext(), new Gson().fromJson("{\"UserId\":\"10001\",\"HeadImgUrl\":\"upload/headicon/2.png\"}", LoginResultBean.class));
        RxBus.getDefault().post(new LoginEvent());
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((android.widget.ImageView) avatar).startsWith(WebUrl.getImgUrl("upload/headicon/2.png")));

        List<Integer> tabs = new java.util.ArrayList<>();
        // A subscription records the tab index each ChangeNavigationBarEvent asks for; tapping the
        // avatar must post exactly one event, index 4, which is the tab MineTest shows as the mine
        // tab.
        rx.Subscription subscription = RxBus.getDefault().toObserverable(ChangeNavigationBarEvent.class).subscribe(event -> tabs.add(event.getIndex()));
        avatar.performClick();
        // Unsubscribing before the assert keeps later posts out of the recorded list.
        subscription.unsubscribe();
        assertEquals("[4]", tabs.toString());
        // Idling lets the avatar tap's posted work run before the search bar is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tab.getView().findViewById(R.id.ll_search_bar).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // Clearing the stored user keeps the next test from starting logged in.
        CurrentUserRepository.saveUserBean(tab.getContext(), null);
    }

    @Test
    public void aSeriesMediaListShowsOnlyThatSeriesAndTheGalleriesAll() throws Exception {
        // The media fragment for series "556" and the gallery fragment are hosted in a bare
        // FragmentActivity, outside the home pager; commitNow attaches them at once so their
        // providers exist when read.
        MainMediaFragment media = MainMediaFragment.newInstance("556");
        MainGalleryFragment galleries = MainGalleryFragment.newInstance();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, media).add(android.R.id.content, galleries).commitNow();
        MediaListDataProvider news = (MediaListDataProvider) media.quickRecyclerView.getDataProvider();
        GalleryListDataProvider pictures = (GalleryListDataProvider) galleries.quickRecyclerView.getDataProvider();
        waitFor(() -> !news.loading && !pictures.loading);
        // Only two media items belong to the series, while the gallery list holds all three
        // pictures.
        assertEquals(2, news.getData().size());
        assertEquals("远航SUV动态视频", news.getData().get(1).getNewsTitle());
        assertEquals(3, pictures.getData().size());
    }

    @Test
    public void nextPagesThatFailLoadOnATapOnceTheConnectionIsBack() throws Exception {
        // Appending ten copies of the first row to each of the baika, media and galleries arrays
        // gives those lists a second page. Pages hold ten, so baika goes from 10 to 15, media from
        // 10 to 12 and galleries from 10 to 13.
        JsonObject home = server.data().getAsJsonObject("home");
        for (String rows : new String[]{"baika", "media", "galleries"}) {
            for (int i = 0; i < 10; i++) home.getAsJsonArray(rows).add(home.getAsJsonArray(rows).get(0));
        }
        final QuickRecyclerView recommend = page(0, MainRecommendFragment.class).getView().findViewById(R.id.quick_recycler_view);
        waitFor(() -> titles(recommend).size() == 10);
        // Each list follows the same pattern: wait for the first ten rows, make the next page
        // fail, then retry by a tap and wait for the larger total.
        nextPageFails(recommend.getRecyclerView());
        tapToLoadMore(recommend.getRecyclerView(), () -> titles(recommend).size() == 15);
        final QuickRecyclerView original = (QuickRecyclerView) page(2, MainNewsListFragment.class).getView();
        waitFor(() -> titles(original).size() == 10);
        nextPageFails(original.getRecyclerView());
        tapToLoadMore(original.getRecyclerView(), () -> titles(original).size() == 12);
        final QuickRecyclerView baika = page(1, MainBaikahaoFragment.class).getView().findViewById(R.id.quick_recycler_view);
        waitFor(() -> titles(baika).size() == 10);
        nextPageFails(baika.getRecyclerView());
        tapToLoadMore(baika.getRecyclerView(), () -> titles(baika).size() == 15);

        MainMediaFragment media = MainMediaFragment.newInstance("556");
        MainGalleryFragment galleries = MainGalleryFragment.newInstance();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // These are fresh fragments in a new host, so they load the padded data from the start.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, media).add(android.R.id.content, galleries).commitNow();
        MediaListDataProvider news = (MediaListDataProvider) media.quickRecyclerView.getDataProvider();
        GalleryListDataProvider pictures = (GalleryListDataProvider) galleries.quickRecyclerView.getDataProvider();
        waitFor(() -> news.getDataSize() == 10 && pictures.getDataSize() == 10);
        nextPageFails(media.quickRecyclerView.getRecyclerView());
        tapToLoadMore(media.quickRecyclerView.getRecyclerView(), () -> news.getDataSize() == 12);
        nextPageFails(galleries.quickRecyclerView.getRecyclerView());
        tapToLoadMore(galleries.quickRecyclerView.getRecyclerView(), () -> pictures.getDataSize() == 13);
    }

    @Test
    public void aPullShowsTheEditorsTheServerRecommendsNow() throws Exception {
        Fragment page = page(1, MainBaikahaoFragment.class);
        final QuickRecyclerView list = page.getView().findViewById(R.id.quick_recycler_view);
        final QuickRecyclerView editors = list.getHeaderView().findViewById(R.id.zhubian_container);
        // The editors' adapter is null until its first load, so the condition checks it before
        // reading its six items.
        waitFor(() -> titles(list).size() == 5 && adapter(editors) != null && adapter(editors).getData().size() == 6);
        JsonArray labels = server.data().getAsJsonObject("home").getAsJsonArray("labels");
        // Label 140's title is changed on the server after the first load, so only a fresh request
        // can show the new title.
        for (JsonElement label : labels) {
            if (label.getAsJsonObject().get("LabelId").getAsInt() == 140) label.getAsJsonObject().addProperty("Title", "车评老王说");
        }
        pullDown(list);
        // The first editor now carries the new title, so the pull asked the server for the editors
        // again instead of keeping the first load.
        waitFor(() -> "车评老王说".equals(((BannerMapBean) adapter(editors).getData().get(0)).getTitle()));
    }

    /** The home tab's position-th page, shown. */
    private <T extends Fragment> T page(int position, Class<T> type) {
        // Every call goes through tab(0); after the pager is turned, shown() finds the fragment of
        // the given type among the main tab's child fragments.
        MainTabFragment home = tab(0, MainTabFragment.class);
        home.viewpager.setCurrentItem(position);
        return shown(home.getChildFragmentManager(), type);
    }

    /** What a pull on the list does once its spinner is down: the spinner's animation does not run here. */
    private static void pullDown(QuickRecyclerView list) {
        // ReflectionHelpers reads SwipeRefreshLayout's private mListener field, the listener set
        // for pulls, and onRefresh is called on it as a finished pull would call it.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(list.getSwipeRefreshLayout(), "mListener");
        pull.onRefresh();
    }

    private static BaseQuickAdapter adapter(QuickRecyclerView list) {
        return (BaseQuickAdapter) list.getRecyclerView().getAdapter();
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(QuickRecyclerView list) {
        java.util.ArrayList<String> titles = new java.util.ArrayList<>();
        // Before the first load there is no adapter, so an empty list is returned and waitFor
        // conditions can poll safely from the start.
        if (adapter(list) != null) {
            for (Object item : adapter(list).getData()) {
                // Each item is a NewsItemEntity whose getData() holds the news row the title comes
                // from.
                titles.add(((NewsItemEntity) item).getData().getNewsTitle());
            }
        }
        return titles;
    }
}
