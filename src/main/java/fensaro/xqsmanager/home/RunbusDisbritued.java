package fensaro.xqsmanager.home;

/**
 * Report page (menu index 5): its title bar only.
 */
public class RunbusDisbritued extends ReportActivity {
}
