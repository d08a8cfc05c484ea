/*
 * Shows one page (ang) of lines from the database at a time, with previous and next buttons, a
 * go-to-page dialog, a double-tap full-screen toggle and streamed audio for the page. The activity
 * reads the page number from the intent's "id" extra and passes it to the fragment as an argument.
 * The fragment's angNo then holds the current page for navigation, the dialog, the loader, the
 * menus and the audio file name. AngLoadTask queries the page's rows off the UI thread and builds
 * a fresh adapter when it finishes, and onScroll appends more rows of the same page when the list
 * reaches its end. Playback state lives in mediaPlayer and playbackPosition and is released when
 * the page changes or the fragment is destroyed.
 */
package com.dorrotra.sehajpaath;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import java.io.IOException;
import java.util.ArrayList;

import util.MinMaxInputFilter;
import helpers.ShareHelper;
import com.zentalin.unlimited.BaseZentalinActivity;
import com.zentalin.unlimited.R;
import ui.DisplayOptionsDialog;
import ui.InfoDialog;
import ui.SearchResultAdapter;
import app.zentalin.ZentalinDao;
import model.GurbaniLine;
import common.BaseFragment;
import common.GuideType.GuideKind;

public class SehajPaathActivity extends BaseZentalinActivity {

    private Toolbar toolbar;
    private SehajPaathFragment fragment;
    /**
     * Defaults to 1 and is replaced in onCreate by the intent's "id" extra, which also defaults to
     * 1.
     */
    public int angId = 1;

    /**
     * The field is static so the activity's menu handlers can capture it without going through the
     * fragment. It is assigned in the fragment's onCreateView, so it refers to the most recently
     * created view.
     */
    public static FrameLayout screenFrame;

    public static class SehajPaathFragment extends BaseFragment implements PopupMenu.OnMenuItemClickListener,
            AbsListView.OnScrollListener, AudioManager.OnAudioFocusChangeListener {
        public SearchResultAdapter adapter;
        private ListView listView;

        private View decorView;
        private int angNo;

        private TextView emptyView, angIdView;
        private Button leftButton, rightButton;
        private ImageButton playButton;
        private MediaPlayer mediaPlayer;
        /**
         * The position in milliseconds saved on each pause. togglePlayback seeks back to it when
         * resuming, and a nonzero value lets a regained audio focus resume playback.
         */
        private int playbackPosition;


        private RelativeLayout bottomBar;
        private boolean barsVisible;

        private Activity activity;
        /**
         * The id of the last row whose follow-up query returned nothing. onScroll uses it to avoid
         * repeating that empty query. It stays 0 until that first happens.
         */
        long lastLoadedId = 0;
        /**
         * The rows of the current page as returned by the loader. onScroll appends further rows to
         * this list.
         */
        public ArrayList angList;

        /**
         * A list position to restore after the next load. The value -1 means none.
         * onActivityCreated sets it from saved state, and the page buttons reset it.
         */
        private int scrollTarget = -1;

        public SehajPaathFragment() {

        }

        private void hideBars() {
            // The immersive flags hide the status and navigation bars. The layout-stable,
            // hide-navigation and fullscreen layout flags keep the content from resizing as the
            // bars come and go. showBars keeps only LAYOUT_STABLE.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);

            bottomBar.setVisibility(View.GONE);
            // The action bar is checked first because getSupportActionBar can return null.
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
                ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
            barsVisible = false;

        }

        private void showBars() {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            bottomBar.setVisibility(View.VISIBLE);

            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();

            barsVisible = true;

        }

        private void stopPlayback() {
            // Releasing the player and setting it to null makes the next togglePlayback stream the
            // current page from the start. The icon is reset even when no player exists.
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.isPlaying())
                        mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            playButton.setImageResource(R.drawable.btn_next);
        }

        public class ControlClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.leftBT:
                    // Moving to another page drops any restored scroll position, so the new page
                    // opens at the top.
                    scrollTarget = -1;
                    // Navigation needs rows on the current page. From page 1 the button does
                    // nothing.
                    if (adapter.getCount() > 0 && (angNo > 1)) {
                        angNo--;
                        new AngLoadTask("").execute(new Void[0]);
                    }
                    break;

                case R.id.rightBT:
                    scrollTarget = -1;
                    // From page 1430 the button does nothing. For example, from 1429 it moves to
                    // 1430 and loads that page.
                    if (adapter.getCount() > 0 && ((angNo >= 1) && (angNo < 1430))) {
                        angNo++;
                        new AngLoadTask("").execute(new Void[0]);
                    }
                    break;

                case R.id.playIB:
                    togglePlayback();
                    // Play returns early so it skips the stopPlayback below. After either page
                    // button, playback stops even when the page did not change.
                    return;

                default:
                    return;
                }

                stopPlayback();

            }
        }

        public class GoToAngClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                showGoToAngDialog();
            }

        }

        /**
         * Handles the popup menu: guide pages, the go-to dialog, display options, and reporting or
         * sharing a screenshot of screenFrame. It returns false for every item.
         */
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            Dialog dialog;
            InfoDialog infoDialog;

            switch (item.getItemId()) {
            case R.id.colorItem:
                infoDialog = new InfoDialog(activity);
                infoDialog.showPage(GuideKind.COLOR_GUIDE);
                infoDialog.setCanceledOnTouchOutside(true);
                infoDialog.show();
                break;

            case R.id.gurmukhiGuideItem:
                infoDialog = new InfoDialog(activity);
                infoDialog.showPage(GuideKind.GURMUKHI_GUIDIE);
                infoDialog.setCanceledOnTouchOutside(true);

                infoDialog.show();
                break;

            case R.id.goToAngItem:
                showGoToAngDialog();
                break;

            case R.id.displayOptionsItem:
                // Font size changes and other setting changes go straight to the current adapter,
                // so the shown page updates without reloading.
                dialog = new DisplayOptionsDialog(activity) {
                    @Override
                    public void onFontSizeChanged(String key, int value) {
                        adapter.updateSetting(key, value);
                    }

                    @Override
                    public void onSettingsChanged() {
                        adapter.refresh();
                    }
                };

                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;

            case R.id.reportItem:
                Uri screenshotUri = ((BaseZentalinActivity) activity).captureScreenshot(screenFrame, true);

                // The report body carries the current page number, so the report names the page
                // shown in the screenshot.
                String body = "Ang Id :" + angNo + "\n\nPlease describe the issue below: \n\n";

                ((BaseZentalinActivity) activity).reportError(body, screenshotUri);
                break;

            case R.id.shareItem:
                screenshotUri = ((BaseZentalinActivity) activity).captureScreenshot(screenFrame, true);
                new ShareHelper(activity, null, screenshotUri);
                break;

            }

            return false;
        }

        /**
         * The raw AsyncTask runs in this order: onPreExecute shows a translucent full-screen
         * progress dialog, doInBackground runs the page query, and onPostExecute hands the rows to
         * displayAng on the UI thread.
         */
        public class AngLoadTask extends AsyncTask {
            private Dialog progressDialog = null;

            public AngLoadTask(String _name) {
            }

            protected void updateProgress(String... progress) {
                super.onProgressUpdate(progress);
            }

            protected ArrayList loadAng(Void... ids) {
                // Selects rows whose ang column equals angNo and whose SOURCE_ID is 'G'. The
                // result is also kept in angList, so onScroll can append the rows whose ID is
                // above the last one loaded.
                return angList = ((BaseZentalinActivity) activity).shabadQuery.queryLimited(ZentalinDao.COL_ANG_ID + " ='" + angNo + "' AND SOURCE_ID ='G'");
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return loadAng((Void[]) params);
            }

            @Override
            protected void onProgressUpdate(Object[] values) {
                updateProgress((String[]) values);
            }

            protected void displayAng(ArrayList angList) {
                super.onPostExecute(angList);

                // Every load builds a new adapter over the new rows and stops audio, because any
                // playing audio belonged to the previous page.
                adapter = new SearchResultAdapter((BaseZentalinActivity) activity, angList);
                stopPlayback();

                adapter.refresh();

                if (adapter.getCount() > 0) {
                    listView.setAdapter(adapter);

                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                    // A position restored from saved state is applied only after the rows are
                    // attached to the list.
                    if (scrollTarget != -1) {
                        listView.setSelection(scrollTarget);
                    }

                } else {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);

                }

                angIdView.setText(angNo + "");

                // The page number is saved as a string. The search screen and the go-to dialog
                // read it as the last page opened.
                prefs.putString("readAngName", angNo + "");
                try {
                    // The dismiss is skipped while the activity is finishing, and any exception
                    // from it is only printed.
                    if (!activity.isFinishing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                displayAng((ArrayList) result);

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                progressDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                progressDialog.setContentView(R.layout.progress);
                progressDialog.show();
            }
        }

        /*
         * Loads the further lines of the current ang once the list is scrolled to its end.
         * */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // Scroll events that arrive before the first load has built an adapter are ignored.
            if(adapter == null)
            	return;
            
	            // The end is reached when the visible window touches the last row. For example,
	            // first 10, visible 5 and total 15 give lastItem 15, which equals the total, so
	            // more rows are requested.
	            final int lastItem = firstVisibleItem + visibleItemCount;
	            if (lastItem == totalItemCount) {
	                if (totalItemCount != 0) {
	                    // The id of the last loaded row. The query below asks for rows of the same
	                    // page with a larger ID.
	                    long id = ((GurbaniLine) adapter.getItem(totalItemCount - 1)).id;
	
	                    // If this same last row already produced an empty query, the method
	                    // returns without querying again.
	                    if (id == lastLoadedId)
	                        return;
	
	                    String query = ZentalinDao.COL_ANG_ID + " ='" + angNo + "' AND SOURCE_ID ='G'  AND zentalin.ID >" + id + " ";
	
	                    ArrayList temp = ((BaseZentalinActivity) activity).shabadQuery.queryLimited(query);
	
	                    int count = temp.size();
	
	                    if (count > 0) {
	                        angList.addAll(temp);
	                        adapter.notifyDataSetChanged();
	                    } else
	                        lastLoadedId = id + temp.size();
	                }
	            }
            
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

        @Override
        public void onSaveInstanceState(Bundle outstate) {
            super.onSaveInstanceState(outstate);
            // Saves the first visible row and the page. onActivityCreated reads both back.
            outstate.putInt("pos", listView.getFirstVisiblePosition());
            outstate.putInt("id", angNo);

        }

        @Override
        public void onAttach(Activity _act) {
            super.onAttach(_act);
            activity = _act;
   
        }

		@Override
		public void onCreate(Bundle savedInstance) {
			super.onCreate(savedInstance);
	        // The activity puts the "id" argument in the bundle before adding the fragment, so
	        // this is the page requested by the intent.
	        angNo = this.getArguments().getInt("id");

		}
		
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            if (savedInstanceState != null) {
                int tempId = savedInstanceState.getInt("id");

                // If the saved page matches the argument, the saved row is restored. Otherwise the
                // saved page opens at row 0. For example, argument 12 and saved 15 give angNo 15
                // and scrollTarget 0.
                if (angNo == tempId) {
                    scrollTarget = savedInstanceState.getInt("pos");
                } else {
                    scrollTarget = 0;
                }
                
                angNo = tempId;

            }
            // The ang is loaded in every case, since a restored fragment has a new, empty list;
            // the load applies a restored position once the rows are there.
            new AngLoadTask("").execute(new Void[0]);

            if (scrollTarget != -1)
                listView.setSelection(scrollTarget);
        }
                      
        @Override
        public void onResume() {
            super.onResume();

        }


        @Override
        public void onPause() {
            super.onPause();

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Releases the player and gives back the audio focus requested in onCreateView.
            stopPlayback();
            ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.fragment_sehaj_paath, container, false);

            emptyView = (TextView) rootView.findViewById(R.id.empty);

            angIdView = (TextView) rootView.findViewById(R.id.angIDTV);

            listView = (ListView) rootView.findViewById(R.id.sehajPaathLV);
            // The fragment itself is the scroll listener, so reaching the end of the list drives
            // onScroll.
            listView.setOnScrollListener(this);

            // Rebinds the static frame that screenshots capture to this fragment's view.
            screenFrame = (FrameLayout) rootView.findViewById(R.id.mFrameFL);


            bottomBar = (RelativeLayout) rootView.findViewById(R.id.bottomBarLL);

            // Buttons of the navigation bar at the bottom.
            leftButton = (Button) rootView.findViewById(R.id.leftBT);
            rightButton = (Button) rootView.findViewById(R.id.rightBT);
            playButton = (ImageButton) rootView.findViewById(R.id.playIB);

            leftButton.setOnClickListener(new ControlClickListener());
            rightButton.setOnClickListener(new ControlClickListener());
            playButton.setOnClickListener(new ControlClickListener());

            angIdView.setOnClickListener(new GoToAngClickListener());

            // Default on create is visible
            // Store a reference to the decor view to enable hiding the bars as needed
            decorView = getActivity().getWindow().getDecorView();

            showBars();
            barsVisible = true;

            listView.setOnTouchListener(new View.OnTouchListener() {
                // A double tap toggles between full screen and visible bars, and barsVisible
                // tracks which state is showing.
                GestureDetector gestureDetector = new GestureDetector(getActivity().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (barsVisible) {
                            hideBars();
                        } else {
                            showBars();
                        }

                        return false;
                    }
                });

                public boolean onTouch(View v, android.view.MotionEvent event) {

                    // Every touch on the list is passed to the gesture detector.
                    return gestureDetector.onTouchEvent(event);

                }

            });

            AudioManager audiomanager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            // Focus is requested each time the view is created. Later changes arrive in
            // onAudioFocusChange.
            audiomanager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // The go-to dialog opens every time the view is created, including when the screen was
            // opened with a page already chosen.
            showGoToAngDialog();
            
            return rootView;
        }

		@Override
		public void onAudioFocusChange(int focusChange) {
			switch (focusChange) {
			// On regaining focus, a player with a saved position is resumed from that position
			// through togglePlayback.
			case AudioManager.AUDIOFOCUS_GAIN:
				if (mediaPlayer != null && playbackPosition != 0) {
					togglePlayback();
				}
				break;
			// On a lasting loss, the player is released completely, so a later tap streams the
			// page again.
			case AudioManager.AUDIOFOCUS_LOSS:
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					stopPlayback();
				}
				break;

			// On a short loss, playback pauses and the position is kept. If nothing was playing,
			// the position is cleared so regaining focus does not start audio.
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				if (mediaPlayer != null) {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
						playbackPosition = mediaPlayer.getCurrentPosition();
						playButton.setImageResource(R.drawable.btn_next);
					} else {
						playbackPosition = 0;
					}
				}

				break;
			}
		}

        /**
         * Shows an numeric input dialog allowing user to enter arbitrary ang number to lookup and display. Ang entered will be range checked.
         */
        public void showGoToAngDialog() {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    alert.setTitle("Enter an \u0a05\u0a70\u0a17/ang number");

                    String name = "";
                    // When a last page is stored, the dialog mentions it as a reminder.
                    if (prefs.getString("readAngName") != null) {
                        name = prefs.getString("readAngName");
                    }

                    if (!name.isEmpty()) {
                        alert.setMessage("The last ang opened was: " + name);
                    }
                    final EditText input = new EditText(activity);

                    // The keyboard is numeric, and the filter keeps typed values within 1 to 1430.
                    input.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);

                    input.setFilters(new InputFilter[] { new MinMaxInputFilter(1, 1430) });
                    alert.setView(input);

                    alert.setPositiveButton("Open", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            String temp = input.getText().toString();

                            // On empty input the toast is shown and the dialog opens again, so the
                            // user gets another try.
                            if (temp.equals("")) {
                                ((BaseZentalinActivity) activity).showToast("Please enter valid Ang number");
                                showGoToAngDialog();
                                return;
                            }

                            angNo = Integer.parseInt(temp);

                            // A value outside 1 to 1430 shows the toast and reopens the dialog
                            // without loading.
                            if (angNo > 1430 || angNo <= 0) {
                                ((BaseZentalinActivity) activity).showToast("Please enter a number from 1 to 1430");
                                showGoToAngDialog();
                                return;
                            }

                            // The page is loaded only after the input is valid.
                            new AngLoadTask("").execute(new Void[0]);
                            dialog.dismiss();
                        }

                    });

                    alert.setNegativeButton("Close", null);
                    alert.show();
                    input.requestFocus();

                }
            });

        }

        /**
         * Formats a given ang number into the file name expected by the media folder on the server. Numbers shorter than four digits are
         * left padded with 0s to four digits, and ".mp3" is appended.
         * 
         * @param number
         *            - The ang number to format.
         * @return - The zero padded file name of the ang number.
         */
        public String formatAudioFileName(int number) {
            // For example, 7 gives "0007.mp3", 42 gives "0042.mp3" and 1430 gives "1430.mp3".
            String angString = "" + number;

            if (angString.length() == 1) {
                angString = "000" + angString;
            } else if (angString.length() == 2) {
                angString = "00" + angString;
            } else if (angString.length() == 3) {
                angString = "0" + angString;
            }

            angString += ".mp3";

            return angString;
        }

        public void togglePlayback() {

            try {
                // With no player, a new stream of the current page starts. Otherwise the tap
                // pauses the audio and saves the position, or seeks back to the saved position and
                // resumes.
                if (mediaPlayer == null) {

                    Toast.makeText(activity, R.string.audio_is_streaming_from_internet_please_wait_, Toast.LENGTH_LONG).show();

                    startStreaming("http://media.gursevak.com/media/Sehaj_Paath_Pagewise/Sehaj_Paath_16kbps/" + formatAudioFileName(angNo));
                } else {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        playbackPosition = mediaPlayer.getCurrentPosition();
                        playButton.setImageResource(R.drawable.btn_next);
                    } else {
                        mediaPlayer.seekTo(playbackPosition);
                        mediaPlayer.start();
                        playButton.setImageResource(R.drawable.btn_pause);
                    }
                }
            } catch (Exception e) {
                // Any exception here releases the player and resets the icon.
                stopPlayback();
            }

        }

       
        /**
         * Play audio from a direct URL
         * 
         * @param url
         *            - String to media to play.
         */
        public void startStreaming(String url) {
            // Any earlier player is released first, so only one stream exists at a time.
            stopPlayback();

            // The pause icon appears at once, before the stream is prepared.
            playButton.setImageResource(R.drawable.btn_pause);

            try {

                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(url);

                // prepareAsync returns without waiting. Playback begins in onPrepared once enough
                // of the stream is ready.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                stopPlayback();
            } catch (SecurityException e) {
                e.printStackTrace();
                stopPlayback();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                stopPlayback();
            } catch (IOException e) {
                e.printStackTrace();
                stopPlayback();
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sehaj_paath);

        Intent intent = getIntent();

        angId = intent.getIntExtra("id", 1);
        if (savedInstanceState == null) {
            

            fragment = new SehajPaathFragment();
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();

            Bundle bundle = new Bundle();
            bundle.putInt("id", angId);
            fragment.setArguments(bundle);

            t.add(R.id.container, fragment).commit();
        } else {
            // After recreation, the restored fragment is looked up so the menu handlers can reach
            // it.
            fragment = (SehajPaathFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }

        toolbar = (Toolbar) findViewById(R.id.ang_toolbar);
        setSupportActionBar(toolbar);

        // The toolbar shows no title and gets an up arrow.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.selection_menu_sehaj_paath, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The method returns true for every item, including any not handled below.
        super.onOptionsItemSelected(item);

        // Handle item selection
        switch (item.getItemId()) {

        case R.id.action_show_vishraam_guide:

            InfoDialog infoDialog = new InfoDialog(SehajPaathActivity.this);
            infoDialog.showPage(GuideKind.COLOR_GUIDE);
            infoDialog.setCanceledOnTouchOutside(true);

            infoDialog.show();

            break;
        case R.id.action_show_pronunciation_guide:

            infoDialog = new InfoDialog(SehajPaathActivity.this);
            infoDialog.showPage(GuideKind.GURMUKHI_GUIDIE);
            infoDialog.setCanceledOnTouchOutside(true);

            infoDialog.show();

            break;
        case R.id.action_goto_ang:
            fragment.showGoToAngDialog();
        	break;

        case R.id.action_menu:
            Dialog dialog = new DisplayOptionsDialog(SehajPaathActivity.this) {
                @Override
                public void onFontSizeChanged(String key, int value) {
                    // As in the fragment's popup menu, setting changes go straight to the current
                    // adapter.
                    fragment.adapter.updateSetting(key, value);
                }

                @Override
                public void onSettingsChanged() {
                    fragment.adapter.refresh();
                }

            };
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            break;
        case R.id.action_screenshot:
            // This item only captures the screenshot, and the returned Uri is not used further.
            @SuppressWarnings("unused")
            Uri screenshotUri = captureScreenshot(screenFrame, false);
            break;

        case R.id.action_share:
            screenshotUri = captureScreenshot(screenFrame, true);

            new ShareHelper(this, null, screenshotUri);
            break;
        case R.id.action_report_mistake:
            screenshotUri = captureScreenshot(screenFrame, true);

            // The ang now shown in the fragment, which may differ from the one in the intent.
            String body = "Ang Id :" + fragment.angNo + "\n\nPlease describe the issue below: \n\n";

            reportError(body, screenshotUri);

            break;
        }

        return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The following is used for manually setting some preferences that
		// should have defaults the first time.
		if (!settings.contains("pronunciation_tip")) {
			settings.putBoolean("pronunciation_tip", true);
			settings.putBoolean("display_translation", true);
			settings.putBoolean("display_transliteration", true);
			settings.putBoolean("laarivar", false);
			settings.putBoolean("sehaj_path_vishram_color", false);

			settings.putInt("font_zentalin", 27);
			settings.putInt("font_transliteration", 17);
			settings.putInt("font_translation", 19);					
			settings.putInt("font_pronunciation_tip", 18);
		}

	}

}
