package fensaro.xqsmanager.home;

import fensaro.xqsmanager.TitleActivity;

/**
 * Visitor heat-map page: its title bar only.
 */
public class PassengerFlowHeatMap extends TitleActivity {
}
