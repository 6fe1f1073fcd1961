package com.velnevo.numbers;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.velnevo.numbers.sl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    private MainActivity start() {
        return activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void startShowsTheCardWithTheTouchIconAndNoNumberYet() {
        start();
        assertEquals(View.VISIBLE, view(R.id.iv_touch_icon).getVisibility());
        assertEquals("", text(R.id.tv_number_view) + text(R.id.tv_translation));
        assertEquals(View.INVISIBLE, view(R.id.play_button).getVisibility());
    }
}
