package fensaro.xqsmanager.home;

import fensaro.xqsmanager.TitleActivity;

/**
 * Sightseeing-bus monitoring page: its title bar only.
 */
public class ShowTourBus extends TitleActivity {
}
