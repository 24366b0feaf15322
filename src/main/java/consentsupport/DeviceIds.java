package consentsupport;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Gives this device's id: made on first use and kept in the app's preferences for the install. */
public final class DeviceIds {

  public static String forContext(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    String id = prefs.getString("deviceId", null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      prefs.edit().putString("deviceId", id).apply();
    }
    return id;
  }
}
