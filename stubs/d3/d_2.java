package d3;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a Google Play services internal read by d3.d0_2 / d3.a0_2: no Play services here.
 * Shrunk name of the API manager: y = the API infos by key, C = its handler, a() = whether
 * telemetry is enabled: false here unless a caller sets enabled.
 */
public final class d_2 {
    public final Map<a_2<?>, w_2<?>> y = new ConcurrentHashMap<>();
    public final Handler C;
    public boolean enabled;

    public d_2(Handler handler) {
        this.C = handler;
    }

    public final boolean a() {
        return enabled;
    }
}
