/*
 * Drives ConditionSelectCarActivity under Robolectric by tapping condition choices by their label
 * text and waiting, through the polling waitFor, for the count button to reach the expected
 * totals. It then follows the count button's intent into ConditionSelectCarResultActivity and
 * checks that reset restores the full count. It also plays the brand picker and hands its result
 * back through receiveResult. Each test builds its own activity and first waits for the unfiltered
 * total, so later counts are measured against a screen that has finished loading.
 */
package com.eltalix.car.ui.car;

import static com.eltalix.car.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalix.car.R;
import com.eltalix.car.StandInServerTest;
import com.eltalix.car.bean.BrandBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Condition search (条件选车) against the stand-in: choices narrow the count, reset widens it. */
@RunWith(RobolectricTestRunner.class)
public class ConditionSelectCarActivityTest extends StandInServerTest {
    @Test
    public void choicesNarrowTheCountAndTheResultListAndResetWidensIt() throws Exception {
        final ConditionSelectCarActivity activity = Robolectric.buildActivity(ConditionSelectCarActivity.class).setup().get();
        // Waiting for the full total first makes sure the first load has finished, so a later
        // count can't be the stale unfiltered one.
        waitFor(() -> total(activity).equals("共15个车系"));

        click(activity, R.id.ll_price, "10-15万");
        // Choices stack: price alone gives 4 series, and adding the level narrows that to 3, so
        // the order of the taps matters only for the summary text.
        waitFor(() -> total(activity).equals("共4个车系"));
        click(activity, R.id.ll_car_level, "紧凑型车");
        waitFor(() -> total(activity).equals("共3个车系"));
        assertEquals("已选：10-15万 / 紧凑型车", activity.txtSelectedCondition.getText().toString());

        activity.btnTotalResult.performClick();
        // The result screen is built from the very intent the count button started, so it sees the
        // chosen conditions through that intent's extras.
        Intent started = shadowOf(activity).getNextStartedActivity();
        ConditionSelectCarResultActivity result = Robolectric.buildActivity(ConditionSelectCarResultActivity.class, started).setup().get();
        RecyclerView.Adapter rows = result.rvSeries.getAdapter();
        assertEquals(3, rows.getItemCount());
        assertEquals("本田", result.seriesTitleView.getText().toString());

        // Reset must both widen the count and clear the summary and each choice view's selected
        // state.
        activity.btnReset.performClick();
        waitFor(() -> total(activity).equals("共15个车系"));
        assertEquals("已选：不限", activity.txtSelectedCondition.getText().toString());
        // find returns null when no view has this exact text, so a missing label fails here with
        // an exception rather than an assertion.
        assertEquals(false, find(activity.findViewById(R.id.ll_price), "10-15万").isSelected());
    }

    @Test
    public void aBrandPickedInThePickerNarrowsTheCount() throws Exception {
        final ConditionSelectCarActivity activity = Robolectric.buildActivity(ConditionSelectCarActivity.class).setup().get();
        waitFor(() -> total(activity).equals("共15个车系"));

        activity.findViewById(R.id.ll_hot_brand).performClick();
        // The brand slot starts the picker for a result, so the test takes that request and runs
        // the picker itself.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectBrandActivity.class.getName(), request.intent.getComponent().getClassName());
        final SelectBrandActivity picker = Robolectric.buildActivity(SelectBrandActivity.class, request.intent).setup().get();
        final ListView brands = picker.listView;
        // The picker fills its list asynchronously; the scan below needs rows present and runs
        // past the end, throwing, if 大众 is absent.
        waitFor(() -> brands.getAdapter().getCount() > 0);
        int position = 0;
        while (!"大众".equals(((BrandBean) brands.getAdapter().getItem(position)).getBrandName())) position++;
        brands.performItemClick(null, position, position);

        assertEquals(115, shadowOf(picker).getResultCode());
        // Robolectric does not carry the picker's result back by itself; receiveResult delivers
        // result code 115 and the picker's intent to the condition screen.
        shadowOf(activity).receiveResult(request.intent, 115, shadowOf(picker).getResultIntent());
        waitFor(() -> total(activity).equals("共3个车系"));
        assertEquals("大众", activity.txtSelectedBrand.getText().toString());
    }

    private static String total(ConditionSelectCarActivity activity) {
        // The count button's own label carries the total, in the form 共N个车系.
        return activity.btnTotalResult.getText().toString();
    }

    /** Taps the choice with this text under root (a condition slot, a header). */
    public static void tap(View root, String text) {
        // The label is usually a child of the clickable container, so the walk climbs to the first
        // ancestor with a listener; with none, the climb ends in a failed cast or a null.
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private static void click(Activity activity, int slotId, String text) {
        tap(activity.findViewById(slotId), text);
    }

    /**
     * Depth-first, pre-order search that matches only the whole text and returns the first hit in
     * child order, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lays the list out and taps its row at this adapter position. */
    public static void clickRow(RecyclerView list, int position) {
        // Without a measure and layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition returns null for any row outside the 1920-pixel height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
