/*
 * Shows a random number from 0 to 100 and reveals its word, read from a bundled word list, with an
 * optional spoken version. onCreate binds the views, fills `words`, attaches the click listeners,
 * then decides adFree and starts speech only when ads are shown, loads a banner ad and checks the
 * rating prompt. Tapping the card draws a new number into randomNumber and hides the old
 * translation. The unlock and play buttons both look that number up through getWord, so they
 * always refer to the last number drawn.
 */
package com.velnevo.numbers;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.velnevo.numbers.sl.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import premium.AdFreeStatus;

import speech.WordSpeaker;

public class MainActivity extends AppCompatActivity {

    private int randomNumber;
    private TextView numberView;
    private TextView translationView;
    private String currentWord;
    private TextView clickableArea;
    private TextView cardBackground;
    private ImageButton unlockButton;
    private ImageView touchIcon;
    private Resources resources;

    // 1 when ads have been removed, 0 otherwise
    private int adFree;
    private AdView adView;
    private AdRequest adRequest;

    private ImageButton playButton;

    private ArrayList<String> words = new ArrayList<String>();

    /**
     * nextInt(101) yields 0 through 100 inclusive. The value is kept in randomNumber so the unlock
     * and play listeners later fetch the word for the same number that is on screen.
     */
    private void showRandomNumber() {
        Random rand = new Random();

        randomNumber = rand.nextInt(101);
        this.numberView.setText(String.valueOf(randomNumber));
    }

    private void loadWords() {
        words.clear();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(getAssets().open("wordlist.txt")));
            String line = null;
            while ((line = bf.readLine()) != null) {
                words.add(line);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        } finally {
            try {
                if (bf != null) {
                    bf.close();
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /**
     * A tap resets the card for a new round: it hides the hint icon and the previous answer, shows
     * the unlock button and draws a fresh number.
     */
    private void setupClickableArea() {
        this.clickableArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity.this.touchIcon.setVisibility(View.INVISIBLE);
                MainActivity.this.translationView.setVisibility(View.INVISIBLE);

                MainActivity.this.unlockButton.setVisibility(View.VISIBLE);

                if (MainActivity.this.adFree == 0) {
                    MainActivity.this.playButton.setVisibility(View.VISIBLE);
                }

                showRandomNumber();

                // The colorPrimary tint is applied with SRC_ATOP, so it recolours only the drawn
                // pixels of each button background and leaves transparent areas untouched.
                int tintColor =
                        MainActivity.this.resources.getColor(R.color.colorPrimary);

                if (MainActivity.this.adFree == 0) {
                    MainActivity.this.playButton.getBackground().setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
                }

                MainActivity.this.unlockButton.getBackground().setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            }
        });
    }

    private void setupPlayButton() {
        if (adFree == 0) {
            this.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recomputes the word from randomNumber at click time instead of reusing
                    // currentWord, which is only set after an unlock.
                    currentWord = getWord(randomNumber);

                    WordSpeaker.getInstance().speak(currentWord);
                }
            });
        }

    }

    private void setupUnlockButton() {
        this.unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.unlockButton.setVisibility(View.INVISIBLE);

                if (MainActivity.this.adFree == 0) {
                    MainActivity.this.playButton.setVisibility(View.VISIBLE);
                }

                // getWord guards the index, so a word list shorter than 101 lines gives the error
                // text instead of throwing.
                MainActivity.this.currentWord = getWord(randomNumber);
                MainActivity.this.translationView.setText(currentWord.toUpperCase());
                MainActivity.this.translationView.setVisibility(View.VISIBLE);
            }
        });
    }

    public String getWord(int number) {

        // For example, with a 50-line file and number 73, 73 >= 50 returns the error message.
        // Negative numbers never reach here, because nextInt only returns 0 or more.
        if (number >= this.words.size()) {
            return "There has been an error, please pray for an update";
        }

        return this.words.get(number);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /* views related to the main ui */
        this.numberView = this.findViewById(R.id.tv_number_view);
        this.translationView = this.findViewById(R.id.tv_translation);
        this.unlockButton = this.findViewById(R.id.b_unlock);
        this.touchIcon = this.findViewById(R.id.iv_touch_icon);
        this.clickableArea = this.findViewById(R.id.tv_clickable_area);
        this.cardBackground = this.findViewById(R.id.tv_card_background);
        this.playButton = findViewById(R.id.play_button);
        this.resources = this.getResources();

        loadWords();
        setupUnlockButton();
        setupClickableArea();
        // This runs before adFree is assigned below, while the field still holds its default 0, so
        // the play listener is attached in every case.
        setupPlayButton();
        // The play button stays hidden until the first tap on the card.
        this.playButton.setVisibility(View.INVISIBLE);

        if (AdFreeStatus.isAdFree(this)) {
            this.adFree = 1;
        } else {
            // The speaker is initialised only on this branch, and onDestroy shuts it down under
            // the same adFree == 0 test.
            WordSpeaker.init(this, this.getPackageName());

            this.adFree = 0;
        }

        /* ads code */
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        this.adView = findViewById(R.id.adView);
        // Blocking descendant focus keeps the ad's child views from taking keyboard or trackball
        // focus away from the card controls.
        this.adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        this.adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);

        /* rating prompt */
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(10)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int level) {
                        Log.d(MainActivity.class.getName(),
                                Integer.toString(level)
                        );
                    }
                }).monitor();
        // With the settings above (0 install days, 10 launches, remind interval 1), the dialog
        // appears only once those thresholds are met.
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the init in onCreate, so ad-free users never touch a speaker that was never
        // created.
        if (adFree == 0) {
            WordSpeaker.getInstance().shutdown();
        }
    }
}
