package fensaro.xqsmanager.home;

import fensaro.xqsmanager.TitleActivity;

/**
 * In-park vehicle monitoring page: its title bar only.
 */
public class CurrentBus extends TitleActivity {
}
