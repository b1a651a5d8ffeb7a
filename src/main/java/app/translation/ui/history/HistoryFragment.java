package app.translation.ui.history;

import androidx.fragment.app.Fragment;

/**
 * The fragment that ListActivity adds to its container and the navigation graph starts at; the
 * list itself belongs to the activity, so it has no view of its own.
 */
public class HistoryFragment extends Fragment {
}
