package fensaro.xqsmanager;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActiivtyTest {

    @Test
    public void homePageShowsItsThreeStatisticPages() {
        HomeActiivty activity = Robolectric.buildActivity(HomeActiivty.class).setup().get();

        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        assertEquals(activity.getString(R.string.home), title.getText().toString());
        ViewPager pages = (ViewPager) activity.findViewById(R.id.viewpager_home);
        assertEquals(3, pages.getAdapter().getCount());
    }
}
