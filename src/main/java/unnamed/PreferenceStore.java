package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

// 偏好管理
public class PreferenceStore {
    public static SharedPreferences preferences;

    // 获取偏好
    public static synchronized SharedPreferences getPreferences(Context context) {
        // Synchronized, so concurrent first calls still create just one cached instance.
        if (preferences == null) {
            // Device-protected storage (API 24 and up) can be read before the user's first unlock
            // after boot.
            preferences = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.createDeviceProtectedStorageContext() : context).getSharedPreferences("aegis", Context.MODE_PRIVATE);
        }
        return preferences;
    }
}
