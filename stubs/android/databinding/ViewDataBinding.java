/*
 * Stand-in for the data binding library's ViewDataBinding, which no registry serves: the base of
 * a generated binding, holding the root view of its layout.
 */
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {
	private final View root;

	/**
	 * Takes only the root, unlike the library's constructor, which also takes a binding component
	 * and a field count.
	 */
	protected ViewDataBinding(View root) {
		this.root = root;
	}

	public View getRoot() {
		return root;
	}
}
