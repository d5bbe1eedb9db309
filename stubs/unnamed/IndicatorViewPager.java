// Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator): IndicatorViewPager under its own
// name and member names; the obfuscated stand-in com.shizhefei.view.indicator.c does the work.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.c;

public class IndicatorViewPager extends c {

    public interface IndicatorAdapter extends c.d {
        void notifyDataSetChanged();
    }

    public abstract static class IndicatorAdapterBase extends c.e implements IndicatorAdapter {

        public abstract int getCount();

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public int getItemPosition(Object object) {
            return super.g(object);
        }

        @Override
        public void notifyDataSetChanged() {
            getIndicatorAdapter().notifyDataSetChanged();
        }

        @Override
        public int c() {
            return getCount();
        }

        @Override
        public View k(int position, View convertView, ViewGroup container) {
            return getViewForPage(position, convertView, container);
        }

        @Override
        public View l(int position, View convertView, ViewGroup container) {
            return getViewForTab(position, convertView, container);
        }

        @Override
        public int g(Object object) {
            return getItemPosition(object);
        }
    }

    public abstract static class SimpleIndicatorAdapter extends IndicatorAdapterBase {
    }

    private final ViewPager viewPager;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        super(indicator, viewPager);
        this.viewPager = viewPager;
    }

    public void setAdapter(IndicatorAdapter adapter) {
        k(adapter);
    }

    public void setPageOffscreenLimit(int limit, boolean needRefresh) {
        l(limit, needRefresh);
    }

    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
    }

    public int getCurrentItem() {
        return c();
    }

    public void refreshIndicator() {
        j();
    }
}
