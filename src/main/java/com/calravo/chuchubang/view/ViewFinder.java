package com.calravo.chuchubang.view;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * Utility class to find the their owned views within a view tree
 * 
 */
@SuppressWarnings("unchecked")
public class ViewFinder {
	private final ViewFinder.Finder finder;

	/**
	 * constructor, using a view as the root to find views
	 * @param view
	 */
	public ViewFinder(final View view) {
		finder = new ViewFinderByView(view);
	}

	/**
	 * constructor, using a window as the root to find views
	 */
	public ViewFinder(final Window window) {
		finder = new ViewFinderByWindow(window);
	}

	/**
	 * constructor, using an activity as the root to find views
	 * @see ViewFinder#ViewFinder(Window)
	 */
	public ViewFinder(final Activity activity) {
		// The activity's window is the search root.
		this(activity.getWindow());
	}

	/**
	 * find the view with the specified id
	 * 
	 * @param id
	 *            the id of the view
	 * @param <V>
	 *            the generic type
	 * @return the view you got, null if none
	 */
	public <V extends View> V findView(final int id) {
		// The cast is unchecked. A wrong V shows up as a ClassCastException where the caller uses
		// the result, not here. Returns null when no view has this id.
		return (V) finder.find(id);
	}

	/**
	 * an interface to help to find the view
	 *
	 */
	private interface Finder {
		/**
		 * find a view
		 * @param id id of the view
		 * @return the View you got, null if none
		 */
		View find(int id);
	}

	/**
	 * a simple implementation of Finder
	 *
	 */
	private static class ViewFinderByView implements Finder {
		private final View view;

		ViewFinderByView(final View view) {
			this.view = view;
		}

		@Override
		public View find(final int id) {
			return view.findViewById(id);
		}
	}

	/**
	 * another implementation of Finder
	 *
	 */
	private static class ViewFinderByWindow implements Finder {
		private final Window window;

		ViewFinderByWindow(final Window window) {
			this.window = window;
		}

		@Override
		public View find(final int id) {
			return window.findViewById(id);
		}
	}
}
