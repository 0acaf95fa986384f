package fensaro.xqsmanager.Chart;

import fensaro.xqsmanager.home.ReportActivity;

/**
 * Report page (menu index 4): its title bar only.
 */
public class LookTouristFromWhereInfo extends ReportActivity {
}
