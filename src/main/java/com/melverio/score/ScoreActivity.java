/*
 * Shows the online ranking five rows per page and lets the player submit the last saved score
 * under a name. Each network call runs on a new thread and reports to a main-thread handler, which
 * hides the progress bar. A successful submit shows the rank, hides the submit form and loads the
 * page that holds that rank. start and shownRows change only when a page arrives, and the paging
 * buttons read them.
 */
package com.melverio.score;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.GoogleAdView;
import com.melverio.Ad;

import java.io.IOException;
import java.util.List;

/**
 * The online score screen: submits the last score under a name and pages through the ranking, five
 * rows at a time. Requests run off the UI thread and report back through the handler.
 */
public class ScoreActivity extends Activity implements View.OnClickListener {

	public static final int PAGE_SIZE = 5;

	private static final int[] RANKS = { R.id.rank1, R.id.rank2, R.id.rank3, R.id.rank4, R.id.rank5 };
	private static final int[] NAMES = { R.id.name1, R.id.name2, R.id.name3, R.id.name4, R.id.name5 };
	private static final int[] SCORES = { R.id.score1, R.id.score2, R.id.score3, R.id.score4,
			R.id.score5 };

	private String server;
	private String gameId;
	private int lastScore;
	private int start = 0;
	private int shownRows = 0;

	/**
	 * Bound to the main looper so that worker threads can hand their results to the views.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			showProgress(false);
			switch (msg.what) {
			case R.id.POST_REQUSET_OK:
				setTitle(getString(R.string.rank_text, msg.arg1));
				findViewById(R.id.submit_layout).setVisibility(View.GONE);
				// This is the start of the page that holds the rank. Rank 12 gives (12 - 1) / 5 *
				// 5 = 10, the third page; rank 5 gives 0.
				query((msg.arg1 - 1) / PAGE_SIZE * PAGE_SIZE);
				break;
			case R.id.POST_REQUEST_FAILED:
				Toast.makeText(ScoreActivity.this, R.string.score_error, Toast.LENGTH_LONG).show();
				break;
			case R.id.QUERY_FAILED:
				Toast.makeText(ScoreActivity.this, R.string.query_failed, Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score);
		server = getIntent().getStringExtra(ScoreUtil.EXTRA_SERVER);
		gameId = getIntent().getStringExtra(ScoreUtil.EXTRA_GAME);
		Ad ad = (Ad) getIntent().getSerializableExtra(ScoreUtil.EXTRA_AD);
		if (ad != null) {
			// The ad arrives serialized in the Intent; without it, no ad is shown.
			ad.show(this, (GoogleAdView) findViewById(R.id.ad_area), false);
		}
		lastScore = Storage.getLastScore(this);
		setTitle(getString(R.string.online_score) + ": " + lastScore);
		for (int id : new int[] { R.id.submit, R.id.top, R.id.previous, R.id.next }) {
			findViewById(id).setOnClickListener(this);
		}
		query(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			submit();
			break;
		case R.id.top:
			query(0);
			break;
		case R.id.previous:
			query(Math.max(0, start - PAGE_SIZE));
			break;
		case R.id.next:
			// Next moves on only after a full page, because a short page means the ranking ends
			// there.
			if (shownRows == PAGE_SIZE) {
				query(start + PAGE_SIZE);
			}
			break;
		}
	}

	private void submit() {
		String typed = ((EditText) findViewById(R.id.name)).getText().toString().trim();
		// A name that is blank after trimming is sent as the anonymous string.
		final String name = typed.length() == 0 ? getString(R.string.anonymous) : typed;
		showProgress(true);
		new Thread() {
			public void run() {
				try {
					int rank = ScoreUtil.submit(server, gameId, name, lastScore);
					handler.obtainMessage(R.id.POST_REQUSET_OK, rank, 0).sendToTarget();
				} catch (IOException e) {
					handler.sendEmptyMessage(R.id.POST_REQUEST_FAILED);
				}
			}
		}.start();
	}

	private void query(final int from) {
		showProgress(true);
		new Thread() {
			public void run() {
				try {
					final List<String[]> rows = ScoreUtil.query(server, gameId, from, PAGE_SIZE);
					// A successful query posts a Runnable instead of a message, so it must hide
					// the progress bar itself.
					handler.post(new Runnable() {
						public void run() {
							showProgress(false);
							showRows(from, rows);
						}
					});
				} catch (IOException e) {
					handler.sendEmptyMessage(R.id.QUERY_FAILED);
				}
			}
		}.start();
	}

	private void showRows(int from, List<String[]> rows) {
		start = from;
		shownRows = rows.size();
		for (int i = 0; i < PAGE_SIZE; i++) {
			// Rows past the end of a short page are filled with empty strings, so rows from an
			// earlier page do not stay on screen.
			String[] row = i < rows.size() ? rows.get(i) : new String[] { "", "", "" };
			((TextView) findViewById(RANKS[i])).setText(row[0]);
			((TextView) findViewById(NAMES[i])).setText(row[1]);
			((TextView) findViewById(SCORES[i])).setText(row[2]);
		}
	}

	private void showProgress(boolean show) {
		findViewById(R.id.network_progress).setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
