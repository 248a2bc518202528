package app.pinlock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velnelia.pistollockscreen.PinLockScreenActivity.PagerListener;

import java.util.ArrayList;

/**
 * Pager adapter holding two pages: the PIN entry pad and the slider.
 */
public final class PinPagerAdapter extends i1.a_2 {
    public final SliderView slider;
    public final ArrayList<RelativeLayout> pages;

    public PinPagerAdapter(Context context, PagerListener listener) {
        slider = new SliderView(context);
        pages = new ArrayList<>();
        pages.add(new PinEntryView(context, listener));
        pages.add(slider);
    }

    // Removes a page from the pager.
    @Override
    public void a(ViewGroup container, Object object) {
        container.removeView((RelativeLayout) object);
    }

    // Number of pages.
    @Override
    public int b() {
        return pages.size();
    }

    // Adds the page at the given position to the pager.
    @Override
    public View c(ViewGroup container, int position) {
        RelativeLayout child = pages.get(position);
        container.addView(child);
        return child;
    }

    // Whether the view is the given page.
    @Override
    public boolean d(View view, Object object) {
        return view == object;
    }
}
