/*
 * Robolectric tests drive MainActivity through its views, checking the card, the unlock step, word
 * lookup, speech, the ad-free flag, shutdown and the rating prompt. Each test calls start(), which
 * stores the built activity in a field that the small view helpers read from, so start must run
 * before any helper is used.
 */
package com.velnevo.numbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.velnevo.numbers.sl.R;

import hotchemi.android.rate.AppRate;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    /**
     * setup() takes the activity through create, start and resume, so its views are laid out and
     * clickable when this returns.
     */
    private MainActivity start() {
        return activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Throws NumberFormatException while the number view is still empty, so call it only after a
     * card tap.
     */
    private int shownNumber() {
        return Integer.parseInt(text(R.id.tv_number_view));
    }

    @Test
    public void startShowsTheCardWithTheTouchIconAndNoNumberYet() {
        start();
        assertEquals(View.VISIBLE, view(R.id.iv_touch_icon).getVisibility());
        // Joining both texts checks in one assertion that the number and the translation are each
        // empty.
        assertEquals("", text(R.id.tv_number_view) + text(R.id.tv_translation));
        assertEquals(View.INVISIBLE, view(R.id.play_button).getVisibility());
    }

    @Test
    public void tapOnTheCardShowsANewNumberAndHidesTheEarlierWord() {
        start();
        // Tap, unlock and tap again, so that the second tap has a revealed word to hide.
        view(R.id.tv_clickable_area).performClick();
        view(R.id.b_unlock).performClick();
        view(R.id.tv_clickable_area).performClick();
        assertTrue(shownNumber() >= 0 && shownNumber() <= 100);
        assertEquals(View.INVISIBLE, view(R.id.iv_touch_icon).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.tv_translation).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.b_unlock).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.play_button).getVisibility());
    }

    @Test
    public void unlockRevealsTheWordListLineOfTheNumberInCapitals() throws Exception {
        start();
        view(R.id.tv_clickable_area).performClick();
        view(R.id.b_unlock).performClick();
        // Reads the asset straight from the source tree, so the test must run with the module
        // directory as working directory. The number is a zero-based line index, so 21 reads the
        // 22nd line.
        String line = Files.readAllLines(Paths.get("src/main/assets/wordlist.txt")).get(shownNumber());
        assertEquals(line.toUpperCase(), text(R.id.tv_translation));
        assertEquals(View.VISIBLE, view(R.id.tv_translation).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.b_unlock).getVisibility());
    }

    @Test
    public void getWordReadsTheLineOfTheNumberAndReportsOneOutsideTheList() {
        start();
        assertEquals("ENAINDVAJSET", activity.getWord(21).toUpperCase());
        // 101 returns the fallback message instead of throwing, which shows the lookup treats it
        // as outside the list.
        assertEquals("There has been an error, please pray for an update", activity.getWord(101));
    }

    @Test
    public void playSpeaksTheWordInSlovenian() {
        start();
        view(R.id.tv_clickable_area).performClick();
        view(R.id.play_button).performClick();
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Calling onInit with SUCCESS by hand makes the speaker set its locale, which
        // getCurrentLanguage then reports.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(activity.getWord(shownNumber()), speech.getLastSpokenText());
        assertEquals("sl", speech.getCurrentLanguage().getLanguage());
    }

    @Test
    public void adFreeMakesNoSpeakerAndKeepsPlayHidden() {
        // commit writes synchronously, so the flag is already stored before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("premium", 0)
                .edit().putBoolean("ad_free", true).commit();
        start();
        view(R.id.tv_clickable_area).performClick();
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(View.INVISIBLE, view(R.id.play_button).getVisibility());
    }

    @Test
    public void closingShutsTheSpeakerDown() {
        // Destroying the activity is expected to shut down the engine the speaker created.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void ratingPromptShowsAtTheTenthLaunch() {
        // Clearing the stored settings makes this test count launches from zero, so launches one
        // to nine show no dialog and the tenth does.
        AppRate.with(RuntimeEnvironment.getApplication()).clearSettingsParam();
        for (int launch = 1; launch < 10; launch++) {
            start();
            assertNull(ShadowDialog.getLatestDialog());
        }
        start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
