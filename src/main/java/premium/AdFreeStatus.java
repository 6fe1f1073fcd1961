package premium;

import android.content.Context;

/**
 * The ad-free purchase state. There is no purchase flow yet, so nothing in the app sets the stored
 * flag and the app runs unpaid.
 */
public class AdFreeStatus {
    /**
     * A missing preferences file or key reads as false, so the app counts as unpaid.
     */
    public static boolean isAdFree(Context context) {
        return context.getSharedPreferences("premium", Context.MODE_PRIVATE).getBoolean("ad_free", false);
    }
}
