/*
 * Click listener that swallows taps: PRIMARY (kind 0), SECONDARY (kind 1) and any other kind all
 * return at once, so attaching one replaces a view's earlier click behaviour with nothing.
 */
package app.dialog;

import android.view.View;

public final class RenvaRelTapListener implements View.OnClickListener {

    public final int kind;

    public static final RenvaRelTapListener PRIMARY = new RenvaRelTapListener( 0 );
    public static final RenvaRelTapListener SECONDARY = new RenvaRelTapListener( 1 );


    public RenvaRelTapListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Intentionally empty click handler, used to disable clicks on a column header.
        switch (kind) {
            case 0: {
                return;
            }
            default: {
                return;
            }
        }
    }
}
