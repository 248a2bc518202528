package app.pinlock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Pager adapter holding a single page (the PIN entry pad) without the slider.
 */
public final class SinglePagerAdapter extends i1.a_2 {
    public final ArrayList<RelativeLayout> pages = new ArrayList<>();

    public SinglePagerAdapter(Context context) {
        pages.add(new PinEntryView(context));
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
