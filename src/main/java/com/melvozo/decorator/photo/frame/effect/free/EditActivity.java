/*
 * Runs the photo decorating screen. It shows the cropped photo in a square editing area, lets the
 * user lay sparkles, draggable stickers, a frame, a drawing layer, a colour effect and a text
 * caption over it, and then renders that area to a PNG file. The bottom-bar tabs in onClick decide
 * which galleries and sliders are visible and set toolActive and stickerActive, which the sparkle
 * and sticker touch listeners check before they act. Effects are computed from baseBitmap, so they
 * replace each other rather than stack. Screen size, brush and sticker sizes and the saved render
 * are static fields. onStop finishes the activity.
 */
package com.melvozo.decorator.photo.frame.effect.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources.NotFoundException;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melvozo.decorator.photo.frame.effect.free.styles.EffectConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Acts as the click listener for every bottom-bar button and as the change listener for the
 * sticker and sparkle size sliders. Both callbacks tell their sources apart by view id, so a new
 * button or slider needs a branch here as well as its listener.
 */
public class EditActivity extends Activity implements OnClickListener, OnSeekBarChangeListener {

	/**
	 * Banner loaded once in onCreate. onPause, onResume and onDestroy pass the lifecycle on to it,
	 * in that order relative to the super calls.
	 */
	private AdView adView;

	/**
	 * Adapter of the sticker gallery. It is public and static, so it is reachable from outside
	 * this activity and outlives it. Each DecorIconAdapter here is built with its own int: 2 for
	 * stickers, 0 for sparkles, 1 for frames and 5 for effects.
	 */
	public static DecorIconAdapter stickerAdapter;
	private DecorIconAdapter frameAdapter;

	private EffectConfig effectProcessor;

	/**
	 * Assigned on the helper thread that shows the progress dialog and read on the UI thread that
	 * dismisses it, so it is volatile to keep both threads seeing the same reference.
	 */
	private volatile ProgressDialog effectProgress;
	/**
	 * Cleared before an effect starts and set once its result is on screen. The dialog thread
	 * reads it right after showing the dialog, so a dialog that appears only after the work is
	 * done closes at once.
	 */
	private volatile boolean effectApplied;

	/**
	 * The bitmap on screen, either baseBitmap or the output of the last effect. When it is not
	 * baseBitmap it is recycled before the next effect, so no other code may keep using an old
	 * result.
	 */
	Bitmap currentBitmap;
	/**
	 * The cropped photo as it arrived. Every effect is applied to this bitmap, so picking a new
	 * effect swaps the look instead of layering on the previous one. It must never be recycled.
	 */
	Bitmap baseBitmap;

	ImageView imageView;

	/**
	 * Doodle stroke width. It starts at 2, and once the paint slider moves it is the slider
	 * progress plus 3, so it ranges from 3 to 38.
	 */
	static float brushSize = 2;

	/**
	 * Application object that stores the screen width. That width bounds where stickers and
	 * sparkles may go and sets the frame size.
	 */
	private AppFrameMagic app;

	private ColorBarView colorPicker;

	private SeekBar sparkleSeekBar;

	/**
	 * Current doodle colour, copied from the colour bar by updateBrushColor.
	 */
	static int brushColor;

	private DecorIconAdapter sparkleAdapter;

	/* list of items to add into main viewgroup */
	List<ImageBounds> sparkleItems;

	/**
	 * Bottom menu strip. It scrolls itself on a timer until the user touches it or opens a tab.
	 */
	private HorizontalScrollView bottomScroll;
	private TimerTask scrollTask;
	private Timer scrollTimer;
	private LinearLayout outerLayout;
	/**
	 * Offset for the next auto-scroll step, taken from the strip's current scroll position plus
	 * one.
	 */
	private int scrollX;
	/**
	 * Offset at which auto-scroll wraps back to 0. It is set from the content width minus 512 once
	 * layout has run.
	 */
	private int maxScrollX;

	/**
	 * Scale value derived from the screen width in onCreate. At 720 pixels it comes to 6.
	 */
	static int textScale;

	/**
	 * Display size in pixels and density, set in onCreate and static so that other classes can
	 * read them.
	 */
	public static int screenWidth, screenHeight, screenDensity;

	/**
	 * File name appended to pathServerData_sticker when a downloaded sticker is added. It is
	 * static and is not assigned anywhere in this class.
	 */
	public static String stickerFileName;

	/**
	 * EffectPalette instance. The effect gallery reads the static EffectPalette.effects array
	 * rather than this object.
	 */
	private EffectPalette effectList;

	/**
	 * Preferences file that records whether downloaded stickers and frames exist and where they
	 * were stored.
	 */
	private SharedPreferences sp_server;
	private boolean itemFound;
	/**
	 * Directory strings read from those preferences. The sticker one has the file name appended
	 * straight after it, so it has to end with a path separator for the decode to find the file.
	 */
	private String pathServerData_sticker, pathServerData_frame;
	private File path_sticker, path_frame;

	/**
	 * Which tool owns the canvas. The paint tab sets DOODLE, and the other tabs and the tutorial
	 * close button set CANCEL.
	 */
	static enum EditMode {
		CHANGEIMAGE, DOODLE, CANCEL
	}

	static EditMode editMode;
	private boolean itemFound_frame;
	/**
	 * Top bar image. Its height is subtracted from raw screen y values so that sparkles land in
	 * mainLayout coordinates.
	 */
	private ImageView topView;

	/**
	 * True from the moment the sticker tab is pressed until another tab or done is pressed.
	 * Sticker touch listeners move or delete stickers only while it is set.
	 */
	private boolean stickerActive;
	/**
	 * False at start and after the decorate tab, and true after the effect, paint, text, sticker
	 * or frame tab. The sparkle brush on mainLayout paints only while it is false.
	 */
	private boolean toolActive;

	/**
	 * Builds the whole screen once. It reads the download preferences, records the display size,
	 * wires the buttons, creates the adapters and sliders, puts the cropped photo on screen and
	 * installs the gallery click handlers. Auto-scroll starts only after the first layout pass,
	 * when the bottom strip's width is known.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit);

		adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());

		// Mode 0 opens the file as private. The two found flags gate reading the stored
		// directories. Without them the paths stay null, and the sticker gallery then ignores
		// clicks past its built-in entries.
		sp_server = getSharedPreferences("DOWNLOADING_FROM_SERVER", 0);
		itemFound = sp_server
				.getBoolean("itemFound_cute", false);

		itemFound_frame = sp_server.getBoolean(
				"itemFound_frames", false);

		if (itemFound_frame) {
			pathServerData_frame = sp_server.getString(
					"pathServerData_frames", null);
			if (pathServerData_frame != null) {
				path_frame = new File(pathServerData_frame);
			}
		}

		if (itemFound) {
			pathServerData_sticker = sp_server.getString(
					"pathServerData_stickers", null);
			if (pathServerData_sticker != null) {
				path_sticker = new File(pathServerData_sticker);
			}
		}
		

		effectList = new EffectPalette(this);
		effectProcessor = new EffectConfig(this);

		// Raw display size in pixels. screenWidth also serves as the side of the square editing
		// area, for frame sizing, for clamping and for the saved render.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;
		screenDensity = displaymetrics.densityDpi;

		app = (AppFrameMagic) getApplication();
		app.setScreenWidth(screenWidth);

		findViewById(R.id.framebtn).setOnClickListener(this);
		findViewById(R.id.decorate).setOnClickListener(this);
		findViewById(R.id.paintbtn).setOnClickListener(this);
		findViewById(R.id.filter).setOnClickListener(this);
		findViewById(R.id.text).setOnClickListener(this);
		findViewById(R.id.sticker).setOnClickListener(this);
		findViewById(R.id.done).setOnClickListener(this);
		findViewById(R.id.close_btn).setOnClickListener(this);

		mainLayout = (RelativeLayout) findViewById(R.id.main_relativeView);
		bottomScroll = (HorizontalScrollView) findViewById(R.id.bottom_linear);
		outerLayout = (LinearLayout) findViewById(R.id.horiztonal_outer_layout_id);
		// Any touch on the strip stops auto-scroll, and nothing in this class starts it again.
		// Returning false lets the scroll view still scroll by hand.
		bottomScroll.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				stopAutoScroll();
				return false;
			}

		});

		// Waits for the first layout so that the strip has a measured width, removes itself so it
		// runs only once, then sets the scroll limit and starts scrolling.
		outerLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					public void onGlobalLayout() {
						outerLayout.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						updateScrollLimit();
						startAutoScroll();
					}
				});

		/* init adapters */
		stickerAdapter = new DecorIconAdapter(this, 2);
		sparkleAdapter = new DecorIconAdapter(this, 0);
		frameAdapter = new DecorIconAdapter(this, 1);

		// The two lists grow by one entry for each sparkle placed and shrink together in the
		// eraser, so their sizes stay equal.
		sparkleItems = new ArrayList<ImageBounds>();
		sparkleIndexes = new ArrayList<Integer>();

		// Both sliders get their progress before their listener is attached, so no callback fires.
		// stickerSize keeps 140 and brushRadius keeps 120 until the user moves a slider, even
		// though progress 60 would map to 110.
		stickerSeekBar = ((SeekBar) findViewById(R.id.sticker_seekBar));
		stickerSeekBar.setMax(100);
		stickerSeekBar.setProgress(70);
		stickerSeekBar.setOnSeekBarChangeListener(this);

		sparkleSeekBar = ((SeekBar) findViewById(R.id.sparkleseekBar));
		sparkleSeekBar.setMax(100);
		sparkleSeekBar.setProgress(60);
		sparkleSeekBar.setOnSeekBarChangeListener(this);

		
		topView = (ImageView)findViewById(R.id.top_view);
		
		textView = (TextView)findViewById(R.id.text_view);
		// Caption defaults: size 30, white, with a shadow of radius 0.01 in black at alpha 100,
		// offset 3 pixels right and down.
		textView.setTextSize(defaultTextSize);
		textView.setTextColor(Color.WHITE);
		int shadowColor = Color.argb(100, 0, 0, 0);		
		textView.setShadowLayer(0.01f, 3, 3, shadowColor);
		
		// Example: at a width of 720, (260 + 720) * 1.2 / 180 = 6.53, which the int cast cuts to
		// 6.
		textScale = (int) ((260 + app.getScreenWidth()) * 1.2f / 180);

		// hide the top view on small screens
		if (app.getScreenWidth() <= 240)
			findViewById(R.id.top_view).setVisibility(View.GONE);

		// The cropped bitmap from PhotoResizeActivity becomes both the shown bitmap and the base
		// that later effects start from.
		if (PhotoResizeActivity.croppedBitmap != null) {
			currentBitmap = PhotoResizeActivity.croppedBitmap;
			imageView = (ImageView) findViewById(R.id.imageView);
			imageView.setImageBitmap(currentBitmap);
			// FIT_XY stretches the bitmap to the view's bounds without keeping its aspect ratio.
			imageView.setScaleType(ScaleType.FIT_XY);
			baseBitmap = currentBitmap;
		}

		// The colour bar is added to its container and then hidden. The paint tab shows it.
		colorPicker = new ColorBarView(this, this);
		((LinearLayout) findViewById(R.id.colorpicker)).addView(colorPicker);
		findViewById(R.id.colorpicker).setVisibility(View.GONE);

		// doodle bar
		int itemDimen = screenWidth / 5;
		// Swatch bar sized from a fifth of the screen width. At 720 pixels it is given 144 and 72.
		LinearLayout doodle_bar = ((LinearLayout) findViewById(R.id.doodleItems));
		doodleBar = new ColorSwatchView(this, this, itemDimen, itemDimen / 2);
		doodle_bar.addView(doodleBar, 0);

		// The slider runs from 0 to 35. The listener adds 3, so the width runs from 3 to 38 and
		// never reaches 0, and it pushes the width both to DoodleView and to brushSize.
		SeekBar seekBarPaint = ((SeekBar) findViewById(R.id.paintseekBar));
		seekBarPaint.setMax(35);
		seekBarPaint.setProgress((int)brushSize);
		seekBarPaint.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean b) {
				progress = progress + 3;
				DoodleView.setBrushWidth(progress);
				brushSize = progress;

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		findViewById(R.id.undo).setOnClickListener(this);

		// The drawing layer is appended to mainLayout's children, so it draws above views added
		// before it and below stickers and sparkles added later.
		doodleView = new DoodleView(this);
		mainLayout.addView(doodleView);

		new TextDragHandler(textView,
				topView.getHeight(), imageView).attachTouchListener();

		/* sparkle gallery */
		Gallery sparkleGallery = (Gallery) findViewById(R.id.sparkle_gallery);
		sparkleGallery.setAdapter(sparkleAdapter);

		// Fresh display metrics, used only for the gallery margins below.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		
				
		// Each gallery gets a negative left margin of half the display width plus a sixth of the
		// screen width. At 720 pixels that is -(360 + 120) = -480, so the strip starts 480 pixels
		// left of its container.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) sparkleGallery
                .getLayoutParams();
		lp.setMargins(
				-(displayMetrics.widthPixels / 2 + app.getScreenWidth() / 6),
				lp.topMargin, lp.rightMargin, lp.bottomMargin);
		
		// Picking a sparkle only chooses the brush. addSparkle binds this resource to a new touch
		// listener on mainLayout, and icons appear on later touches.
		sparkleGallery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
					addSparkle(sparkleRes[position]);
			}
		});

		/* frame gallery */
		Gallery frameGallery = (Gallery) findViewById(R.id.frame_gallery);
		frameGallery.setAdapter(frameAdapter);

		ViewGroup.MarginLayoutParams frameLp = (ViewGroup.MarginLayoutParams) frameGallery
                .getLayoutParams();
		frameLp.setMargins(
				-(displayMetrics.widthPixels / 2 + app.getScreenWidth() / 6),
				frameLp.topMargin, frameLp.rightMargin, frameLp.bottomMargin);
		// Position 0 hides the frame overlay. Any other position below frameRes.length shows that
		// frame at screenWidth by screenWidth, and positions past the array do nothing. A missing
		// resource is logged and ignored.
		frameGallery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				ImageView childImgView = (ImageView) EditActivity.this
						.findViewById(R.id.background_imageView);

				if (position == 0)
					childImgView.setVisibility(View.GONE);
				else {
					try {
						if (position < frameRes.length) {
							childImgView
									.setLayoutParams(new RelativeLayout.LayoutParams(app
											.getScreenWidth(), app
											.getScreenWidth()));
							childImgView.setVisibility(View.VISIBLE);
							childImgView.setImageResource(frameRes[position]);
							
						}
					} catch (NotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		});

		/* effect gallery */
		MyGallery effectGallery = (MyGallery) findViewById(R.id.effect_gallery);
		// The effect gallery's margins reuse lp's top, right and bottom values, which lp holds
		// from the sparkle gallery at this point.
		effectGallery.setAdapter(new DecorIconAdapter(this, 5));

		((ViewGroup.MarginLayoutParams) effectGallery.getLayoutParams())
				.setMargins(
						-(displayMetrics.widthPixels / 2 + app.getScreenWidth() / 6),
						lp.topMargin, lp.rightMargin, lp.bottomMargin);
		// Keeps the last selected icon view and its position across clicks, so that only one
		// effect icon shows as selected.
		effectGallery.setOnItemClickListener(new OnItemClickListener() {

			View prevTag = null;
			int prevPos = 0;

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				if (position != 0) {

					// The progress dialog is shown from its own Looper thread. The effect itself
					// runs right after on the UI thread, and the dialog is dismissed at the end of
					// this handler, or right after it shows if the effect was done first. Its
					// dismissal ends the loop and so the thread.
					effectApplied = false;
					new Thread() {
						public void run() {
							Looper.prepare(); // For Preparing Message Pool for
												// the child Thread
							effectProgress = ProgressDialog
									.show(EditActivity.this, "",
											"applying effect..", true, true);
							effectProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {
								public void onDismiss(DialogInterface dialog) {
									Looper.myLooper().quit();
								}
							});
							if (effectApplied)
								effectProgress.dismiss();
							Looper.loop();
						}
					}.start();

				}
				// Recycling is skipped while nothing has been applied yet, because baseBitmap must
				// stay usable for every later effect.
				if (baseBitmap != currentBitmap)
					currentBitmap.recycle();

				// Asks the collector to reclaim the recycled pixels before the new result is
				// allocated.
				System.gc();
				try {
					// Any failure in an effect is swallowed, and the image view goes back to the
					// base bitmap, since the previous result may have been recycled above.
					currentBitmap = EffectPalette.effects[position]
							.apply(baseBitmap);

					imageView.setImageBitmap(currentBitmap);

				} catch (Exception exc) {
					currentBitmap = baseBitmap;
					imageView.setImageBitmap(currentBitmap);
				}

				// Puts the previous icon back to its normal image. selectIcons and normalIcons are
				// indexed by gallery position, so both have to cover every position the effect
				// adapter offers.
				if (prevTag != null) {
					((ImageView) prevTag)
							.setImageResource(normalIcons[prevPos]);
					prevTag.invalidate();
				}

				((ImageView) v).setImageResource(selectIcons[position]);
				v.invalidate();

				prevTag = v;
				prevPos = position;

				// The flag is set before isShowing is checked, so a dialog that shows only after
				// this check dismisses itself. Dismissal also ends the dialog thread. Exceptions
				// here are ignored.
				try {
					effectApplied = true;
					if (effectProgress != null && effectProgress.isShowing())
						effectProgress.dismiss();

				} catch (Exception ex) {
				}
			}
		});

		/* init sticker gallery */
		Gallery stickerGallery = (Gallery) findViewById(R.id.sticker_gallery);
		stickerGallery.setAdapter(stickerAdapter);
		
		lp = (ViewGroup.MarginLayoutParams) stickerGallery
                .getLayoutParams();
		lp.setMargins(
				-(displayMetrics.widthPixels / 2 + app.getScreenWidth() / 6),
				lp.topMargin, lp.rightMargin, lp.bottomMargin);

		// Positions inside stickerRes add a built-in sticker. Later positions load the downloaded
		// sticker file, and only when a download directory was stored.
		stickerGallery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				
				Log.i("nik", "sticker");

				if (position < stickerRes.length)
					addFrameSticker(stickerRes[position]);
				else {
					if (pathServerData_sticker != null)
						addDownloadedSticker();
				}
			}
		});

		// set highlighted Decorate option on start of Editing
		((ImageView) findViewById(R.id.decorate))
				.setImageResource(R.drawable.decorate_onclick);
		// set the sparkle gallery visible by default
		sparkleGallery.setVisibility(View.VISIBLE);

		// The frame overlay starts visible, with whatever image the layout gives it.
		findViewById(R.id.background_imageView)
				.setVisibility(View.VISIBLE);

		findViewById(R.id.eraser).setOnClickListener(this);

	}

	/**
	 * Sets the wrap point to the strip's content width minus 512. Content 1500 pixels wide gives
	 * 988. It has to run after layout, since the measured width is 0 before the first measure.
	 */
	public final void updateScrollLimit() {
		int width = outerLayout.getMeasuredWidth();
		maxScrollX = width - 512;
	}

	/**
	 * Moves one pixel on from the current offset and wraps to 0 on reaching maxScrollX. Starting
	 * from the view's own offset keeps a hand scroll in the sequence. With content narrower than
	 * 513 pixels, maxScrollX is at most 0 and every step lands on 0.
	 */
	public final void scrollStep() {
		scrollX = bottomScroll.getScrollX() + 1;
		if (scrollX >= maxScrollX)
			scrollX = 0;
		bottomScroll.scrollTo(scrollX, 0);
	}

	/**
	 * Builds the timer only when none exists, so repeated calls do not stack tasks. The task fires
	 * every 30 ms after a 30 ms delay, about 33 pixels a second, and hands each step to the UI
	 * thread because timer tasks run on the timer's own thread.
	 */
	public final void startAutoScroll() {
		if (scrollTimer == null) {
			scrollTimer = new Timer();
			final Runnable scrollRunnable = new Runnable() {
				@Override
				public void run() {
					scrollStep();
				}
			};

			// Drops any leftover task before a new one replaces it.
			if (scrollTask != null) {
				scrollTask.cancel();
				scrollTask = null;
			}

			scrollTask = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(scrollRunnable);
				}
			};
			scrollTimer.schedule(scrollTask, 30, 30);
		}
	}

	/**
	 * Cancelling the timer discards its scheduled task. Clearing the field lets startAutoScroll
	 * build a fresh timer.
	 */
	public final void stopAutoScroll() {
		if (scrollTimer != null) {
			scrollTimer.cancel();
			scrollTimer = null;
		}
	}

	@Override
	protected void onPause() {
		adView.pause();
		super.onPause();
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		adView.resume();

	}

	/**
	 * Dispatches every bottom-bar and editing button by view id. Each tab branch stops
	 * auto-scroll, sets toolActive, stickerActive and editMode, swaps the bottom icons to mark the
	 * chosen tab, and shows its own gallery or sliders while hiding the rest.
	 */
	@Override
	public void onClick(View view) {
		// Default preferences. Only the sticker tab reads them, for its one-time tutorial flag.
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);

		if (view.getId() == R.id.decorate) {
			stopAutoScroll();

			// toolActive false turns the sparkle brush back on for whatever sparkle was picked
			// last.
			toolActive = false;
			stickerActive = false;
			findViewById(R.id.frame_gallery).setVisibility(View.GONE);
			findViewById(R.id.sparkle_gallery).setVisibility(View.VISIBLE);
			findViewById(R.id.slider_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
			findViewById(R.id.effect_gallery).setVisibility(View.GONE);
			findViewById(R.id.colorpicker).setVisibility(View.GONE);
			findViewById(R.id.doodleItems).setVisibility(View.GONE);
			findViewById(R.id.paint_slider_layout).setVisibility(View.GONE);

			findViewById(R.id.sticker_slider_layout).setVisibility(View.GONE);
			
			editMode = EditMode.CANCEL;

			/* Bottom menu icon selection begin */
			((ImageView) findViewById(R.id.paintbtn))
					.setImageResource(R.drawable.paint_normal);

			((ImageView) findViewById(R.id.framebtn))
					.setImageResource(R.drawable.frames_normal);

			((ImageView) findViewById(R.id.done))
					.setImageResource(R.drawable.done_normal);

			((ImageView) findViewById(R.id.sticker))
					.setImageResource(R.drawable.stickers_normal);

			((ImageView) findViewById(R.id.decorate))
					.setImageResource(R.drawable.decorate_onclick);

			((ImageView) findViewById(R.id.filter))
					.setImageResource(R.drawable.effects_normal);

			((ImageView) findViewById(R.id.text))
					.setImageResource(R.drawable.text_normal);
			/* Bottom menu icon selection end */

		} else if (view.getId() == R.id.filter) {
			stopAutoScroll();

			// The effect tab shows only the effect gallery. Picking an effect there replaces the
			// shown bitmap.
			toolActive = true;
			stickerActive = false;
			/* Bottom menu icon selection begin */
			((ImageView) findViewById(R.id.paintbtn))
					.setImageResource(R.drawable.paint_normal);

			((ImageView) findViewById(R.id.framebtn))
					.setImageResource(R.drawable.frames_normal);

			((ImageView) findViewById(R.id.done))
					.setImageResource(R.drawable.done_normal);

			((ImageView) findViewById(R.id.sticker))
					.setImageResource(R.drawable.stickers_normal);

			((ImageView) findViewById(R.id.decorate))
					.setImageResource(R.drawable.decorate_normal);

			((ImageView) findViewById(R.id.filter))
					.setImageResource(R.drawable.effects_onclick);

			((ImageView) findViewById(R.id.text))
					.setImageResource(R.drawable.text_normal);
			/* Bottom menu icon selection end */

			findViewById(R.id.textItem_linarView).setVisibility(View.GONE);

			findViewById(R.id.sparkle_gallery).setVisibility(View.GONE);
			findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
			findViewById(R.id.slider_layout).setVisibility(View.GONE);

			findViewById(R.id.sticker_slider_layout).setVisibility(
					View.GONE);
			findViewById(R.id.colorpicker).setVisibility(View.GONE);
			findViewById(R.id.doodleItems).setVisibility(View.GONE);
			findViewById(R.id.paint_slider_layout).setVisibility(View.GONE);
			findViewById(R.id.frame_gallery).setVisibility(View.GONE);
			
			editMode = EditMode.CANCEL;
			findViewById(R.id.effect_gallery).setVisibility(View.VISIBLE);
		} else if (view.getId() == R.id.paintbtn) {
			stopAutoScroll();

			toolActive = true;
			stickerActive = false;
			/* Bottom menu icon selection begin */
			((ImageView) findViewById(R.id.paintbtn))
					.setImageResource(R.drawable.paint_normal);

			((ImageView) findViewById(R.id.framebtn))
					.setImageResource(R.drawable.frames_normal);

			((ImageView) findViewById(R.id.done))
					.setImageResource(R.drawable.done_normal);

			((ImageView) findViewById(R.id.sticker))
					.setImageResource(R.drawable.stickers_normal);

			((ImageView) findViewById(R.id.text))
					.setImageResource(R.drawable.text_normal);

			((ImageView) findViewById(R.id.decorate))
					.setImageResource(R.drawable.decorate_normal);

			((ImageView) findViewById(R.id.filter))
					.setImageResource(R.drawable.effects_normal);

			((ImageView) findViewById(R.id.paintbtn))
					.setImageResource(R.drawable.paint_onclick);
			/* Bottom menu icon selection end */

			findViewById(R.id.textItem_linarView).setVisibility(View.GONE);

			findViewById(R.id.sparkle_gallery).setVisibility(View.GONE);
			findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
			findViewById(R.id.slider_layout).setVisibility(View.GONE);

			findViewById(R.id.sticker_slider_layout).setVisibility(
					View.GONE);
			findViewById(R.id.paint_slider_layout).setVisibility(View.VISIBLE);
			
			findViewById(R.id.frame_gallery).setVisibility(View.GONE);

			// Drawing is set up only on the first visit. Later visits just show the colour
			// controls and set DOODLE again.
			if (doodleInit) {
				doodleView.drawingEnabled = true;
				doodleView.initDrawing();
				editMode = EditMode.DOODLE;
				doodleInit = false;
			}

			findViewById(R.id.colorpicker).setVisibility(View.VISIBLE);
			findViewById(R.id.doodleItems).setVisibility(View.VISIBLE);
			editMode = EditMode.DOODLE;
			colorPicker.resetPoint();
			colorPicker.visible = true;

			findViewById(R.id.effect_gallery).setVisibility(View.GONE);
		} else if (view.getId() == R.id.undo) {

			// Removes the last doodle stroke. Sparkles are taken back by the eraser button
			// instead.
			doodleView.undoLastStroke();

		} else if (view.getId() == R.id.text) {
			stopAutoScroll();

			toolActive = true;
			stickerActive = false;
			/* Bottom menu icon selection begin */
			((ImageView) findViewById(R.id.paintbtn))
					.setImageResource(R.drawable.paint_normal);

			((ImageView) findViewById(R.id.framebtn))
					.setImageResource(R.drawable.frames_normal);

			((ImageView) findViewById(R.id.done))
					.setImageResource(R.drawable.done_normal);

			((ImageView) findViewById(R.id.sticker))
					.setImageResource(R.drawable.stickers_normal);

			((ImageView) findViewById(R.id.decorate))
					.setImageResource(R.drawable.decorate_normal);

			((ImageView) findViewById(R.id.filter))
					.setImageResource(R.drawable.effects_normal);

			((ImageView) findViewById(R.id.text))
					.setImageResource(R.drawable.text_onclick);
			/* Bottom menu icon selection end */

			findViewById(R.id.sparkle_gallery).setVisibility(View.GONE);
			findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
			findViewById(R.id.effect_gallery).setVisibility(View.GONE);
			findViewById(R.id.colorpicker).setVisibility(View.GONE);
			findViewById(R.id.doodleItems).setVisibility(View.GONE);
			findViewById(R.id.paint_slider_layout).setVisibility(View.GONE);

			findViewById(R.id.slider_layout).setVisibility(View.GONE);
			findViewById(R.id.sticker_slider_layout).setVisibility(
					View.GONE);
			findViewById(R.id.frame_gallery).setVisibility(View.GONE);
			
			editMode = EditMode.CANCEL;

			// The first visit opens the text entry panel with a white, size 32, shadowed edit box.
			// Later visits show the text tool bar instead, from which the panel can be reopened.
			if (firstTextEdit) {
				findViewById(R.id.done_btn)
						.setBackgroundResource(R.drawable.done_b_normal);

				findViewById(R.id.text_smily_inner_layout).setVisibility(View.VISIBLE);

				EditText editText = (EditText) findViewById(R.id.edit_text);
				editText.setVisibility(View.VISIBLE);
				int shadowColor = Color.argb(100, 0, 0, 0);
				editText.setShadowLayer(0.01f, 3, 3, shadowColor);
				editText.invalidate();
				editText.setTextColor(Color.WHITE);
				editText.setTextSize(32);

				firstTextEdit = false;
			} else {
				findViewById(R.id.textItem_linarView).setVisibility(View.VISIBLE);
			}
		} else if (view.getId() == R.id.sticker) {
			stopAutoScroll();

			toolActive = true;
			stickerActive = true;
			// On the first sticker visit ever, the flag is stored with commit, which writes
			// synchronously, and the tutorial is shown without switching panels. close_btn does
			// the switch later. stickerActive is already true, so stickers on screen can be
			// dragged meanwhile.
			if (!sp.getBoolean("first_time", false)) {
				// show the sticker tutorial only once
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("first_time", true);
				editor.commit();

				findViewById(R.id.sticker_tutorial).setVisibility(View.VISIBLE);
			} else {
				/* Bottom menu icon selection begin */
				((ImageView) findViewById(R.id.paintbtn))
						.setImageResource(R.drawable.paint_normal);

				((ImageView) findViewById(R.id.framebtn))
						.setImageResource(R.drawable.frames_normal);

				((ImageView) findViewById(R.id.done))
						.setImageResource(R.drawable.done_normal);

				((ImageView) findViewById(R.id.sticker))
						.setImageResource(R.drawable.stickers_onclick);

				((ImageView) findViewById(R.id.decorate))
						.setImageResource(R.drawable.decorate_normal);

				((ImageView) findViewById(R.id.filter))
						.setImageResource(R.drawable.effects_normal);

				((ImageView) findViewById(R.id.text))
						.setImageResource(R.drawable.text_normal);
				/* Bottom menu icon selection end */

				findViewById(R.id.textItem_linarView).setVisibility(View.GONE);

				findViewById(R.id.sparkle_gallery).setVisibility(View.GONE);
				findViewById(R.id.paint_slider_layout).setVisibility(View.GONE);
				findViewById(R.id.slider_layout).setVisibility(View.GONE);
				findViewById(R.id.sticker_slider_layout).setVisibility(
						View.VISIBLE);
				findViewById(R.id.sticker_gallery).setVisibility(View.VISIBLE);
				findViewById(R.id.colorpicker).setVisibility(View.GONE);
				findViewById(R.id.doodleItems).setVisibility(View.GONE);
				editMode = EditMode.CANCEL;
				findViewById(R.id.effect_gallery).setVisibility(View.GONE);
				
				findViewById(R.id.frame_gallery).setVisibility(View.GONE);
			}
		} else if (view.getId() == R.id.framebtn) {
			// Frame tab: shows the frame gallery and hides every other panel.
			stopAutoScroll();
			findViewById(R.id.frame_gallery).setVisibility(View.VISIBLE);
			toolActive = true;
			stickerActive = false;

			findViewById(R.id.sparkle_gallery).setVisibility(View.GONE);
			findViewById(R.id.slider_layout).setVisibility(View.GONE);
			findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
			findViewById(R.id.effect_gallery).setVisibility(View.GONE);
			findViewById(R.id.colorpicker).setVisibility(View.GONE);
			findViewById(R.id.doodleItems).setVisibility(View.GONE);

			findViewById(R.id.paint_slider_layout).setVisibility(View.GONE);
			findViewById(R.id.sticker_slider_layout).setVisibility(
					View.GONE);
			
			editMode = EditMode.CANCEL;

			/* Bottom menu icon selection begin */
			((ImageView) findViewById(R.id.paintbtn))
					.setImageResource(R.drawable.paint_normal);

			((ImageView) findViewById(R.id.framebtn))
					.setImageResource(R.drawable.frames_on_click);

			((ImageView) findViewById(R.id.done))
					.setImageResource(R.drawable.done_normal);

			((ImageView) findViewById(R.id.sticker))
					.setImageResource(R.drawable.stickers_normal);

			((ImageView) findViewById(R.id.decorate))
					.setImageResource(R.drawable.decorate_normal);

			((ImageView) findViewById(R.id.filter))
					.setImageResource(R.drawable.effects_normal);

			((ImageView) findViewById(R.id.text))
					.setImageResource(R.drawable.text_normal);
			/* Bottom menu icon selection end */
			

		} else if (view.getId() == R.id.done) {
			// Done: hides every panel, renders the editing area to a bitmap, saves it as a PNG and
			// on success moves on to FinalActivity. toolActive is left as it was.
			stopAutoScroll();

			stickerActive = false;
			/* Bottom menu icon selection begin */
			((ImageView) findViewById(R.id.paintbtn))
					.setImageResource(R.drawable.paint_normal);

			((ImageView) findViewById(R.id.framebtn))
					.setImageResource(R.drawable.frames_normal);

			((ImageView) findViewById(R.id.done))
					.setImageResource(R.drawable.done_onclickl);

			((ImageView) findViewById(R.id.filter))
					.setImageResource(R.drawable.effects_normal);

			((ImageView) findViewById(R.id.sticker))
					.setImageResource(R.drawable.stickers_normal);

			((ImageView) findViewById(R.id.decorate))
					.setImageResource(R.drawable.decorate_normal);

			((ImageView) findViewById(R.id.text))
					.setImageResource(R.drawable.text_normal);
			/* Bottom menu icon selection end */

			findViewById(R.id.textItem_linarView).setVisibility(View.GONE);

			findViewById(R.id.sparkle_gallery).setVisibility(View.GONE);
			findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
			findViewById(R.id.effect_gallery).setVisibility(View.GONE);
			findViewById(R.id.colorpicker).setVisibility(View.GONE);
			findViewById(R.id.doodleItems).setVisibility(View.GONE);
			findViewById(R.id.paint_slider_layout).setVisibility(View.GONE);

			findViewById(R.id.slider_layout).setVisibility(View.GONE);
			findViewById(R.id.sticker_slider_layout).setVisibility(
					View.GONE);
			findViewById(R.id.frame_gallery).setVisibility(View.GONE);

			RelativeLayout mainView = (RelativeLayout) findViewById(R.id.main_relativeView);
			// Forces a measure and layout at the size in mainView's layout params, so the render
			// size does not follow the current on-screen layout. The bitmap is width by width, a
			// square, and RGB_565 has no alpha channel.
			mainView.measure(
					MeasureSpec.makeMeasureSpec(mainView.getLayoutParams().width,
							MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(mainView.getLayoutParams().height,
							MeasureSpec.EXACTLY));
			mainView.layout(0, 0, mainView.getMeasuredWidth(),
					mainView.getMeasuredHeight());
			Bitmap bitmap = Bitmap.createBitmap(
					mainView.getWidth(),
					mainView.getWidth(),
					Bitmap.Config.RGB_565);

			Canvas canvas = new Canvas(bitmap);

			// Draws the view and all of its children, including the drawing layer, stickers and
			// sparkles, into the bitmap.
			mainView.draw(canvas);

			// Kept in a static field, so the render is still referenced after this activity
			// finishes.
			savedBitmap = bitmap;

			if (savedBitmap == null)
				return;

			// getTimeInMillis is UTC-based. Adding the zone and daylight offsets gives local
			// wall-clock milliseconds.
			Calendar calendar = Calendar.getInstance();
			
			// timezone and daylight saving offset in milliseconds
			long millsecondOfTimeZone = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);

			long currentTime = millsecondOfTimeZone + calendar.getTimeInMillis();

			// Milliseconds since local midnight. At 13:05:00.250 local time this is 46800000 +
			// 300000 + 250 = 47100250, so the file is named 47100250.png.
			long currentTimeStamp = currentTime%86400000;
			savedName = currentTimeStamp + ".png";
			boolean isSaved = saveBitmap(saveDir, savedName, savedBitmap);

			if (isSaved) {
				// Asks the media scanner to index the new file so it shows up in gallery apps. The
				// completion callback does nothing.
				MediaScannerConnection.scanFile(this,
						new String[] { saveDir + savedName },
						new String[] { "image/*" },
						new OnScanCompletedListener() {
							@Override
							public void onScanCompleted(String path, Uri uri) {

							}
						});
				
				Toast.makeText(this, "Image is saved to " + saveDir + " " + savedName, Toast.LENGTH_SHORT)
				.show();

			}

			// A failed save leaves the user on this screen with a message. On success the next
			// screen opens and this one finishes, and any launch error is swallowed, leaving this
			// screen open.
			if (!isSaved) {
				Toast.makeText(this, "Could not save to temporary location...\nPlease insert SD card", Toast.LENGTH_SHORT).show();
			} else {
				try {
					startActivity(new Intent(this, FinalActivity.class));
					finish();
				} catch (ActivityNotFoundException e) {

				} catch (Exception e) {

				}

			}

		} else if (view.getId() == R.id.close_btn) {
			// Closes the sticker tutorial and switches to the sticker panel, as the sticker tab
			// does on later visits. toolActive and stickerActive keep the values the sticker tab
			// gave them.
			findViewById(R.id.sticker_tutorial).setVisibility(View.GONE);

			((ImageView) findViewById(R.id.done))
					.setImageResource(R.drawable.done_normal);

			((ImageView) findViewById(R.id.sticker))
					.setImageResource(R.drawable.stickers_onclick);

			((ImageView) findViewById(R.id.decorate))
					.setImageResource(R.drawable.decorate_normal);

			((ImageView) findViewById(R.id.filter))
					.setImageResource(R.drawable.effects_normal);

			((ImageView) findViewById(R.id.paintbtn))
					.setImageResource(R.drawable.paint_normal);

			((ImageView) findViewById(R.id.framebtn))
					.setImageResource(R.drawable.frames_normal);

			((ImageView) findViewById(R.id.text))
					.setImageResource(R.drawable.text_normal);

			findViewById(R.id.textItem_linarView).setVisibility(View.GONE);

			findViewById(R.id.sparkle_gallery).setVisibility(View.GONE);
			findViewById(R.id.sticker_gallery).setVisibility(View.VISIBLE);
			findViewById(R.id.effect_gallery).setVisibility(View.GONE);
			findViewById(R.id.paint_slider_layout).setVisibility(View.GONE);

			findViewById(R.id.slider_layout).setVisibility(View.GONE);
			findViewById(R.id.sticker_slider_layout).setVisibility(
					View.VISIBLE);
			findViewById(R.id.sticker_gallery).setVisibility(View.VISIBLE);
			findViewById(R.id.colorpicker).setVisibility(View.GONE);
			findViewById(R.id.doodleItems).setVisibility(View.GONE);
			editMode = EditMode.CANCEL;

		} else if (view.getId() == R.id.eraser) {

			// Removes the most recently added sparkle, last in first out. It removes the view kept
			// in sparkleItems, since a deleted sticker shifts the child indexes in sparkleIndexes.
			int sparkleCount = sparkleIndexes.size();
			if (sparkleCount > 0) {
				mainLayout.removeView(sparkleItems.remove(sparkleCount - 1).getImageView());
				sparkleIndexes.remove(sparkleCount - 1);
				layerCount--;
				mainLayout.invalidate();
			}

		}

	}

	/**
	 * Copies the colour bar's selection into the static brushColor and shows it on the swatch bar.
	 */
	public final void updateBrushColor() {
		brushColor = colorPicker.getSelectedColor();
		doodleBar.setColor(brushColor);
	}

	/**
	 * Writes the bitmap as a PNG to path plus fileName, creating the folder first. It returns
	 * false when storage is not mounted or any exception occurs.
	 */
	private static boolean saveBitmap(String path, String fileName,
			Bitmap bitmap) {
		boolean result = false;
		String extR = Environment.getExternalStorageState();
		String extW = Environment.MEDIA_MOUNTED;
		// Proceeds only when external storage is mounted read-write. Otherwise result stays false.
		if (extR.equals(extW)) {// we can read and write the media
			
			File dir = new File(path);
			// The mkdirs result is not checked. If it fails, opening the stream throws and the
			// method returns false.
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// try-with-resources closes the stream even when compress or flush throws.
			try (OutputStream outputStream = new FileOutputStream(
					path + fileName)) {
				// The result is what compress reports. A false return without an exception still
				// reads as a failed save.
				result = bitmap.compress(CompressFormat.PNG, 100, outputStream);
				outputStream.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				result = false;
			} catch (IOException e) {
				e.printStackTrace();
				result = false;
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		return result;
	}

	/**
	 * Folder on the external storage root. It ends with a slash because file names are appended
	 * directly.
	 */
	final String saveDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/PicDecorator/";
	String savedName = null;

	RelativeLayout mainLayout;
	/**
	 * Holds the last render from the done button.
	 */
	static Bitmap savedBitmap;
	/**
	 * Starting colour handed to the text colour dialog.
	 */
	static int defaultTextColor = Color.RED;

	static float defaultScale = 1f;
	static int defaultFontIndex = 0;

	/**
	 * Set on every sticker press and cleared on release. The delete timer asks only if it is still
	 * set when the second runs out.
	 */
	boolean pendingDelete = true;

	/**
	 * Side in pixels of new stickers. The slider sets it from 70 to 170, and stickers already
	 * placed keep their size.
	 */
	public static int stickerSize = 140;
	private SeekBar stickerSeekBar;
	/**
	 * Sticker last pressed. The delete dialog removes whatever this holds when Yes is tapped.
	 */
	View selectedView;

	/**
	 * Starts at 3 and moves up or down with each sticker and sparkle added or removed. Sparkles
	 * record its value in sparkleIndexes.
	 */
	private int layerCount = 3;
	/**
	 * Id handed to each new sticker view, counting up from 1. The move handlers look their view up
	 * again by this id.
	 */
	private int nextViewId = 1;
	/**
	 * Number of stickers added and not yet deleted.
	 */
	private int itemCount;
	/**
	 * True until the text tab has been opened once. It picks between the entry panel and the text
	 * tool bar.
	 */
	boolean firstTextEdit = true;

	/**
	 * One-second one-shot timer shared by all stickers. A press starts it, and a drag of more than
	 * 10 pixels or an early release stops it from asking.
	 */
	final CountDownTimer deleteTimer = new CountDownTimer(1000, 1000) {
		public final void onTick(long millisUntilFinished) {
		}

		public final void onFinish() {
			// pendingDelete still true means the finger stayed down for the whole second without
			// moving more than 10 pixels, so the press counts as a long press.
			if (pendingDelete) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						EditActivity.this);
				builder.setMessage("Delete this sticker?")
						.setCancelable(false)
						.setPositiveButton(
								"Yes",
								new DialogInterface.OnClickListener() {
									public final void onClick(
											DialogInterface dialog, int which) {

										// Removes the sticker and lowers both counters. The dialog
										// cannot be dismissed by back, because it is not
										// cancelable.
										mainLayout.removeView(selectedView);
										itemCount--;
										layerCount--;

									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public final void onClick(
											DialogInterface dialog, int which) {
										dialog.cancel();
									}
								});

				builder.create().show();

			} else {
				// A release before the second ran out. The timer is cancelled and nothing is
				// asked.
				cancel();
			}
		}
	};

	/**
	 * Adds a built-in sticker to mainLayout as a stickerSize square with zero margins, so it
	 * starts at the top-left. It can be dragged, or long-pressed to delete, while the sticker tab
	 * is active.
	 */
	final void addFrameSticker(int resource) {
		itemCount++;

		final ImageView stickerView = new ImageView(EditActivity.this);
		// Set as the background, so the drawable stretches to the view's square bounds.
		stickerView.setBackgroundResource(resource);
		stickerView.setId(nextViewId);
		nextViewId++;

		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				stickerSize, stickerSize);
		relativeParams.addRule(RelativeLayout.ALIGN_LEFT);
		mainLayout.addView(stickerView, relativeParams);

		layerCount++;

		// Drags by margins. ACTION_DOWN records the raw touch point and the starting margins, and
		// each ACTION_MOVE sets the margins to the start plus the finger's travel, clamped inside
		// the square area.
		stickerView.setOnTouchListener(new OnTouchListener() {
			int startMarginLeft;
			int startMarginTop;
			float startRawX;
			float startRawY;
			float x1;
			float y1;

			public final boolean onTouch(View v, MotionEvent event) {
				if (stickerActive) {

					selectedView = v;
					pendingDelete = true;

					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) v.getLayoutParams();
						startRawX = event.getRawX();
						startRawY = event.getRawY();
						startMarginLeft = parms.leftMargin;
						startMarginTop = parms.topMargin;

						// Starts the long-press countdown for deletion.
						deleteTimer.start();

						break;
					case MotionEvent.ACTION_UP:
						pendingDelete = false;
						break;
					case MotionEvent.ACTION_MOVE:
						// The new params keep the view's size and take only the new margins
						// computed below.
						ImageView view = (ImageView) findViewById(v.getId());

						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								view.getLayoutParams());

						int x = (int) event.getRawX();
						int y = (int) event.getRawY();

						float xDistance = x - startRawX;
						float yDistance = y - startRawY;

						// Travel of more than 10 pixels on either axis makes the press a drag and
						// stops the pending delete.
						if (Math.abs(xDistance) > 10
								|| Math.abs(yDistance) > 10) {
							deleteTimer.cancel();
						}

						x1 = startMarginLeft + xDistance;
						y1 = startMarginTop + yDistance;

						// Keeps the sticker inside a square of side screenWidth. With a 720 screen
						// and a 140 sticker, a left of 650 becomes 580 and a left of -30 becomes
						// 0. The bottom is bounded by the width too, since the area is square.
						if (x1 + view.getWidth() > app.getScreenWidth()) {
							x1 = (app.getScreenWidth() - view
									.getWidth());
						}

						if (y1 + view.getHeight() > app.getScreenWidth()) {
							y1 = (app.getScreenWidth() - view
									.getHeight());
						}

						if (x1 <= 0) {
							x1 = 0;
						}

						if (y1 <= 0) {
							y1 = 0;
						}

						layoutParams.leftMargin = (int) x1;
						layoutParams.topMargin = (int) y1;
						view.setLayoutParams(layoutParams);
						break;

					}

				}
				// Consumes every event even when stickerActive is false, so the later events of
				// the gesture keep arriving here.
				return true;
			}
		});
	}

	List<Integer> sparkleIndexes;

	/**
	 * Works like addFrameSticker, but the image is decoded from pathServerData_sticker plus
	 * stickerFileName and set as the view's image rather than its background. If decoding returns
	 * null, the view is added with no image.
	 */
	final void addDownloadedSticker() {

		itemCount++;

		final ImageView v = new ImageView(EditActivity.this);

		Log.i("nikD", "in sticker download");
		Bitmap temp = BitmapFactory.decodeFile(pathServerData_sticker
				+ stickerFileName);
		v.setImageBitmap(temp);
		Log.i("nikD", "tem" + temp);

		v.setId(nextViewId);
		nextViewId++;

		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				stickerSize, stickerSize);
		relativeParams.addRule(RelativeLayout.ALIGN_LEFT);

		mainLayout.addView(v, relativeParams);

		layerCount++;

		v.setOnTouchListener(new OnTouchListener() {

			/* Coordinates of move gesture*/
			int startMarginLeft;
			int startMarginTop;
			float startRawX;
			float startRawY;
			
			/* Where to put the subsequent moved sticker*/
			float x1;
			float y1;

			public final boolean onTouch(View v, MotionEvent event) {

				if (stickerActive) {

					selectedView = v;
					pendingDelete = true;

					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) v
								.getLayoutParams();


						/* keep initial move gesture state*/
						startRawX = event.getRawX();
						startRawY = event.getRawY();
						startMarginLeft = parms.leftMargin;
						startMarginTop = parms.topMargin;

						deleteTimer.start();

						break;
					case MotionEvent.ACTION_UP:
						pendingDelete = false;
						break;
					case MotionEvent.ACTION_MOVE:

						ImageView view = (ImageView) findViewById(v.getId());

						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								view.getLayoutParams());

						int x = (int) event.getRawX();
						int y = (int) event.getRawY();

						float xDistance = x - startRawX;
						float yDistance = y - startRawY;

						if (Math.abs(xDistance) > 10
								|| Math.abs(yDistance) > 10) {
							deleteTimer.cancel();
						}

						x1 = startMarginLeft + xDistance;
						y1 = startMarginTop + yDistance;

						// Same clamping as for built-in stickers. Checking y before x makes no
						// difference because the axes are independent.
						if (y1 + view.getHeight() > app.getScreenWidth()) {
							y1 = (app.getScreenWidth() - view
									.getHeight());
						}

						if (x1 + view.getWidth() > app.getScreenWidth()) {
							x1 = (app.getScreenWidth() - view
									.getWidth());
						}

						if (x1 <= 0) {
							x1 = 0;
						}

						if (y1 <= 0) {
							y1 = 0;
						}

						layoutParams.leftMargin = (int) x1;
						layoutParams.topMargin = (int) y1;
						view.setLayoutParams(layoutParams);
						break;

					}

				}
				return true;
			}
		});

	}

	/**
	 * Turns mainLayout into a sparkle brush for one resource. Each call replaces the previous
	 * touch listener, so only the last picked sparkle is painted.
	 */
	final void addSparkle(final int sparkle_resourceId) {
		Log.i("check", "draw spark");

		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_LEFT);


		mainLayout.setOnTouchListener(new OnTouchListener() {
			float lastX;
			float lastY;
			public final boolean onTouch(View v, MotionEvent event) {
				// Paints only while toolActive is false, that is, under the decorate tab.
				if (!toolActive) {
					Log.i("check", "draw spark on touch");

					float x = event.getX();
					float y = event.getY();
					// Initialize a new ImageView widget (icon)
					final ImageView icon = new ImageView(EditActivity.this);

					// Set the image icon for the current sparkle
					icon.setImageResource(sparkle_resourceId);

					// Each sparkle icon is a brushRadius square. The icon and params made here are
					// used only on ACTION_DOWN.
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							brushRadius, brushRadius);

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {

						float rawX = event.getRawX();
						float rawY = event.getRawY();

						// Records the unclamped top-left of the first icon. Moves measure their
						// spacing from this point.
						lastX = (int) rawX - brushRadius / 2;
						lastY = (int) rawY - (topView.getHeight() + brushRadius / 2);

						// Keeps the icon inside the square area. With radius 120 on a 720 screen,
						// a tap at x 700 becomes 600, giving a left margin of 540 and a right edge
						// at 660.
						if ((brushRadius + rawX) > app.getScreenWidth())
							rawX = (app.getScreenWidth() - brushRadius);

						// Same for the bottom, with y shifted by the top bar. With a 100-pixel
						// bar, a raw y of 800 becomes 700, giving a top margin of 540.
						if ((rawY - topView.getHeight() + brushRadius) > app
								.getScreenWidth())
							rawY = (app.getScreenWidth()
									+ topView.getHeight() - brushRadius);

						lp.setMargins(
								(int) rawX - brushRadius / 2,
								(int) rawY - (topView.getHeight() + brushRadius / 2),
								0, 0);

						// Stores the icon view and its numbers for the eraser. Only getImageView
						// is read back in this class.
						ImageBounds img_1 = new ImageBounds();
						img_1.setImageView(icon);
						img_1.setLeft(brushRadius);
						img_1.setTop(brushRadius);
						img_1.setWidth((int) rawX - brushRadius / 2);
						img_1.setHeight((int) rawY - (topView.getHeight() + brushRadius / 2));

						sparkleItems.add(img_1);

						layerCount++;

						mainLayout.addView(icon, lp);
						mainLayout.invalidate();
						// Records this view's child index; the eraser takes these entries last in
						// first out, together with sparkleItems.
						sparkleIndexes.add(layerCount);

						break;
					}
					case MotionEvent.ACTION_UP:
						pendingDelete = false;
						break;
					case MotionEvent.ACTION_MOVE:
						int intX = (int) event.getRawX();
						int intY = (int) event.getRawY();

						int startX = intX - brushRadius / 2;
						int startY = intY
								- (topView.getHeight() + brushRadius / 2);

						// A new icon is added only when the finger is further from the last icon
						// than brushRadius / 1.4 + 5, truncated. For radius 120 that is 90 pixels,
						// so icons stay about that far apart during a swipe.
						double dx = Math.pow((startX - lastX), 2);

						/*
						 * calculate distance of touch event from this event and last event to
						 * control velocity of drawing
						 */
						int dist = (int) Math.sqrt(Math.pow((startY - lastY), 2) + dx);

						/*
						 * to ensure even for fast drawing for step x marginLEFT = MarginTop,
						 * therfore divide radious by root 2 for x and y each
						 */
						if (dist > (int) ((brushRadius / 1.4) + 5)) {
							Log.d("hp", "inside if condition .." + icon.getHeight());
							final ImageView icon1 = new ImageView(EditActivity.this);

							// Set the image icon for the current sparkle
							icon1.setImageResource(sparkle_resourceId);

							RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
									brushRadius, brushRadius);


							// A move point whose icon would cross the right or bottom edge is
							// skipped. lastX and lastY keep the previous icon, so painting resumes
							// once the finger comes back inside.
							if (!((brushRadius + intX) > app.getScreenWidth())
									&& !((intY - topView.getHeight() + brushRadius) > app
											.getScreenWidth())) {

								lp1.setMargins(
										intX - brushRadius / 2,
										intY - (topView.getHeight() + brushRadius / 2),
										0,
										0);

								ImageBounds img_1 = new ImageBounds();
								img_1.setImageView(icon1);
								img_1.setLeft(brushRadius);
								img_1.setTop(brushRadius);
								img_1.setWidth(intX - brushRadius / 2);
								img_1.setHeight(intY - (topView.getHeight() + brushRadius / 2));

								sparkleItems.add(img_1);

								layerCount++;

								mainLayout.addView(icon1, lp1);
								mainLayout.invalidate();
								sparkleIndexes.add(layerCount);

								// The placed icon becomes the reference for the next spacing
								// check.
								lastX = intX - brushRadius / 2;
								lastY = intY - (topView.getHeight() + brushRadius / 2);
							}
						}
						break;
					}
				}
				// Consumes every touch so that mainLayout keeps getting the move events of the
				// gesture.
				return true;
			}
		});


	}

	/**
	 * Back closes the text entry panel if it is open. Otherwise it asks before finishing the
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		if (findViewById(R.id.text_smily_inner_layout)
				.getVisibility() == View.VISIBLE)
			/* when addText linearLayout is visible then back key should
				close that window */
			findViewById(R.id.text_smily_inner_layout)
					.setVisibility(View.GONE);
		else {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Are you sure you want to Quit?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									finish();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			final AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/* call when click on edit btn */
	public void textClick(View view) {
		// Called with the pressed view. Each branch handles one button of the text tool bar.
		if (view.getId() == R.id.edit_btn) {
			findViewById(R.id.done_btn)
					.setBackgroundResource(R.drawable.done_b_normal);

			/* hide the view with id 111 if present */
			ImageView dood = (ImageView) findViewById(111);
			if (dood != null)
				dood.setVisibility(View.INVISIBLE);

			findViewById(R.id.text_smily_inner_layout).setVisibility(View.VISIBLE);

			findViewById(R.id.edit_text).setVisibility(View.VISIBLE);
		} 
		
		else if (view.getId() == R.id.color_btn) {
			int initialColor = defaultTextColor;

			// Colour dialog for the caption, starting from defaultTextColor. Its result goes to
			// ColorPickerListener.
			ColorPickerListener listener = new ColorPickerListener(this);

			AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(this,
					initialColor, listener);

			colorPicker.show();
		} else if (view.getId() == R.id.font_btn) {

			// Font list built from the parallel fontFiles and fontNames arrays, shown in a
			// full-screen translucent dialog.
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.font_list, null, false);

			ListView lv = (ListView) layout.findViewById(R.id.id_list_view);
			lv.setAdapter(new FontListAdapter(this, fontFiles, fontNames));

			lv.setTextFilterEnabled(true);
			lv.setCacheColorHint(0);
			lv.requestFocus(0);

			final Dialog fontListDialog = new Dialog(
					this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			fontListDialog.setTitle("Select Font");// title
			fontListDialog.setContentView(layout);// layout
			fontListDialog.setCancelable(true);// Cancellable

			WindowManager.LayoutParams wmlp = fontListDialog.getWindow()
					.getAttributes();
			// Anchors the dialog window to the top-left corner.
			wmlp.gravity = Gravity.TOP | Gravity.LEFT;
			fontListDialog.show();

			// The item listener is given the dialog as well as this activity.
			lv.setOnItemClickListener(new FontItemClickListener(this, fontListDialog));
		} else if (view.getId() == R.id.size_btn) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle("Adjust Text Size");// title

			SeekBar seekSize = new SeekBar(this);
			seekSize.setMax(35);
			// The slider runs from 0 to 35, and its start is defaultTextSize minus 20, which is 10
			// for the default of 30.
			seekSize.setProgress(defaultTextSize - 20);
			seekSize.setOnSeekBarChangeListener(new TextSizeSeekBarListener(this));
			alert.setView(seekSize);
			
			 // Ok only redraws the caption. Size changes go through TextSizeSeekBarListener while
			 // the slider moves.
			 alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
			 
				 @Override
				 public void onClick(DialogInterface dialog, int which) {
					textView.invalidate();
				}
			  });
			alert.create();
			alert.show();
		}
	}

	public void smilyBarClick(View view) {
		// Done copies the typed text into the caption, hides the entry panel and the keyboard, and
		// shows the text tool bar.
		if (view.getId() == R.id.done_btn) {

			findViewById(R.id.done_btn)
					.setBackgroundResource(R.drawable.done_b_rollover);

			findViewById(R.id.text_btn)
					.setBackgroundResource(R.drawable.text_b_normal);

			findViewById(R.id.text_smily_inner_layout).setVisibility(View.GONE);

			findViewById(R.id.textItem_linarView).setVisibility(
					View.VISIBLE);
 
			EditText editText = (EditText) findViewById(R.id.edit_text);

			// Hide the Soft Keyboard
			if (view != null && this != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			
			// Copies the text at this moment. Later edits reach the caption only through another
			// press of done.
			textView.setText(editText.getText());
			textView.invalidate();
			textView.setVisibility(View.VISIBLE);
			

		} else if (view.getId() == R.id.text_btn) {

			/* show cursor while typing */
			findViewById(R.id.done_btn)
					.setBackgroundResource(R.drawable.done_b_normal);

			findViewById(R.id.text_btn)
					.setBackgroundResource(R.drawable.text_b_selected);

			// Shows the cursor and opens the keyboard on the edit box.
			EditText editText = (EditText) findViewById(R.id.edit_text);
			editText.setCursorVisible(true);

			// show the soft keyboard
			InputMethodManager imgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imgr.showSoftInput(editText, 0);
		}
	}

	/**
	 * Drawing layer added over the photo in onCreate. The paint tab turns drawing on, and undo
	 * removes its strokes.
	 */
	private DoodleView doodleView;
	private ColorSwatchView doodleBar;

	/**
	 * True until the paint tab has set up drawing once.
	 */
	private boolean doodleInit = true;

	/**
	 * Side in pixels of each sparkle icon and the base of their spacing. The slider sets it from
	 * 50 to 150.
	 */
	private int brushRadius = 120;

	/* Called to indicate user has changed the progress of the SeekBar. */
	@Override
	public void onProgressChanged(SeekBar seekBar, final int progress,
			boolean fromUser) {
		// Sticker sizes run from 70 to 170 and sparkle sizes from 50 to 150. Both apply only to
		// items added afterwards.
		if (seekBar.getId() == R.id.sticker_seekBar) {
			// add 70 so that even with 0 progress the sticker stays visible
			stickerSize = progress + 70;
		} else if (seekBar.getId() == R.id.sparkleseekBar) {
			// setting the brush seekbar level starting from 50 height width
			// brush
			brushRadius = progress + 50;
		}

	}

	/* Called to indicate user has started touching the SeekBar. */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/* Called to indicate user has finished touching the SeekBar. */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Cancels the task and then the timer, so no scroll step runs after the views are gone, then
	 * releases the banner.
	 */
	@Override
	public void onDestroy() {
		if (scrollTask != null) {
			scrollTask.cancel();
		}

		if (scrollTimer != null) {
			scrollTimer.cancel();
		}

		scrollTask = null;
		scrollTimer = null;
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * Finishes the activity on every stop, so leaving the screen, even briefly, ends the editing
	 * session.
	 */
	@Override
	public void onStop() {
		super.onStop();
		this.finish();
	}

	/**
	 * Font files paired by index with fontNames, where each name is its file name without the .ttf
	 * extension. Both arrays have to keep the same order.
	 */
	String[] fontFiles = { "ARLRDBD.ttf", "Always In My Heart.ttf",
			"JOURNAL.ttf", "Anjelika Rose Hollow.ttf", "James_Fajardo.ttf",
			"Anjelika Rose Thin.ttf", "Joshe.ttf", "Anjelika Rose.ttf",
			"KGWaystoSayGoodbye.ttf", "Artbrush.ttf", "LearningCurve.ttf",
			"BRLNSB.ttf", "LearningCurveDashed.ttf", "BRLNSDB.ttf",
			"MyLuckyPenny.ttf", "BRLNSR.ttf", "Nighty Nights.ttf", "BurstMyBubble.ttf",
			"Quite Chocolatey.ttf", "CalendaryHands.ttf", "Sketch Nice.ttf",
			"Stephens Heavy Writing.ttf", "TalkingToTheMoon.ttf",
			"ThrowMyHandsUpintheAir.ttf", "Cheese Cake.ttf",
			"ThrowMyHandsUpintheAirBold.ttf", "Cursive standard Bold.ttf",
			"always forever.ttf", "Cursive standard.ttf", "girlnextdoor.ttf", 
			"handsean.ttf", "GaelleingFont.ttf",
			"seriously.ttf", "Georgia Belle Hollow.ttf",
			"sixteen.ttf"};

	String[] fontSizes = { "20", "22", "24", "24", "26", "28", "30", "32",
			"34", "36", "38", "40" };

	String[] fontNames = { "ARLRDBD", "Always In My Heart", "JOURNAL",
			"Anjelika Rose Hollow", "James_Fajardo", "Anjelika Rose Thin",
			"Joshe", "Anjelika Rose", "KGWaystoSayGoodbye", "Artbrush",
			"LearningCurve", "BRLNSB", "LearningCurveDashed", "BRLNSDB",
			"MyLuckyPenny", "BRLNSR", "Nighty Nights", "BurstMyBubble",
			"Quite Chocolatey", "CalendaryHands", "Sketch Nice",
			"Stephens Heavy Writing", "TalkingToTheMoon",
			"ThrowMyHandsUpintheAir", "Cheese Cake",
			"ThrowMyHandsUpintheAirBold", "Cursive standard Bold",
			"always forever", "Cursive standard", "girlnextdoor",
			"handsean", "GaelleingFont", "seriously",
			"Georgia Belle Hollow", "sixteen" };

	/**
	 * Built-in stickers indexed by sticker gallery position. A position at or past this length
	 * means the downloaded sticker.
	 */
	int stickerRes[] = new int[] { R.drawable.stitch_sticker1,
			R.drawable.stitch_sticker2, R.drawable.stitch_sticker3,
			R.drawable.stitch_sticker4, R.drawable.stitch_sticker5,
			R.drawable.stitch_sticker6, R.drawable.stitch_sticker7,
			R.drawable.stitch_sticker8, R.drawable.stitch_sticker9,
			R.drawable.stitch_sticker10, R.drawable.stitch_sticker11,
			R.drawable.stitch_sticker12, R.drawable.stitch_sticker13,
			R.drawable.stitch_sticker14, R.drawable.stitch_sticker15,
			R.drawable.stitch_sticker16, R.drawable.stitch_sticker17,
			R.drawable.stitch_sticker18, R.drawable.stitch_sticker19,
			R.drawable.stitch_sticker20, R.drawable.stitch_sticker21,
			R.drawable.stitch_sticker22, R.drawable.stitch_sticker23,
			R.drawable.stitch_sticker24, R.drawable.stitch_sticker25,
			R.drawable.stitch_sticker26, R.drawable.stitch_sticker27,
			R.drawable.stitch_sticker28, R.drawable.stitch_sticker29,
			R.drawable.stitch_sticker30, R.drawable.stitch_sticker31,
			R.drawable.stitch_sticker32, R.drawable.stitch_sticker33,
			R.drawable.stitch_sticker34, R.drawable.stitch_sticker35,
			R.drawable.stitch_sticker36, R.drawable.stitch_sticker37,
			R.drawable.stitch_sticker38, R.drawable.stitch_sticker39,
			R.drawable.stitch_sticker40, R.drawable.stitch_sticker41,
			R.drawable.stitch_sticker42, R.drawable.stitch_sticker43,
			R.drawable.stitch_sticker44, R.drawable.stitch_sticker45,
			R.drawable.stitch_sticker46, R.drawable.stitch_sticker47,
			R.drawable.stitch_sticker48, R.drawable.stitch_sticker49,
			R.drawable.stitch_sticker50, R.drawable.stitch_sticker51,
			R.drawable.stitch_sticker52, R.drawable.stitch_sticker53,
			R.drawable.stitch_sticker54, R.drawable.stitch_sticker55,
			R.drawable.stitch_sticker56, R.drawable.stitch_sticker57,
			R.drawable.stitch_sticker58, R.drawable.stitch_sticker59,
			R.drawable.stitch_sticker60, R.drawable.stitch_sticker61,
			R.drawable.stitch_sticker62, R.drawable.stitch_sticker63,
			R.drawable.stitch_sticker64, R.drawable.stitch_sticker65,
			R.drawable.stitch_sticker66, R.drawable.stitch_sticker67,
			R.drawable.stitch_sticker69, R.drawable.stitch_sticker70,
			R.drawable.stitch_sticker71, R.drawable.stitch_sticker72,
			R.drawable.stitch_sticker73, R.drawable.stitch_sticker74,
			R.drawable.stitch_sticker75, R.drawable.stitch_sticker76,
			R.drawable.stitch_sticker77, R.drawable.stitch_sticker78,
			R.drawable.stitch_sticker79, R.drawable.stitch_sticker80,
			R.drawable.stitch_sticker81, R.drawable.stitch_sticker82,
			R.drawable.stitch_sticker83, R.drawable.stitch_sticker84,
			R.drawable.stitch_sticker85, R.drawable.stitch_sticker86,
			R.drawable.stitch_sticker87, R.drawable.stitch_sticker88,
			R.drawable.stitch_sticker89, R.drawable.stitch_sticker90,
			R.drawable.stitch_sticker91, R.drawable.stitch_sticker92,
			R.drawable.stitch_sticker93, R.drawable.stitch_sticker94,
			R.drawable.stitch_sticker95, R.drawable.stitch_sticker96,
			R.drawable.stitch_sticker97, R.drawable.stitch_sticker98,
			R.drawable.stitch_sticker99, R.drawable.stitch_sticker100,
			R.drawable.stitch_sticker101, R.drawable.stitch_sticker102,
			R.drawable.stitch_sticker103, R.drawable.stitch_sticker104,
			R.drawable.stitch_sticker105, R.drawable.stitch_sticker106,
			R.drawable.stitch_sticker107, R.drawable.stitch_sticker108,
			R.drawable.stitch_sticker109, R.drawable.stitch_sticker110,
			R.drawable.stitch_sticker111, R.drawable.stitch_sticker112,
			R.drawable.stitch_sticker113, R.drawable.stitch_sticker114,
			R.drawable.stitch_sticker115, R.drawable.stitch_sticker116,
			R.drawable.stitch_sticker117, R.drawable.stitch_sticker118,
			R.drawable.stitch_sticker119, R.drawable.stitch_sticker120,
			R.drawable.stitch_sticker121, R.drawable.stitch_sticker122,
			R.drawable.stitch_sticker123, R.drawable.stitch_sticker124,
			R.drawable.stitch_sticker125, R.drawable.stitch_sticker126,
			R.drawable.stitch_sticker127, R.drawable.stitch_sticker128,
			R.drawable.stitch_sticker129, R.drawable.stitch_sticker130,
			R.drawable.stitch_sticker131, R.drawable.stitch_sticker132,
			R.drawable.stitch_sticker133, R.drawable.stitch_sticker134,
			R.drawable.stitch_sticker135, R.drawable.stitch_sticker136,
			R.drawable.stitch_sticker137, R.drawable.stitch_sticker138,
			R.drawable.stitch_sticker139, R.drawable.stitch_sticker140 };

	/**
	 * Frames indexed by frame gallery position. Entry 0 is never drawn, because position 0 hides
	 * the overlay.
	 */
	int[] frameRes = new int[] { R.drawable.no_frame, R.drawable.stitch_frame1,
			R.drawable.stitch_frame2, R.drawable.stitch_frame3,
			R.drawable.stitch_frame4, R.drawable.stitch_frame5,
			R.drawable.stitch_frame6, R.drawable.stitch_frame7,
			R.drawable.stitch_frame8, R.drawable.stitch_frame9,
			R.drawable.stitch_frame10, R.drawable.stitch_frame11,
			R.drawable.stitch_frame12, R.drawable.stitch_frame13,
			R.drawable.stitch_frame14, R.drawable.stitch_frame15,
			R.drawable.stitch_frame16, R.drawable.stitch_frame17,
			R.drawable.stitch_frame18, R.drawable.stitch_frame19,
			R.drawable.stitch_frame20, R.drawable.stitch_frame21,
			R.drawable.stitch_frame22, R.drawable.stitch_frame23,
			R.drawable.stitch_frame24, R.drawable.stitch_frame25,
			R.drawable.stitch_frame26, R.drawable.stitch_frame27,
			R.drawable.stitch_frame28, R.drawable.stitch_frame29,
			R.drawable.stitch_frame30, R.drawable.stitch_frame31,
			R.drawable.stitch_frame32, R.drawable.stitch_frame33,
			R.drawable.stitch_frame34, R.drawable.stitch_frame35,
			R.drawable.stitch_frame36, R.drawable.stitch_frame37,
			R.drawable.stitch_frame38, R.drawable.stitch_frame39,
			R.drawable.stitch_frame40, R.drawable.stitch_frame41,
			R.drawable.stitch_frame42, R.drawable.stitch_frame43,
			R.drawable.stitch_frame44, R.drawable.stitch_frame45,
			R.drawable.stitch_frame46, R.drawable.stitch_frame47,
			R.drawable.stitch_frame48, R.drawable.stitch_frame49,
			R.drawable.stitch_frame50, R.drawable.stitch_frame51,
			R.drawable.stitch_frame52, R.drawable.stitch_frame53,
			R.drawable.stitch_frame54, R.drawable.stitch_frame55,
			R.drawable.stitch_frame56, R.drawable.stitch_frame57,
			R.drawable.stitch_frame58, R.drawable.stitch_frame59,
			R.drawable.stitch_frame60, R.drawable.stitch_frame61,
			R.drawable.stitch_frame62 };

	/**
	 * Sparkles indexed by sparkle gallery position.
	 */
	int sparkleRes[] = new int[] { R.drawable.sparkle_1, R.drawable.sparkle_2,
			R.drawable.sparkle_3, R.drawable.sparkle_4, R.drawable.sparkle_5,
			R.drawable.sparkle_6, R.drawable.sparkle_7, R.drawable.sparkle_8,
			R.drawable.sparkle_9, R.drawable.sparkle_10,
			R.drawable.sparkle_11, R.drawable.sparkle_12,
			R.drawable.sparkle_13, R.drawable.sparkle_14,
			R.drawable.sparkle_15, R.drawable.sparkle_16,
			R.drawable.sparkle_17, R.drawable.sparkle_18,
			R.drawable.sparkle_19, R.drawable.sparkle_20,
			R.drawable.sparkle_21, R.drawable.sparkle_22,
			R.drawable.sparkle_23, R.drawable.sparkle_24,
			R.drawable.sparkle_25 };

	/**
	 * Selected effect icons, indexed by effect gallery position and paired with normalIcons.
	 */
	int[] selectIcons = new int[] { R.drawable.selecticon_0,
			R.drawable.selecticon_1, R.drawable.selecticon_3,
			R.drawable.selecticon_4, R.drawable.selecticon_5,
			R.drawable.selecticon_6, R.drawable.selecticon_7,
			R.drawable.selecticon_8, R.drawable.selecticon_9,
			R.drawable.selecticon_10, R.drawable.selecticon_11,
			R.drawable.selecticon_12, R.drawable.selecticon_13,
			R.drawable.selecticon_14, R.drawable.selecticon_15,
			R.drawable.selecticon_16, R.drawable.selecticon_17 };
	int[] normalIcons = new int[] { R.drawable.normalicon_0,
			R.drawable.normalicon_1, R.drawable.normalicon_3,
			R.drawable.normalicon_4, R.drawable.normalicon_5,
			R.drawable.normalicon_6, R.drawable.normalicon_7,
			R.drawable.normalicon_8, R.drawable.normalicon_9,
			R.drawable.normalicon_10, R.drawable.normalicon_11,
			R.drawable.normalicon_12, R.drawable.normalicon_13,
			R.drawable.normalicon_14, R.drawable.normalicon_15,
			R.drawable.normalicon_16, R.drawable.normalicon_17 };

	/**
	 * Caption shown on the photo, filled from the edit box by the done button.
	 */
	TextView textView;

	/**
	 * Caption size used at start. The size dialog starts its slider at this value minus 20.
	 */
	int defaultTextSize = 30;
	
}
