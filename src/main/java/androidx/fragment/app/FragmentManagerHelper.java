package androidx.fragment.app;

import java.util.List;

/**
 * Lives in FragmentManager's package to reach its package-private list of active fragments, which
 * also holds fragments that are not added (such as those on the back stack). Entries may be null.
 */
public final class FragmentManagerHelper {

    private FragmentManagerHelper() {
    }

    public static List<Fragment> supportActive(FragmentManager fragmentManager) {
        return fragmentManager.getActiveFragments();
    }
}
