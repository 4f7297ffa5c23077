/*
 * Runs the title screen. It goes fullscreen, keeps the screen on, loads the cover layout and
 * registers error reporting, then sets up the ad area and a custom font and wires the buttons. The
 * settings button opens options when the app is ad-free and otherwise leads to the purchase
 * screen. The options menu likewise adds a purchase item only when the app is not ad-free. Buttons
 * are rewired on every resume, so the settings button follows the current ad-free state.
 */
package com.melverio.basketball2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melverio.activity.MoreHelper;
import com.melverio.basketball.pay.paypal.AdFree;
import com.melverio.basketball.pay.paypal.PayActivity;
import com.melverio.game.CustomizeFontMgr;

public class CoverActivity extends Activity {

	public static final int HELP = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requesting no title must happen before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.cover);
		ErrorHandler.register(this);		
		
		AdController.initAdArea(this, false);
		
		// The font is registered before setFont applies it to this activity's views.
		CustomizeFontMgr.init(this, "fonts/ARCENA.ttf");
		CustomizeFontMgr.setFont(this);		
		
		initBtns();
	}


	@Override
	public void onResume() {
		
		
		// Buttons are wired again on resume because the ad-free state may have changed in another
		// screen, such as PayActivity.
		initBtns();
		// When the app is ad-free, initAdArea hides the ad view; otherwise the ads set up in
		// onCreate are left as they are.
		if (AdFree.isAdFree(this)) {
			AdController.initAdArea(this, false);

		}
		super.onResume();
	}


	@Override
	public void onPause() {
		super.onPause();
	}
	
	private void initBtns(){
		TextView quickGameBtn = (TextView) findViewById(R.id.game_quick_start);
		TextView moreBtn = (TextView) findViewById(R.id.cover_button_more);
		TextView settingBtn = (TextView) findViewById(R.id.cover_button_setting);
		
		quickGameBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				quickStart();
			}
		});
		
		// One button serves two roles, with a matching label: options once ad-free, purchase
		// otherwise.
		if(AdFree.isAdFree(this)){
			
			settingBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					gotoOptions();
				}
			});
			
			settingBtn.setText(R.string.cover_option);
		}else{
			settingBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					purchase();
				}
			});
			settingBtn.setText(R.string.purchase_entry);
		}
		
		moreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MoreHelper.showMoreGames(CoverActivity.this, AdController.INSTANCE);
			}
		});
		
	}
	
	private void gotoOptions(){
		
		Intent intent = new Intent(CoverActivity.this, OptionActivity.class);
		startActivity(intent);
	}

	private void quickStart(){
		Intent intent = new Intent(CoverActivity.this, GameActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Not reachable from the buttons; the Help menu item opens it.
	 */
	private void help(){

		AlertDialog.Builder builder = new AlertDialog.Builder(CoverActivity.this);
		builder.setIcon(R.drawable.icon);
		builder.setTitle(R.string.h_dialog_title);
		TextView textView = new TextView(CoverActivity.this);
			textView.setText(R.string.h_dialog_content);
		textView.setTextSize(22);
		textView.setTextColor(Color.WHITE);
		textView.setPadding(10, 5, 5, 10);
		builder.setView(textView);
		builder.setPositiveButton(R.string.h_dialog_ok, new DialogInterface.OnClickListener() {
        	@Override
        	public void onClick(DialogInterface dialog, int which) {
        		// do nothing
        	}
        });
		AlertDialog dialog = builder.create();
		dialog.show();
        CustomizeFontMgr.setFont(dialog);
	}
	
	
	/**
	 * The menu offers help, feedback and options, plus purchase only while the app is not ad-free;
	 * that check runs when the menu is created.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = MenuUtil.addMenu(menu, this, R.string.help);
		item.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				help();
				return true;
			}
		});
		MenuItem fd = MenuUtil.addMenu(menu, this, R.string.feedback);
		fd.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				ErrorHandler.feedback(CoverActivity.this, "Basketball Shot Feedback", "");
				return true;
			}
		});
		
		MenuItem setting = MenuUtil.addMenu(menu, this, R.string.cover_option);
		setting.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				gotoOptions();
				return true;
			}
		});
		
		if (!AdFree.isAdFree(this)) {
			MenuItem purchase = MenuUtil.addMenu(menu, this,
					R.string.purchase_entry);
			purchase.setOnMenuItemClickListener(new OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					purchase();
					return true;
				}
			});
		}
		
	    return super.onCreateOptionsMenu(menu);
	}
	
	

	private void purchase() {
		Intent intent = new Intent(CoverActivity.this, PayActivity.class);
		startActivity(intent);
	}
}
