/*
 * Action bar that drives a Toolbar through a ToolbarWidget wrapper and routes menu work to the
 * window callback. The constructor wraps the given callback so the options panel gets a
 * placeholder view and the first successful prepare tells the wrapper the menu is ready, and it
 * sends toolbar item clicks to onMenuItemSelected. getMenu installs the menu callbacks on first
 * use, before returning the wrapper's menu. menuInvalidator rebuilds that menu from the window
 * callback and is posted for the next animation frame by showOverflowMenu. Menu visibility changes
 * reach the listeners only when the state flips.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

import java.util.ArrayList;

/**
 * A ToolbarActionBar is an action bar that sits in a Toolbar widget.
 */
public class ToolbarActionBar extends ActionBar {
	public ToolbarWidget toolbarWrapper;
	public Window.Callback windowCallback;
	public boolean menuCreated;
	public ArrayList<OnMenuVisibilityListener> menuVisibilityListeners = new ArrayList<>();
	/**
	 * Set on the first successful prepare and not reset in this class.
	 */
	public boolean menuVisible;
	/**
	 * Last visibility sent to the listeners, compared against to drop repeats.
	 */
	public boolean menuShowing;

	public final Runnable menuInvalidator = new Runnable() {
		@Override
		public void run() {
			// Goes through getMenu, so the menu callbacks are installed if this is the first
			// access.
			final Menu menu = getMenu();
			final MenuBuilder menuBuilder = menu instanceof MenuBuilder
					? (MenuBuilder) menu : null;
			if (menuBuilder != null) {
				// Item-change dispatch is paused while the menu is cleared and refilled; the
				// finally block resumes it even if a callback throws.
				menuBuilder.stopDispatchingItemsChanged();
			}

			try {
				menu.clear();
				// If creation returns false, prepare is not called; if either step returns false,
				// the menu is cleared again so no half-built menu is left.
				if (!windowCallback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) ||
						!windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
					menu.clear();
				}
			} finally {
				if (menuBuilder != null) {
					menuBuilder.startDispatchingItemsChanged();
				}
			}
		}
	};

	public ToolbarActionBar(Toolbar toolbar, CharSequence title, Window.Callback callback) {
		Toolbar.OnMenuItemClickListener listener = new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Read at click time; the constructor has set windowCallback by then.
				return windowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
			}
		};
		this.toolbarWrapper = new ToolbarWidgetWrapper(toolbar, false);
		this.windowCallback = new ToolbarCallbackWrapper(callback);
		toolbarWrapper.setWindowCallback(windowCallback);
		toolbar.setOnMenuItemClickListener(listener);
		toolbarWrapper.setWindowTitle(title);
	}

	@Override
	public void setUserNavigationEnabled(boolean enabled) {

	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {

	}

	@Override
	public boolean hasExpandedActionView() {
		return toolbarWrapper.hasExpandedActionView();
	}

	@Override
	public boolean collapseActionView() {
		// Returns false when no action view can be collapsed.
		if (toolbarWrapper.canCollapse()) {
			toolbarWrapper.collapseActionView();
			return true;
		}
		return false;
	}

	@Override
	public void dispatchMenuVisibilityChanged(boolean isVisible) {
		// For example, true followed by true notifies the listeners once.
		if (isVisible == menuShowing) {
			return;
		}
		menuShowing = isVisible;

		// The count is fixed before the loop, so listeners added during dispatch are not called in
		// this pass.
		final int count = menuVisibilityListeners.size();
		for (int i = 0; i < count; i++) {
			menuVisibilityListeners.get(i).onMenuVisibilityChanged(isVisible);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	@Override
	public int getDisplayOptions() {
		return toolbarWrapper.getDisplayOptions();
	}

	@Override
	public Context getThemedContext() {
		return toolbarWrapper.getContext();
	}

	@Override
	public boolean showOverflowMenu() {
		// Removing before posting leaves at most one pending rebuild, so several calls within one
		// frame rebuild the menu once; the result is always true.
		toolbarWrapper.getToolbarView().removeCallbacks(menuInvalidator);
		toolbarWrapper.getToolbarView().postOnAnimation(menuInvalidator);

		return true;
	}

	@Override
	public void cancelMenuInvalidation() {
		toolbarWrapper.getToolbarView().removeCallbacks(menuInvalidator);
	}

	@Override
	public boolean onKeyShortcut(int keyCode, KeyEvent event) {
		final Menu menu = getMenu();
		if (menu != null) {
			// A null event falls back to the virtual keyboard map, and a numeric keyboard switches
			// qwerty mode off so shortcuts match numeric keys.
			final KeyCharacterMap kmap = KeyCharacterMap.load(
					event != null ? event.getDeviceId() : KeyCharacterMap.VIRTUAL_KEYBOARD);

			menu.setQwertyMode(kmap.getKeyboardType() !=
					KeyCharacterMap.NUMERIC);

			final boolean result = menu.performShortcut(keyCode, event, 0);
			return result;
		}

		return false;
	}

	@Override
	public boolean onKeyUpEvent(KeyEvent event) {
		// Popups close only on ACTION_UP, but true is returned for every event.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			toolbarWrapper.dismissPopupMenus();
		}
		return true;
	}

	@Override
	public boolean dismissPopups() {
		return toolbarWrapper.dismissPopupMenus();
	}

	@Override
	public void setHomeAsUp(boolean showHomeAsUp) {
		// Toggles only display option bit 4, keeping the other bits
		final int options = showHomeAsUp ? 4 : 0;
		final int current = toolbarWrapper.getDisplayOptions();
		// For example, current options 13 (8+4+1) with false gives 9, and current 9 with true
		// gives 13.
		toolbarWrapper.setDisplayOptions((options & 4) | (current & ~4));
	}

	@Override
	public void setWindowTitle(CharSequence title) {
		toolbarWrapper.setWindowTitle(title);
	}

	public final Menu getMenu() {
		// menuCreated keeps the callbacks from being installed more than once.
		if (!menuCreated) {
			toolbarWrapper.setMenuCallbacks(new PanelMenuCallback(), new MenuBuilderCallback());
			menuCreated = true;
		}
		return toolbarWrapper.getMenu();
	}

	public final class MenuBuilderCallback implements MenuBuilder.Callback {
		@Override
		public boolean onMenuItemSelected(MenuBuilder builder, MenuItem item) {
			// Reports every item as unhandled at this level.
			return false;
		}

		@Override
		public void onMenuModeChange(MenuBuilder menu) {
			if (windowCallback != null) {
				// With the overflow menu showing this reports the panel closed; otherwise it
				// reports it opened only when prepare succeeds.
				if (toolbarWrapper.isOverflowMenuShowing()) {
					windowCallback.onPanelClosed(108, menu);
				} else if (windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
					windowCallback.onMenuOpened(108, menu);
				}
			}
		}
	}

	public final class PanelMenuCallback implements MenuPresenter.Callback {
		public boolean isClosing;

		@Override
		public boolean onOpenSubMenu(MenuBuilder subMenu) {
			if (windowCallback != null) {
				windowCallback.onMenuOpened(108, subMenu);
				return true;
			}
			return false;
		}

		@Override
		public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
			// Calls that arrive while a close is in progress return at once, so each close reaches
			// onPanelClosed once.
			if (isClosing) {
				return;
			}
			isClosing = true;
			toolbarWrapper.hideOverflowMenu();
			if (windowCallback != null) {
				windowCallback.onPanelClosed(108, menu);
			}
			isClosing = false;
		}
	}

	public class ToolbarCallbackWrapper extends WindowCallbackDelegate {
		public ToolbarCallbackWrapper(Window.Callback callback) {
			super(callback);
		}

		@Override
		public View onCreatePanelView(int featureId) {
			if (featureId == Window.FEATURE_OPTIONS_PANEL) {
				// The options panel gets an empty placeholder view.
				return new View(toolbarWrapper.getContext());
			}
			return wrapped.onCreatePanelView(featureId);
		}

		@Override
		public boolean onPreparePanel(int featureId, View view, Menu menu) {
			boolean b = wrapped.onPreparePanel(featureId, view, menu);
			if (b && !menuVisible) {
				// We need to call our listener on the first onPreparePanel() that
				// we do.
				toolbarWrapper.onMenuPrepared();
				// Because menuVisible stays true afterwards, onMenuPrepared runs only for the
				// first prepare that returns true.
				menuVisible = true;
			}
			return b;
		}
	}
}
