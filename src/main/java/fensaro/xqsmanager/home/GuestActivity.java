package fensaro.xqsmanager.home;

/**
 * Report page (menu index 0): its title bar only.
 */
public class GuestActivity extends ReportActivity {
}
