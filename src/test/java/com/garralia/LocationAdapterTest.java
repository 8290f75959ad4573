package com.garralia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garralia.adp.LocationAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.bootstrap.LocationItem;

@RunWith(RobolectricTestRunner.class)
public class LocationAdapterTest {

    @Test
    public void showsOneRowPerLocationWithItsName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new LocationAdapter(activity, Arrays.asList(new LocationItem(" DE", "Germany"), new LocationItem("us", "United States"))));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getChildCount());
        assertEquals("Germany", ((TextView) list.getChildAt(0).findViewById(R.id.lblTitle)).getText().toString());
        assertEquals("United States", ((TextView) list.getChildAt(1).findViewById(R.id.lblTitle)).getText().toString());
    }
}
