/*
 * Supplies the onboarding ViewPager with a permissions page followed by one preview page for each
 * entry in activity.pages. Preview pages are registered in the activity's previews and pageViews
 * maps by pager position and get their step listener before setupPage drives their walkthrough.
 * The permissions page gets three permission rows and an immediate refresh of their state.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.roshan.apps.dynamic.notch.R;
import com.talvelor.activites.OnboardingActivity;
import com.talvelor.views.PhonePreviewView;

/**
 * The tour's pages: the permissions page, then a preview page for each OnboardingPage.
 */
public final class OnboardingPagerAdapter extends PagerAdapter {
    public final OnboardingActivity activity;
    public final byte mode;

    public OnboardingPagerAdapter(OnboardingActivity activity, byte mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // The extra page beyond pages.size() is the permissions page.
        return activity.pages.size() + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View page;
        // Every position other than DEFAULT_PAGE reads pages at position - 1, so the preview list
        // is indexed one behind the pager.
        if (position == OnboardingActivity.DEFAULT_PAGE) {
            page = inflater.inflate(R.layout.onboarding_permissions, container, false);
            container.addView(page);
            LinearLayout rows = page.findViewById(R.id.intro_perm_list);
            activity.addPermissionRow(rows, PermissionType.ACCESSIBILITY, R.drawable.ic_perm_accessibility,
                    R.string.intro_perm_accessibility, R.string.intro_perm_accessibility_desc);
            activity.addPermissionRow(rows, PermissionType.NOTIFICATION_ACCESS, R.drawable.ic_perm_notification_access,
                    R.string.intro_perm_notification_access, R.string.intro_perm_notification_access_desc);
            activity.addPermissionRow(rows, PermissionType.POST_NOTIFICATIONS, R.drawable.ic_perm_post_notifications,
                    R.string.intro_perm_post_notifications, R.string.intro_perm_post_notifications_desc);
            // Refreshing right after the rows are added shows permissions that are already granted
            // as soon as the page first appears.
            activity.refreshPermissionRows();
        } else {
            page = inflater.inflate(R.layout.onboarding_preview_page, container, false);
            container.addView(page);
            ((TextView) page.findViewById(R.id.intro_page_title)).setText(activity.pages.get(position - 1).title);
            ((TextView) page.findViewById(R.id.intro_page_subtitle)).setText(activity.pages.get(position - 1).subtitle);
            PhonePreviewView preview = page.findViewById(R.id.intro_preview);
            // Both maps are keyed by pager position and are overwritten when a page is created
            // again; destroyItem does not remove these entries.
            activity.previews.put(position, preview);
            activity.pageViews.put(position, page);
            preview.setStepListener(new TaggedCallback(page.findViewById(R.id.intro_caption)));
            // setupPage runs only after the preview is stored and its listener is set, so it can
            // look both up by this position.
            activity.setupPage(position);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed from the container; the activity's maps still hold the old page
        // and preview.
        container.removeView((View) object);
    }
}
