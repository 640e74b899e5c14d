/*
 * Stand-in for Fragmentation's SupportFragment (me.yokeyword:fragmentationx, not served): the
 * base of every tab fragment. The app uses no member of its own, only the androidx Fragment it
 * extends.
 */
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

/**
 * Empty here, unlike Fragmentation's SupportFragment, which adds start, pop and lazy-init
 * callbacks such as onLazyInitView.
 */
public class SupportFragment extends Fragment {
}
