/*
 * A GridLayoutManager that, while attached to a RecyclerView, changes its span count so each
 * item's width stays close to the width one column would get across the full screen. Attaching
 * stores a weak reference to the view and recomputes the count. If the view has no width yet, a
 * one-shot global layout listener recomputes after layout. setSpanCount also records the chosen
 * count in a field, and each later recomputation starts from that count.
 */
package com.evrolia.projects.plans5;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

	/**
	 * Weak, so the manager does not keep the view alive, and cleared on detach so
	 * calculateSpanCount then returns its input unchanged.
	 */
	protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
	protected int spanCount;

	protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
		private RecyclerView recyclerView;

		public SpanCountUpdater(RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		@Override
		public final void onGlobalLayout() {

			// The listener is removed before it does any work, so it runs once per registration.
			// removeGlobalOnLayoutListener is the method name before API 16.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			} else {
				this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}

			((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(calculateSpanCount(spanCount));
		}
	}

	public ColumnGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	protected final int calculateSpanCount(int spanCount) {
		RecyclerView recyclerView = recyclerViewRef.get();
		if (recyclerView == null) {
			return spanCount;
		} else if (recyclerView.getWidth() == 0) {
			// Not laid out yet: recalculate once the width is known.
			recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
			return spanCount;
		} else {
			Context context = recyclerView.getContext();

			if (ResourceUtils.shouldScaleColumns(context)) {
				int availableSpace = recyclerView.getWidth();
				// Example: a 1080 screen with spanCount 4 gives size 270. With a view width of
				// 1000, 4 spans give 250 (diff 20) and 5 spans give 200 (diff 70), so the loop
				// returns 4 as soon as the difference grows.
				int size = ResourceUtils.getScreenWidth(context) / spanCount;
				int minDiff = Integer.MAX_VALUE;
				int lastDiff = Integer.MAX_VALUE;
				int spanSizeWithMinDiff = spanCount;

				// Pick the span count whose item width comes closest to the preferred item width.
				int i = 0;
				// Tries spanCount through spanCount + 8 and returns early once a difference
				// exceeds the one just before it.
				while (i < 9) {
					int childSpanCount = spanCount + i;
					int targetSize = availableSpace / childSpanCount;
					int diff = Math.abs(size - targetSize);

					if (diff < minDiff) {
						minDiff = diff;
						spanSizeWithMinDiff = childSpanCount;
					} else if (diff > lastDiff) {
						return spanSizeWithMinDiff;
					}

					lastDiff = diff;
					++i;
				}

				return spanSizeWithMinDiff;
			} else {
				return spanCount;
			}
		}
	}

	@Override
	public void onAttachedToWindow(RecyclerView view) {
		super.onAttachedToWindow(view);

		recyclerViewRef = new WeakReference<>(view);
		setSpanCount(calculateSpanCount(spanCount));
	}

	@Override
	public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
		super.onDetachedFromWindow(view, recycler);

		recyclerViewRef = new WeakReference<>(null);
	}

	@Override
	public void setSpanCount(int spanCount) {
		super.setSpanCount(spanCount);

		this.spanCount = spanCount;
	}

}
