/*
 * Holds one boolean navigation argument, clearTarget, read from a Bundle into a map, with equals,
 * hashCode and toString based on that value.
 */
package app.renvarel;

import android.os.Bundle;

import java.util.HashMap;

public class RenvaRelFragmentArgs {
    public final HashMap arguments = new HashMap();

    public static RenvaRelFragmentArgs fromBundle(Bundle bundle) {
        boolean clearTarget;
        RenvaRelFragmentArgs renvaRelFragmentArgs = new RenvaRelFragmentArgs();
        // The class loader is set before any read, because reading from a Bundle may unparcel its
        // contents.
        bundle.setClassLoader(RenvaRelFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("clearTarget")) {
            clearTarget = bundle.getBoolean("clearTarget");
        } else {
            // A missing key defaults to false, so after fromBundle the map always holds
            // clearTarget.
            clearTarget = false;
        }
        Boolean value = Boolean.valueOf(clearTarget);
        renvaRelFragmentArgs.arguments.put("clearTarget", value);
        return renvaRelFragmentArgs;
    }

    public boolean getClearTarget() {
        // Unboxes the stored value; an instance not filled by fromBundle has no entry, and this
        // call then throws NullPointerException.
        return ((Boolean) this.arguments.get("clearTarget")).booleanValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && RenvaRelFragmentArgs.class == obj.getClass()) {
            RenvaRelFragmentArgs renvaRelFragmentArgs = (RenvaRelFragmentArgs) obj;
            return this.arguments.containsKey("clearTarget") == renvaRelFragmentArgs.arguments.containsKey("clearTarget") && getClearTarget() == renvaRelFragmentArgs.getClearTarget();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Gives 31 for false and 32 for true, which agrees with equals on the one stored value.
        return 31 + (getClearTarget() ? 1 : 0);
    }

    @Override
    public String toString() {
        return "RenvaRelFArgs{clearTarget=" + getClearTarget() + "}";
    }
}
