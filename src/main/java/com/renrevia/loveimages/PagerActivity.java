/*
 * Shows swipeable full-screen pages of drawable images and lets the user set, save or share the
 * visible one, with a banner ad and an interstitial ad loaded at start. onCreate reads the
 * starting index from the launching intent, attaches MyPagerAdapter to the pager and wires the
 * buttons. Each of those actions finds its image by using pager.getCurrentItem() as an index into
 * pics. The setWallpaper task sets the wallpaper off the UI thread, and a confirmed single tap on
 * the pager shows or hides the controls through TapGestureListener. The listeners and inner
 * classes share the fields flag, current and progressSetWallpaper.
 */
package com.renrevia.loveimages;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PagerActivity extends Activity {
	private final String TAG = PagerActivity.class.getSimpleName();

	private ViewPager pager;
	private MyPagerAdapter adapter;
	/**
	 * Page count reported to the pager; each page index is also used directly as an index into
	 * pics, so the two must agree.
	 */
	private static int NUM_VIEWS = 100;
	private Button btnWallpaper, btnPrev, btnnext, btn_save, btn_share;
	private TextView txtAd;
	FileOutputStream out;
	int resource;
	String url;
	boolean re = true;
	RelativeLayout rl;
	/**
	 * destroyItem counts this up, and the next and previous buttons reset it to 0 when it equals
	 * 4.
	 */
	int current = 0;
	/**
	 * flag is true while the controls are visible; TapGestureListener flips it on each confirmed
	 * tap.
	 */
	boolean flag = true, next = true , prev = true;
	ProgressDialog progressSetWallpaper;
	private InterstitialAd interstitialAd;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, because they cannot change once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.viewpager);
		// The banner is added to banner_container and loaded at once; onDestroy releases it.
		adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID",
				AdSize.BANNER_HEIGHT_50);

		// Find the Ad Container
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

		// Add the ad view to your activity layout
		adContainer.addView(adView);

		// Request an ad
		adView.loadAd();
		interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
		// Every callback only logs except onAdLoaded, which shows the interstitial as soon as it
		// arrives, with no user action.
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial displayed callback
				Log.e(TAG, "Interstitial ad displayed.");
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Interstitial dismissed callback
				Log.e(TAG, "Interstitial ad dismissed.");
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad error callback
				Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Interstitial ad is loaded and ready to be displayed
				Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
				// Show the ad
				interstitialAd.show();
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
				Log.d(TAG, "Interstitial ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
				Log.d(TAG, "Interstitial ad impression logged!");
			}
		});

		interstitialAd.loadAd();
		// Index of the page to open first, sent by the launching screen, or 0 when the extra is
		// absent; url keeps the same number as text.
		int position = getIntent().getIntExtra("position", 0);
		Log.v("positon", "" + position);
		url = Integer.toString(position);
		adapter = new MyPagerAdapter();
		pager = (ViewPager) findViewById(R.id.pager);
		btnWallpaper = (Button) findViewById(R.id.button1);
		btnnext = (Button) findViewById(R.id.button3);
		btnPrev = (Button) findViewById(R.id.button4);
		txtAd = (TextView) findViewById(R.id.txtAd);
		rl = (RelativeLayout) findViewById(R.id.r1);
		pager.setAdapter(adapter);
		// This is set after the adapter is attached so the pager has pages to jump to; for
		// example, position 5 opens the sixth image.
		pager.setCurrentItem(position);
		btnWallpaper.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new task object is made on each click because an AsyncTask instance can run
				// only once.
				new setWallpaper().execute();
			}
		});
				 
		
		
		  btnnext.setOnClickListener(new OnClickListener() {
		  
		  @Override public void onClick(View v) { 
			  
				// Moves forward one page with a smooth scroll; the pager clamps an index past the
				// last page, so pressing next on the last page keeps it there.
				int position =
		  pager.getCurrentItem();
		  pager.setCurrentItem(++position,true); 
		  if (current==4) { 
			  current=0; } 
		  
		  }				  
		});
		  
		
		  btnPrev.setOnClickListener(new OnClickListener() {
		  
		  @Override public void onClick(View v) {
		  int position=pager.getCurrentItem();
		  // On the first page --position gives -1, which the pager clamps back to 0.
		  pager.setCurrentItem(--position,true); 
		    if (current==4) { 
		    	current=0; } 
		  }
		  
		})
		 ;

		
		txtAd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
				startActivity(i);
			}
		});
		final GestureDetector tapGestureDetector = new GestureDetector(this, new TapGestureListener());
		pager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
          tapGestureDetector.onTouchEvent(event);
				// Returning false leaves the event unconsumed, so the pager still scrolls on
				// swipes while the detector also sees taps.
				return false;
			}
		});
		 btn_save=(Button)findViewById(R.id.btn_save);
		 btn_save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				save();
				
			}

			// Decodes the current page's drawable and writes it as a PNG into a Love Images folder
			// under the shared Pictures directory, creating the folder on first use.
			private void save() {
				try{
					File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Love Images");
					int position = pager.getCurrentItem(); 
					int resourceId=pics[position];
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(),resourceId);
					String dirPath = Environment.getExternalStorageDirectory().toString() + "com.renrevia.loveimages";
			        File dir1 = new File(dirPath);
			        if(!dir1.exists())
			        {
			            dir1.mkdir();
			        }
			        if (!dir.exists()) {
			            dir.mkdirs();
			        }
			        // The file takes the resource entry name, so saving the same image twice
			        // writes to the same file.
			        File file1 = new File(dir, getResources().getResourceEntryName(resourceId) + ".png");
			         out = new FileOutputStream(file1);
			         // The quality value 100 has no effect for PNG, which is lossless.
			         bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			         out.flush();
			         out.close();
			         // The scanner is created only so the saved file is indexed by the media
			         // store.
			         new SingleMediaScanner(PagerActivity.this, file1);
			         Toast.makeText(PagerActivity.this, "Image Saved", Toast.LENGTH_LONG).show();
			        
					
				}catch(Exception e){
					// Any failure, such as missing storage permission or a full disk, ends up
					// here; the stream field is closed when it is non-null, and the exception
					// message is shown.
					if (out != null) {
						try { out.close(); } catch (IOException ignored) { }
					}
					Toast.makeText(PagerActivity.this, "hello", Toast.LENGTH_LONG).show();
					Toast.makeText(PagerActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
				}
				
			}
		});
		 btn_share=(Button)findViewById(R.id.btn_share);
		 btn_share.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent();
				sharingIntent.setAction(Intent.ACTION_SEND);
				sharingIntent.setType("image/png");
			    int position = pager.getCurrentItem(); 

			    // The stream URI points to the drawable by package name and numeric resource id,
			    // not to a file on storage.
			    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://com.renrevia.loveimages/" + pics[position]));
			    sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hello, Love image");
			    // createChooser makes the system show the app picker each time instead of using a
			    // remembered default.
			    startActivity(Intent.createChooser(sharingIntent, "Share image"));

			}
		});
		
	}

	private int pics[] = { R.drawable.pone, R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.nnailfive,
			R.drawable.nailsix, R.drawable.nailseven, R.drawable.niaileight, R.drawable.nnnailnine, R.drawable.nailten,
			R.drawable.naileleven, R.drawable.nnailbar, R.drawable.nailter, R.drawable.nailchavud,
			R.drawable.nailpandar, R.drawable.nailsol, R.drawable.nailsatar, R.drawable.nailadhar, R.drawable.nailagnis,
			R.drawable.nailvis, R.drawable.nailakvis, R.drawable.nailbavis, R.drawable.nailtevis, R.drawable.nailchovis,
			R.drawable.nailpachis, R.drawable.nailsavis, R.drawable.nailsatavis, R.drawable.nailadhavis,
			R.drawable.nailogantris, R.drawable.nailtri, R.drawable.nailekatris, R.drawable.nailbatris,
			R.drawable.nailtetris, R.drawable.nailchotris, R.drawable.nailpatris, R.drawable.nailsatris,
			R.drawable.nailsadtris, R.drawable.nailaadtris, R.drawable.nailoganchalis, R.drawable.nailchalis,
			R.drawable.nailektalis, R.drawable.nailbatalis, R.drawable.nailtetalis, R.drawable.nailchumalis,
			R.drawable.nailpistalis, R.drawable.nailsetalis, R.drawable.nailsudtalis, R.drawable.nailadtalis,
			R.drawable.nailoganpachas, R.drawable.nailpachas, R.drawable.nailakavan, R.drawable.nailbavan,
			R.drawable.nailtepan, R.drawable.nailchopan, R.drawable.nailpanchavan, R.drawable.nailsapan,
			R.drawable.nailsataone, R.drawable.nailadhaone, R.drawable.nailogansahit, R.drawable.nailsahidh,
			R.drawable.nailekshit, R.drawable.nailbashit, R.drawable.nailteshit, R.drawable.nailchoshit,
			R.drawable.nailpashit, R.drawable.nailsashit, R.drawable.nailsadshit, R.drawable.nailadshit,
			R.drawable.nailogansiter, R.drawable.nailsiter, R.drawable.nailakoter, R.drawable.nailboter,
			R.drawable.nailtoter, R.drawable.nailchumoter, R.drawable.nailpanchoter, R.drawable.nailsoter,
			R.drawable.nailsityotar, R.drawable.nethiyoter, R.drawable.nailoganasi, R.drawable.nailasi,
			R.drawable.nailekyasi, R.drawable.nailbiysi, R.drawable.nailtiysi, R.drawable.nailchoriyasi,
			R.drawable.nailpanchiyasi, R.drawable.nailsiysi, R.drawable.nailsatyasi, R.drawable.nailathiyasi,
			R.drawable.nailneviyasi, R.drawable.nailnev, R.drawable.nailekkanu, R.drawable.nailbanu,
			R.drawable.nailtanu, R.drawable.nailchoranu, R.drawable.nailpanchanu, R.drawable.nailsnu,
			R.drawable.nailsatanu, R.drawable.nailathanu, R.drawable.nailnavanu, R.drawable.nailso };

	/**
	 * Builds one ImageView per page on demand; the pager keeps only the pages near the current one
	 * and calls destroyItem for the others.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {

			return NUM_VIEWS;
		}

		@Override
		public Object instantiateItem(View collection, int position) {

			ImageView view = new ImageView(PagerActivity.this);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// resource holds the id of the page built most recently, which may be a neighbouring
			// page being preloaded rather than the page on screen.
			resource = pics[position];
			view.setImageResource(pics[position]);
			((ViewPager) collection).addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((ImageView) view);
			// Each removal of a page counts up current.
			current++;

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			// instantiateItem returns the view itself as the page's key object, so comparing
			// identity is enough.
			return view == object;
		}

		@Override
		public Parcelable saveState() {
			// Returning null saves no adapter state, and restoreState ignores whatever it
			// receives.
			return null;
		}

		@Override
		public void finishUpdate(View collection) {

		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public void startUpdate(View collection) {
		}
	}

	
/**
 * Decodes, scales and writes the wallpaper off the UI thread; onPreExecute and onPostExecute run
 * on the UI thread before and after doInBackground, showing and then dismissing the shared
 * progress dialog.
 */
private class setWallpaper extends AsyncTask<Void, Void, String> {
		boolean set = false;

		@Override
		protected String doInBackground(Void... params) {
			int position = pager.getCurrentItem(); 
			int resourceId=pics[position];
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			final int height = displaymetrics.heightPixels;
			final int width = displaymetrics.widthPixels;

			// Stretches the image to exactly the screen's pixel size without keeping its aspect
			// ratio; for example, a 600 by 800 drawable on a 1080 by 1920 screen becomes 1080 by
			// 1920.
			Bitmap btp = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(getResources(), resourceId), width,
					height, true);
			WallpaperManager mWpManager = WallpaperManager
					.getInstance(PagerActivity.this);
			mWpManager.setWallpaperOffsetSteps(1, 1);
			// The suggested dimensions equal the scaled bitmap, so the wallpaper is requested at
			// screen size.
			mWpManager.suggestDesiredDimensions(width, height);
			try {
				mWpManager.setBitmap(btp);
				// set becomes true only when setBitmap returns without an IOException;
				// onPostExecute reads it to pick the message.
				set = true;
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// onPreExecute stored the dialog in this field, and it is dismissed before the result
			// toast.
			progressSetWallpaper.dismiss();
			if (set) {
				Toast.makeText(PagerActivity.this, "Wallpaper Set",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(PagerActivity.this, "Wallpaper Not set",
						Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is indeterminate and not cancelable, so the user waits until the
			// wallpaper call finishes.
			progressSetWallpaper = ProgressDialog.show(PagerActivity.this, "",
					"Setting up wallpaper", true, false);
		}
	}

	/**
	 * Builds an indeterminate, cancelable progress dialog in a local variable, separate from the
	 * field that the wallpaper task uses.
	 */
	protected Dialog onCreateDialog(int id, String message) {
		ProgressDialog progressSetWallpaper = new ProgressDialog(this);
		progressSetWallpaper.setMessage("Please wait...");
		progressSetWallpaper.setIndeterminate(true);
		progressSetWallpaper.setCancelable(true);
		return progressSetWallpaper;

	}
	 @Override
	    protected void onDestroy() {
	        // Releases both ad views before the activity is destroyed; the null checks cover a
	        // teardown that happens before they were created.
	        if (adView != null) {
	            adView.destroy();
	        }
	        if (interstitialAd != null) {
	            interstitialAd.destroy();
	        }
	        super.onDestroy();
	    }

	// Toggles the on-screen controls on each confirmed single tap
	class TapGestureListener extends SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// The first confirmed tap hides the controls and the next shows them again;
			// onSingleTapConfirmed fires only once a double tap is ruled out.
			if (flag) {
				setDisable();
				flag = false;
			} else {
				setEnable();
				flag = true;
			}
			// The return value does not hold back the pager, since the touch listener already
			// passes every event on.
			return false;
		}

		private void setEnable() {
			btnnext.setVisibility(View.VISIBLE);
			btnPrev.setVisibility(View.VISIBLE);
			btnWallpaper.setVisibility(View.VISIBLE);
			rl.setVisibility(View.VISIBLE);
		}

		/**
		 * INVISIBLE keeps the hidden views' space in the layout, so nothing around them moves when
		 * the controls toggle.
		 */
		private void setDisable() {
			btnnext.setVisibility(View.INVISIBLE);
			btnPrev.setVisibility(View.INVISIBLE);
			btnWallpaper.setVisibility(View.INVISIBLE);
			rl.setVisibility(View.INVISIBLE);

		}
	}
}
