package fensaro.xqsmanager.home.entry;

import fensaro.xqsmanager.TitleActivity;

/**
 * Entries page, opened from the visitor page: its title bar only.
 */
public class EntryActivity extends TitleActivity {
}
