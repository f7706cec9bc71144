/*
 * Turns each true posted to an observed Boolean LiveData into a requestConsent(1) call on the
 * MainActivity given at construction.
 */
package app.openfile;

import androidx.lifecycle.Observer;

import com.torlaria.xmljsoneditor.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BannerRequestObserver implements Observer {
    public final MainActivity activity;

    public BannerRequestObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Reacts only to true and requests consent with mode 1; false is ignored.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        MainActivity mainActivity = this.activity;
        // A posted value that is not a Boolean makes this cast throw ClassCastException.
        Boolean bool = (Boolean) obj;
        // Fails at once if the observer was built with a null activity, before any consent request
        // is made.
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // A null value from the LiveData fails this check.
        Intrinsics.checkNotNullExpressionValue(bool, "t");
        if (bool.booleanValue()) {
            mainActivity.requestConsent(1);
        }
    }
}
