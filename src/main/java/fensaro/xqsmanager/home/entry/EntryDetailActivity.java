package fensaro.xqsmanager.home.entry;

import fensaro.xqsmanager.TitleActivity;

/**
 * Entry detail page, opened from the visitor page: its title bar only.
 */
public class EntryDetailActivity extends TitleActivity {
}
