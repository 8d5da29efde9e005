package preference;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtils {

    /**
     * The app's default preferences: file "<package>_preferences", private to the app.
     */
    public static SharedPreferences getDefaultPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
