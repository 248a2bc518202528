package app.pinlock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter holding a single page (the PIN entry pad) without the slider.
 */
public final class SinglePagerAdapter extends PagerAdapter {
    /**
     * A single page, created once and reused across instantiateItem calls.
     */
    public final ArrayList<RelativeLayout> pages = new ArrayList<>();

    public SinglePagerAdapter(Context context) {
        // Built without a host, so this page cannot report an unlock. Only PinPagerAdapter
        // supplies one.
        pages.add(new PinEntryView(context));
    }

    // Removes a page from the pager.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the page lets instantiateItem add the same instance again.
        container.removeView((RelativeLayout) object);
    }

    // Number of pages.
    @Override
    public int getCount() {
        return pages.size();
    }

    // Adds the page at the given position to the pager.
    @Override
    public View instantiateItem(ViewGroup container, int position) {
        RelativeLayout child = pages.get(position);
        container.addView(child);
        // The page itself is the key object, compared by identity.
        return child;
    }

    // Whether the view is the given page.
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
