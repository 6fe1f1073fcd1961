/*
 * Wraps one shared text-to-speech engine: init builds the speaker and getInstance returns it, so
 * getInstance gives null until init has run, and each later init replaces the held speaker. The
 * language is applied only when the engine reports SUCCESS to onInit.
 */
package speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/** Speaks the words in the language named by the last part of the app's package name. */
public class WordSpeaker implements TextToSpeech.OnInitListener {

    private static WordSpeaker instance;
    private final Locale locale;
    private final TextToSpeech textToSpeech;

    private WordSpeaker(Context context, String packageName) {
        // Takes the text after the last dot, so "com.velnevo.numbers.sl" gives the language code
        // "sl"; a name with no dot is used whole, because lastIndexOf returns -1 and the substring
        // starts at 0.
        this.locale = new Locale(packageName.substring(packageName.lastIndexOf('.') + 1));
        this.textToSpeech = new TextToSpeech(context, this);
    }

    public static void init(Context context, String packageName) {
        instance = new WordSpeaker(context, packageName);
    }

    public static WordSpeaker getInstance() {
        return instance;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            this.textToSpeech.setLanguage(this.locale);
        }
    }

    public void speak(String word) {
        this.textToSpeech.speak(word, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    public void shutdown() {
        this.textToSpeech.shutdown();
    }
}
