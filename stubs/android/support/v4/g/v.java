package android.support.v4.g;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * Stand-in for the support library's pager under its shrunk name; the paging is done by
 * ViewPager of com.google.android:support-v4:r7.
 */
public class v extends ViewPager {

	/** The page change listener: a(int, float, int) scrolled, a(int) selected, b(int) state. */
	public interface f {
		void a(int position, float positionOffset, int positionOffsetPixels);

		void a(int position);

		void b(int state);
	}

	public v(Context context) {
		super(context);
	}

	/** Moves to a page. */
	public void a(int item, boolean smoothScroll) {
		setCurrentItem(item, smoothScroll);
	}

	public void setOnPageChangeListener(final f listener) {
		super.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				listener.a(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				listener.a(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				listener.b(state);
			}
		});
	}
}
