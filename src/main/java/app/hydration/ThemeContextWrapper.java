/*
 * Context wrapper that carries its own theme, either passed in directly or built from a style
 * resource layered over the base context's theme. Resources are resolved lazily and cached. The
 * layout inflater is cloned into this wrapper, so views it inflates use this context and its
 * theme.
 */
package app.hydration;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;

import androidx.appcompat.R;

public class ThemeContextWrapper extends ContextWrapper {
	private int themeResId;
	private Resources.Theme theme;
	private Configuration config;
	private Resources resources;
	private LayoutInflater layoutInflater;

	/**
	 * Starts with no base context, so attachBaseContext must supply one before any other method is
	 * used.
	 */
	public ThemeContextWrapper() {
		super(null);
	}

	public ThemeContextWrapper(Context context, int themeResId) {
		super(context);
		this.themeResId = themeResId;
	}

	public ThemeContextWrapper(Context context, Resources.Theme theme) {
		super(context);
		this.theme = theme;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
	}

	@Override
	public Resources getResources() {
		return this.resolveResources();
	}

	/**
	 * Cached after first use. With no override configuration it reuses the base resources;
	 * otherwise it builds a configuration context on API 17 and later.
	 */
	private Resources resolveResources() {
		if (this.resources == null) {
			if (this.config == null) {
				this.resources = super.getResources();
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				Context context = this.createConfigurationContext(this.config);
				this.resources = context.getResources();
			}
		}

		return this.resources;
	}

	@Override
	public void setTheme(int resId) {
		// Reapplies only when the id changes, layering the new style over the current theme or
		// creating the theme first.
		if (this.themeResId != resId) {
			this.themeResId = resId;
			this.applyTheme();
		}
	}

	public int getThemeResId() {
		return this.themeResId;
	}

	@Override
	public Resources.Theme getTheme() {
		if (this.theme != null) {
			return this.theme;
		} else {
			// An unset resource id falls back to Theme_AppCompat_Light.
			if (this.themeResId == 0) {
				this.themeResId = R.style.Theme_AppCompat_Light;
			}

			this.applyTheme();
			return this.theme;
		}
	}

	@Override
	public Object getSystemService(String name) {
		if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
			if (this.layoutInflater == null) {
				this.layoutInflater = LayoutInflater.from(this.getBaseContext()).cloneInContext(this);
			}

			return this.layoutInflater;
		} else {
			return this.getBaseContext().getSystemService(name);
		}
	}

	protected void applyThemeStyle(Resources.Theme theme, int themeResId, boolean first) {
		theme.applyStyle(themeResId, true);
	}

	private void applyTheme() {
		boolean first = false;
		if (this.theme == null) {
			first = true;
		}

		// On first use it creates a theme and copies the base context's theme into it, so the
		// style only overrides what it sets. applyStyle with force true lets the style replace
		// existing values.
		if (first) {
			this.theme = this.getResources().newTheme();
			Resources.Theme baseTheme = this.getBaseContext().getTheme();
			if (baseTheme != null) {
				this.theme.setTo(baseTheme);
			}
		}

		this.applyThemeStyle(this.theme, this.themeResId, first);
	}

	@Override
	public AssetManager getAssets() {
		return this.getResources().getAssets();
	}
}
