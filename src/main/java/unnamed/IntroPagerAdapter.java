/*
 * Supplies the intro ViewPager with one inflated slide for each layout id in the activity's
 * slideLayouts array. Each page's key object is its own root view, which is why isViewFromObject
 * compares by identity and destroyItem casts the object back to a View to remove it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.talvelor.activites.IntroActivity;

/**
 * The intro's slides, one page for each of activity.slideLayouts.
 */
public final class IntroPagerAdapter extends PagerAdapter {
    public final IntroActivity activity;
    public final byte mode;

    public IntroPagerAdapter(IntroActivity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return activity.slideLayouts.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating with attachToRoot false applies the container's layout params without adding
        // the slide, so the next line must add it explicitly.
        View slide = LayoutInflater.from(activity).inflate(activity.slideLayouts[position], container, false);
        container.addView(slide);
        return slide;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
