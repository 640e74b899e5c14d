/*
 * Stand-in for Fragmentation's SupportActivity (me.yokeyword:fragmentationx, not served): the
 * base of every screen. The app uses no member of its own, only the AppCompatActivity it extends.
 */
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Empty here, unlike Fragmentation's SupportActivity, which holds a delegate for its fragment
 * stack (loadRootFragment, start, pop) and back handling.
 */
public class SupportActivity extends AppCompatActivity {
}
