package c3;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for a Google Play services internal read by d3.d0_2 / d3.a0_2: no Play services here.
 * Shrunk name of an API exception: p = its status.
 */
public class b_2 extends Exception {
    public final Status p;

    public b_2(Status status) {
        this.p = status;
    }
}
