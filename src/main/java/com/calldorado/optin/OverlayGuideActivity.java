/*
 * Shows a small guide window at the bottom of the screen with the app's name and icon. Any touch,
 * the back key, a click on the root view or, in the plain layout, a 3 second timer closes it.
 * onCreate picks the layout: above Android 10 (SDK above Q) with a positive strategy from
 * PreferencesManager, it uses the alternate layout, which setupGuideViews fills for strategies 1
 * to 3. Otherwise it uses the plain layout with the timer. finish is overridden so every close
 * plays the slide-down exit animation.
 */
package com.calldorado.optin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.transition.Explode;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calldorado.Calldorado;
import com.google.firebase.analytics.FirebaseAnalytics;

public class OverlayGuideActivity extends AppCompatActivity {

	private Window window;
	private WindowManager.LayoutParams wlp;
	private ConstraintLayout rootLayout;

	/**
	 * Copies the app name as plain text labelled "App name"; nothing is copied when no clipboard
	 * service is returned.
	 */
	private void copyAppNameToClipboard() {
		ClipboardManager clipboardManager =
				(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("App name", Utils.getAppName(this));
		if (clipboardManager != null) {
			clipboardManager.setPrimaryClip(clip);
		}
	}

	/**
	 * Strategy 1 shows the icon and name at the bottom and the bold sentence on top. Strategy 2
	 * hides the bottom views and the constant image, and shows the top icon, a start-aligned bold
	 * sentence and the animation view. Strategy 3 keeps the bottom icon and name, shows the second
	 * static text with the search image and copies the name to the clipboard. Any other value
	 * leaves the layout as inflated.
	 */
	private void setupGuideViews()
	{
		TextView topTvAppName = findViewById(R.id.overlay_guide_activity_top_tv);
		TextView bottomTvAppName = findViewById(R.id.overlay_guide_app_name_bottom);
		AppCompatImageView topIcon = findViewById(R.id.overlay_guide_app_icon_top);
		AppCompatImageView bottomIcon = findViewById(R.id.overlay_guide_app_icon_bottom);
		AppCompatImageView constantAssetIv = findViewById(R.id.overlay_guide_constant_asset_iv);

		long strategy = PreferencesManager.getInstance(this).getOptinOverlayA11Strategy();
		Log.d("OverlayGuideActivity", "selectRightAnimation: " + strategy);
		switch ((int) strategy) {
			case 1: {
				setAppIcon(bottomIcon);
				setAppNameText(bottomTvAppName);
				setBoldAppNameText(topTvAppName);


				break;
			}
			case 2: {
				bottomTvAppName.setVisibility(View.GONE);
				bottomIcon.setVisibility(View.GONE);
				constantAssetIv.setVisibility(View.GONE);

				topIcon.setVisibility(View.VISIBLE);
				setAppIcon(topIcon);
				topTvAppName.setGravity(Gravity.START);
				setBoldAppNameText(topTvAppName);
				findViewById(R.id.overlay_guide_activity_animation).setVisibility(View.VISIBLE);
				break;
			}
			case 3: {
				setAppIcon(bottomIcon);
				setAppNameText(bottomTvAppName);
				topTvAppName.setText(getString(R.string.overlay_guide_static_2));
				constantAssetIv.setImageResource(R.drawable.ic_optin_overlay_static_search);
				copyAppNameToClipboard();

				break;
			}
		}
	}

	/**
	 * If the package lookup fails, the stack trace is printed and the view keeps its layout image.
	 */
	private void setAppIcon(AppCompatImageView guideAppIcon) {
		PackageManager pm = getPackageManager();
		try {
			Drawable appIcon = pm.getApplicationIcon(getPackageName());
			guideAppIcon.setImageDrawable(appIcon);
		} catch ( PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void setAppNameText(TextView tvAppName) {
		tvAppName.setText(Utils.getAppName(this));
	}

	/**
	 * The resource text must contain "app-name" or otherwise include the app name. If it doesn't,
	 * indexOf returns -1 and setSpan rejects the negative start. For a text "Find app-name here"
	 * and the name "Dialer", the result is "Find Dialer here", with characters 5 to 11 in bold.
	 */
	private void setBoldAppNameText(TextView tvAppName) {
		String appNameString = Utils.getAppName(this);
		String fullString = getString(R.string.overlay_guide_static_1).replace
				("app-name", appNameString);

		int start = fullString.indexOf(appNameString);
		// Create the Spannable
		SpannableStringBuilder sb = new SpannableStringBuilder(fullString);

		sb.setSpan(new StyleSpan(Typeface.BOLD), start,
				start + appNameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// inserting it to textView
		tvAppName.setText(sb);
	}

	/**
	 * Every touch event, even the first down, closes the window; the event is still dispatched
	 * afterwards.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		finish();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onBackPressed()
	{
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		window = getWindow();
		// Window flags are set before super.onCreate. NOT_TOUCH_MODAL lets touches outside the
		// window reach the windows behind it, and WATCH_OUTSIDE_TOUCH still reports them to this
		// activity.
		window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setFinishOnTouchOutside(true);
		overridePendingTransition(R.anim.optin_slide_up, 0);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setEnterTransition(new Explode());
			window.setExitTransition(new Explode());
		}

		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.optin_slide_up, 0);

		// Above Android 10, the display is logged to Firebase with the strategy name, and to
		// Calldorado under a name built from the strategy number; for example, strategy 2 gives
		// "optin2_a11_displayed".
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
			Bundle bundle = new Bundle();

			bundle.putString("strategy", PreferencesManager.getInstance(this).getOverlayA11StrategyName());
			FirebaseAnalytics.getInstance(this).logEvent("optin_a11_displayed", bundle);

			Calldorado.sendStat(getApplicationContext(), "optin" + PreferencesManager.getInstance(this).getOptinOverlayA11Strategy() + "_a11_displayed");

		}

		long strategy = PreferencesManager.getInstance(this).getOptinOverlayA11Strategy();

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && strategy > 0) {
			setContentView(R.layout.activity_overlay_guide_11);
			setupGuideViews();
		} else {
			setContentView(R.layout.activity_overlay_guide);


			// The Handler is bound to the main thread's looper, because onCreate runs there. The
			// window closes 3000 ms after creation, and any exception from finish is swallowed.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {

						finish();
					} catch (Exception err) {
					}
				}
			}, 3000);

		}

		// Places the window at the bottom, full width and only as tall as its content, with a 0.2
		// dim amount.
		wlp = window.getAttributes();
		wlp.gravity = Gravity.BOTTOM;
		wlp.x = 1;
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.dimAmount = 0.2f;

		window.setAttributes(wlp);
		// Assumes both layouts contain a view with id overlay_root; a click on it closes the
		// guide.
		rootLayout = findViewById(R.id.overlay_root);
		rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


	}

	@Override
	public void finish()
	{
		super.finish();
		// Applied after every finish, including those from touches, back presses and the timer.
		overridePendingTransition(0, R.anim.optin_slide_down);
	}
}
