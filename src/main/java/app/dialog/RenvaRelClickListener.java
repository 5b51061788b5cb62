package app.dialog;

import android.view.View;

public final class RenvaRelClickListener implements View.OnClickListener {

    public final int kind;

    /**
     * Shared instances; both kinds reach a branch that returns at once, so kind changes nothing
     * and any instance behaves the same.
     */
    public static final RenvaRelClickListener PRIMARY = new RenvaRelClickListener( 0 );
    public static final RenvaRelClickListener SECONDARY = new RenvaRelClickListener( 1 );

    public RenvaRelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Intentionally empty click handler.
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
