package android.support.v4.g;

import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 * Stand-in for the support library's pager adapter under its shrunk name: maps PagerAdapter of
 * com.google.android:support-v4:r7 onto the shrunk a(...) methods.
 */
public abstract class p extends PagerAdapter {

	/** The page count. */
	public abstract int a();

	/** Makes the page at a position. */
	public abstract Object a(View container, int position);

	/** Whether a view is the given page. */
	public abstract boolean a(View view, Object object);

	/** Removes the page at a position. */
	public abstract void a(View container, int position, Object object);

	@Override
	public int getCount() {
		return a();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		return a(container, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return a(view, object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		a(container, position, object);
	}
}
