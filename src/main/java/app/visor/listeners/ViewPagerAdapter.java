package app.visor.listeners;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import pelmeria.RalraBex.Visor.GVisor_Activity;

/** Pages the viewer's files, one HorizontalImageFragment each; the page shown becomes the viewer's selection. */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    public final GVisor_Activity visor;
    public int shownPos = -1;

    public ViewPagerAdapter(GVisor_Activity visor, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.visor = visor;
    }

    @Override
    public int getCount() {
        return visor.fileList.count;
    }

    @Override
    public Fragment getItem(int position) {
        HorizontalImageFragment page = new HorizontalImageFragment();
        page.imageSource = GVisor_Activity.getCoverIcon(visor, position);
        return page;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Only a page change moves the selection: a layout of the same page keeps the next audio file playNext chose.
        if (position != shownPos) visor.changeSelected(shownPos = position);
    }
}
