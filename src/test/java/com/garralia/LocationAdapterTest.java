/*
 * Builds a LocationAdapter over two LocationItems. The adapter sits in a RecyclerView laid out at
 * 1080×1920 on a bare Activity. The tests check the row titles, that the two flags load and differ
 * in colour, and that clicking a row's item view passes its item and position to the listener.
 * showList takes that listener, which is null in the first test.
 */
package com.garralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garralia.adp.LocationAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bootstrap.LocationItem;

@RunWith(RobolectricTestRunner.class)
public class LocationAdapterTest {

    /**
     * The first item's first argument, " DE", has a leading space and upper case, unlike the plain
     * "us". The flag test needs a loaded image for both.
     */
    private final List<LocationItem> locations = Arrays.asList(new LocationItem(" DE", "Germany"), new LocationItem("us", "United States"));

    private RecyclerView showList(LocationAdapter.onItemSelected listener) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationAdapter adapter = new LocationAdapter(activity, locations);
        adapter.setOnItemSelectedListener(listener);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Measuring and laying out by hand makes the RecyclerView bind its rows without a window,
        // so getChildAt(0) and getChildAt(1) exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The colour of a row's flag, once Glide has loaded it on its own threads. */
    private int flagColour(RecyclerView list, int row) throws InterruptedException {
        ImageView flag = list.getChildAt(row).findViewById(R.id.imgFlag);
        // Waits up to 250 × 20 ms, 5 s of real time, idling the main looper each round so Glide's
        // result can be delivered. If no drawable arrives, the cast and getBitmap on null fail the
        // test.
        for (int i = 0; i < 250 && flag.getDrawable() == null; i++) {
            Thread.sleep(20);
            TestHost.idle();
        }
        // One pixel near the corner stands for the flag's colour, so the two rows only need to
        // differ at (1, 1).
        return ((BitmapDrawable) flag.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void showsOneRowPerLocationWithItsNameAndItsCountrysFlag() throws InterruptedException {
        RecyclerView list = showList(null);

        assertEquals(2, list.getChildCount());
        assertEquals("Germany", ((TextView) list.getChildAt(0).findViewById(R.id.lblTitle)).getText().toString());
        assertEquals("United States", ((TextView) list.getChildAt(1).findViewById(R.id.lblTitle)).getText().toString());
        assertNotEquals(flagColour(list, 0), flagColour(list, 1));
    }

    @Test
    public void aTappedRowReachesTheListenerWithItsItemAndPosition() {
        List<String> chosen = new ArrayList<>();
        RecyclerView list = showList((item, position) -> chosen.add(item.getName() + "@" + position));

        // Only the second row is clicked, so the list must hold exactly one entry, at position 1.
        list.getChildAt(1).findViewById(R.id.relItem).performClick();
        assertEquals(Arrays.asList("United States@1"), chosen);
    }
}
