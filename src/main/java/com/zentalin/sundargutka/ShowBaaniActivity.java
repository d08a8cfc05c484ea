/*
 * Displays one paath as a scrolling list of lines with optional streamed audio, shown through a
 * fragment. On first creation the activity copies its intent extras into the fragment's arguments;
 * after recreation it looks up the fragment the manager restored. The fragment loads the first
 * chunks of paathData on a background task and pages further lines in onScroll as the bottom comes
 * into view, the two sharing loadedChunks and lastLoadedId. One MediaPlayer at a time is created
 * on a play request, paused and resumed through togglePlayback and audio focus changes, and
 * released on back, destroy, video launch or error.
 */
package com.zentalin.sundargutka;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentalin.unlimited.BaseZentalinActivity;
import com.zentalin.unlimited.R;

import common.BaseFragment;
import common.GuideType;
import ui.InfoDialog;
import helpers.ShareHelper;
import model.GurbaniLine;
import ui.SearchResultAdapter;
import ui.DisplayOptionsDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Hosts a single BaaniFragment in R.id.container; the fields below hold the intent extras so
 * showBaaniFragment can pass them on and setupListeners can set the title.
 */
public class ShowBaaniActivity extends BaseZentalinActivity {
    /**
     * Static so the activity's options menu can anchor the fragment's popup to the same button; it
     * is reassigned each time the fragment view is inflated and cleared when the fragment is
     * destroyed.
     */
    public static ImageButton listButton;
    /**
     * Set by showBaaniFragment on first creation or looked up from the fragment manager after
     * recreation; every use checks it for null first.
     */
    private BaaniFragment baaniFragment;
    private String englishName;
    private String mediaPlayerId;
    private String paathName;
    private String youTubeLink;
    /**
     * Read with a default of 0 when the intent carries no "id" extra.
     */
    private int paathId;
    private String paathData;

    /**
     * Releases the stream before finishing, so audio stops together with the screen.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (baaniFragment != null) {
                baaniFragment.releasePlayer();
            }
            finish();
        }
    }

    /**
     * Captures the fragment's content frame with false as the second argument, whereas sharing and
     * error reports pass true.
     */
    class ScreenshotClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (baaniFragment != null) {
                captureScreenshot(baaniFragment.contentFrame, false);
            }
        }
    }

    /**
     * One instance serves as the popup menu, list scroll and audio focus listener, so each
     * registration passes this.
     */
    public static class BaaniFragment extends BaseFragment implements
            PopupMenu.OnMenuItemClickListener,
            AbsListView.OnScrollListener,
            AudioManager.OnAudioFocusChangeListener {

        /**
         * Filled by the background load and appended to by onScroll, which then calls
         * notifyDataSetChanged on the adapter built from it.
         */
        ArrayList results;
        private SearchResultAdapter adapter;
        private Activity activity;
        public FrameLayout contentFrame;
        /**
         * -1 means no restored position is pending; any other value is a row index taken from
         * onSaveInstanceState.
         */
        private int savedScrollPosition = -1;
        public ListView baaniList;
        private ImageButton playButton;
        private MediaPlayer mediaPlayer;
        /**
         * Lets a double tap choose between hideSystemUi and showSystemUi.
         */
        private boolean controlsVisible;
        private RelativeLayout topBar;
        private LinearLayout bottomBar;
        private View decorView;
        /**
         * Playback offset in milliseconds saved on pause and used by seekTo on resume; a transient
         * focus loss while not playing sets it to 0, which keeps a later focus gain from resuming.
         */
        private int pausedPosition;
        private String mediaPlayerIdArg;
        private String paathName;
        private String englishNameArg;
        private String paathData;
        private int paathId;
        private String youTubeLinkArg;

        /**
         * Font size changes go key by key to adapter.updateSetting, other changes to
         * adapter.refresh; both use adapter, which is set only once the background load delivers
         * its results.
         */
        private void showDisplayOptionsDialog() {
            Dialog dialog = new DisplayOptionsDialog(activity) {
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
        }

        /**
         * Besides the system bars, the fragment's top and bottom bars go too; with
         * SYSTEM_UI_FLAG_IMMERSIVE the system bars stay hidden until the user swipes from an edge,
         * and controlsVisible is cleared so the next double tap shows everything again.
         */
        private void hideSystemUi() {
            // immersive full screen without the app bars
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
            topBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            controlsVisible = false;
        }

        /**
         * Stops first only when playing, then releases and drops the reference so the next play
         * request builds a new player. If stop or release throws, the error is printed and
         * mediaPlayer keeps its reference.
         */
        private void releasePlayer() {
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reset to the play icon even when there was no player; btn_next marks the stopped or
            // paused state throughout and btn_pause the playing one.
            playButton.setImageResource(R.drawable.btn_next);
        }


        /**
         * Keeping only SYSTEM_UI_FLAG_LAYOUT_STABLE brings the system bars back while holding
         * layout insets stable; controlsVisible is set so the next double tap hides them.
         */
        private void showSystemUi() {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            controlsVisible = true;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Scrolls back to a saved position not yet applied, here as well as after loading,
            // since the list may already hold its adapter.
            if (savedScrollPosition != -1) {
                baaniList.setSelection(savedScrollPosition);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // A recreated screen gets a new fragment, so this one's stream, audio focus and
            // shared button go with it.
            releasePlayer();
            ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
            listButton = null;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Saved under "pos" and read back in onActivityCreated to restore the scroll position.
            outState.putInt("pos", baaniList.getFirstVisiblePosition());
        }

        /**
         * Has three states: with no player it streams a fresh one from the base URL plus
         * mediaPlayerIdArg; a playing player is paused and its offset saved; otherwise it seeks
         * back to the saved offset and starts again. Any exception releases the player, so the
         * next tap streams again from the start.
         */
        public void togglePlayback(){
            try {
                if (mediaPlayer == null) {
                    Toast.makeText(activity, R.string.audio_is_streaming_from_internet_please_wait_, Toast.LENGTH_LONG).show();
                    playUrl("http://media.gursevak.com/media/Sundar_Gutka/32kbps_Audio_Quality/" + mediaPlayerIdArg);
                } else if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    pausedPosition = mediaPlayer.getCurrentPosition();
                    playButton.setImageResource(R.drawable.btn_next);
                } else {
                    mediaPlayer.seekTo(pausedPosition);
                    mediaPlayer.start();
                    playButton.setImageResource(R.drawable.btn_pause);
                }
            }catch (Exception e){
                releasePlayer();
            }


        }

        /**
         * Called from the activity's onBackPressed.
         */
        public void stopPlayback() {
            releasePlayer();
        }

        /**
         * Releases any previous player first so at most one stream exists, and shows the pause
         * icon at once, before buffering ends.
         */
        public void playUrl(String url){
            releasePlayer();
            playButton.setImageResource(R.drawable.btn_pause);
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(url);
                // Preparation runs asynchronously, and playback starts in onPrepared. If
                // setDataSource throws, the new player is released and the play icon restored.
                mediaPlayer.prepareAsync();
                // Attaching the listener after prepareAsync still works when this runs on the main
                // thread, because the prepared callback is posted to that thread's looper and
                // cannot run before this method returns.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }

                });
            } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                e.printStackTrace();
                releasePlayer();
            }

        }

        /**
         * The anchor is the list button on its own click, or the static listButton when the
         * activity's options menu opens it; choices go to onMenuItemClick.
         */
        public void showPopupMenu(View view) {
            PopupMenu popup = new PopupMenu(getActivity().getApplicationContext(), view);
            MenuInflater inflater = popup.getMenuInflater();
            popup.setOnMenuItemClickListener(this);
            inflater.inflate(R.menu.sundar_gutka_menu, popup.getMenu());
            popup.show();
        }

        /**
         * Restores the saved row index, splits paathData into chunks and loads them off the main
         * thread behind a translucent progress dialog. For paathId 7 every chunk goes to
         * queryByIdList at once; otherwise only the first chunk is read, plus the second when the
         * first gives fewer than 15 lines. For example, data "a+b+c" whose chunk "a" yields 10
         * lines also loads "b", leaves loadedChunks at 2, and onScroll later reads "c".
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (savedInstanceState != null) {
                savedScrollPosition = savedInstanceState.getInt("pos");
            }
            // Pattern.quote is needed because split takes a regex and a bare "+" is a quantifier
            // with nothing to repeat, which would throw.
            String[] chunks = paathData.split(Pattern.quote("+"));

            new AsyncTask() {

                private Dialog progressDialog;

                // Runs on the background thread and writes the results field directly as well as
                // returning it.
                protected ArrayList loadResults(String... strings) {
                    log("" + strings);
                    if (paathId == 7) {
                        results = ((BaseZentalinActivity) activity).shabadQuery.queryByIdList(strings);
                    } else {
                        // The flag is true only for a single-chunk paath, the same case onScroll
                        // pages with true.
                        results = ((BaseZentalinActivity) activity).shabadQuery.queryByIds(strings[loadedChunks], strings.length == 1);
                        loadedChunks++;
                        // Reads at most two chunks here; the rest are left to onScroll.
                        if (results.size() < 15 && loadedChunks < strings.length) {
                            results.addAll(((BaseZentalinActivity) activity).shabadQuery.queryByIds(strings[loadedChunks], false));
                            loadedChunks++;
                        }
                    }
                    return results;
                }

                // Runs on the main thread after the load and reads the results field, the same
                // list the background step returned. It stops early without an activity, and
                // builds the adapter only when results is non-null.
                protected void showResults(ArrayList lines) {
                    if (activity == null) {
                        return;
                    }
                    try {
                        // The dialog is not dismissed while the activity is finishing, and any
                        // failure from dismissing is only printed.
                        if (!(activity == null || activity.isFinishing())) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (results == null) {
                        return;
                    }
                    log("size ==> " + results.size());
                    adapter = new SearchResultAdapter((BaseZentalinActivity) activity, results);
                    baaniList.setAdapter(adapter);
                    // Applies a scroll position saved before recreation, now that the rows exist,
                    // once only, so later resumes keep where the user has scrolled to.
                    if (savedScrollPosition != -1) {
                        baaniList.setSelection(savedScrollPosition);
                        savedScrollPosition = -1;
                    }
                }

                // The cast holds because execute receives the String[] chunks, which arrive here
                // as the same varargs array.
                @Override
                protected Object doInBackground(Object[] params) {
                    return loadResults((String[]) params);
                }

                @Override
                protected void onPreExecute() {
                    // Runs on the main thread before the background step; showResults dismisses
                    // this dialog.
                    progressDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                    progressDialog.setContentView(R.layout.progress);
                    progressDialog.show();
                }

                @Override
                protected void onPostExecute(Object result) {
                    showResults((ArrayList) result);
                }
            }.execute(chunks);
        }

        /**
         * Keeps the host for the background task and listeners; every cast to BaseZentalinActivity
         * below relies on the host being one.
         */
        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            this.activity = activity;
        }

        /**
         * Reads the arguments under the keys showBaaniFragment writes; a missing "id" reads as 0.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle arguments = getArguments();
            paathName = arguments.getString("name");
            englishNameArg = arguments.getString("english_name");
            paathData = arguments.getString("data");
            paathId = arguments.getInt("id");
            youTubeLinkArg = arguments.getString("you_tube_link");
            mediaPlayerIdArg = arguments.getString("media_player_id");
        }

        /**
         * A transient loss pauses and saves the offset, or zeroes it if the player was not
         * playing. A permanent loss releases a playing player. A gain resumes through
         * togglePlayback only when a player exists and the saved offset is nonzero. Ducking and
         * any other code change nothing.
         */
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            pausedPosition = mediaPlayer.getCurrentPosition();
                            playButton.setImageResource(R.drawable.btn_next);
                        } else {
                            pausedPosition = 0;
                        }
                    }
                    return;
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        releasePlayer();
                    }
                // The permanent-loss case has no break and falls into this return.
                default:
                    return;
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (mediaPlayer != null) {
                        if (pausedPosition != 0) {
                            togglePlayback();
                            return;
                        }
                    }
                    return;
            }
        }

        /**
         * Both guide items share the dialog setup after the switch; the other items return early
         * since they build no guide, and every path returns false. The report item attaches a
         * fresh screenshot of contentFrame and prefixes the message with englishNameArg.
         */
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            InfoDialog guide;
            switch (menuItem.getItemId()) {
                case R.id.colorItem:
                    guide = new InfoDialog(activity);
                    guide.showPage(GuideType.GuideKind.COLOR_GUIDE);
                    break;
                case R.id.displayOptionsItem:
                    showDisplayOptionsDialog();
                    return false;
                case R.id.gurmukhiGuideItem:
                    guide = new InfoDialog(activity);
                    guide.showPage(GuideType.GuideKind.GURMUKHI_GUIDIE);
                    break;
                case R.id.reportItem:
                    Uri screenshotUri = ((BaseZentalinActivity) activity).captureScreenshot(contentFrame, true);
                    ((BaseZentalinActivity) activity).reportError(("Paath Name :" + englishNameArg + "\n\n") + "Please describe the issue below: \n\n", screenshotUri);
                    return false;
                default:
                    return false;
            }
            guide.setCanceledOnTouchOutside(true);
            guide.show();
            return false;
        }

        /**
         * Pages in more lines whenever the last row is visible; for example first row 30 plus 10
         * visible equals 40 total rows and triggers, while totalItemCount 0 never does. A
         * single-chunk paath is re-queried for lines whose id exceeds that of the last shown row;
         * a multi-chunk paath appends the next unread chunk until loadedChunks reaches the chunk
         * count.
         */
        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            ArrayList resultArrayList;

            // paathId 7 is fully loaded in onActivityCreated, so scrolling never pages it.
            if (paathId == 7) {
                return;
            }
            String[] chunks = paathData.split(Pattern.quote("+"));
            if (adapter == null) {
                return;
            }
            if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount != 0) {
                long id = ((GurbaniLine) adapter.getItem(totalItemCount - 1)).id;
                if (chunks.length == 1) {
                    if (paathId == 3 || paathId == 10 || paathId == 11) {
                        // For these ids the query is rebuilt from the text after "zentalin.ID" in
                        // paathData.
                        chunks[0] = paathData.split("zentalin.ID")[1];
                    }
                    // Stops repeat queries once a short page has set lastLoadedId to the resulting
                    // last id.
                    if (id == lastLoadedId) return;
                    resultArrayList = ((BaseZentalinActivity) activity).shabadQuery.queryByIds(chunks[0] + " AND zentalin.id > " + id, true);
                    // A page under 15 lines marks the end: lastLoadedId becomes id plus the count,
                    // so with last id 500 and 8 new lines it is 508, the new last row id when ids
                    // run consecutively; an empty page leaves it at 500 and the next call returns
                    // at once.
                    if (resultArrayList.size() < 15) {
                        lastLoadedId = id + resultArrayList.size();
                        ((BaseZentalinActivity) activity).shabadQuery.close();
                    }
                } else if (loadedChunks != chunks.length) {
                    resultArrayList = ((BaseZentalinActivity) activity).shabadQuery.queryByIds(chunks[loadedChunks], false);
                    loadedChunks++;
                } else {
                    return;
                }
                results.addAll(resultArrayList);
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Required by OnScrollListener; paging needs only onScroll.
         */
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        }

        /**
         * Paging state shared by the loader in onActivityCreated and onScroll; lastLoadedId 0 means
         * the end has not been reached.
         */
        long lastLoadedId = 0;
        /**
         * Counts chunks of paathData already queried; loadResults and onScroll both index the
         * chunk array with it.
         */
        int loadedChunks = 0;

        /**
         * Wires one ClickHandler per button, requests music audio focus with this fragment as
         * listener, and starts with all bars shown.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_show_baani, container, false);
            baaniList = (ListView) view.findViewById(R.id.baaniLV);
            baaniList.setOnScrollListener(this);
            listButton = (ImageButton) view.findViewById(R.id.listIB);
            listButton.setOnClickListener(new ClickHandler());
            view.findViewById(R.id.uTubeIB).setOnClickListener(new ClickHandler());
            view.findViewById(R.id.shareIB).setOnClickListener(new ClickHandler());
            playButton = (ImageButton) view.findViewById(R.id.playIB);
            playButton.setOnClickListener(new ClickHandler());
            contentFrame = (FrameLayout) view.findViewById(R.id.mFrameFL);
            // Searched from the root view because this freshly inflated view is not attached yet
            // and the top bar is not part of it.
            topBar = (RelativeLayout) container.getRootView().findViewById(R.id.topRL);
            bottomBar = (LinearLayout) view.findViewById(R.id.bottomBarLL);
            // audio focus
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            decorView = getActivity().getWindow().getDecorView();
            showSystemUi();
            controlsVisible = true;
            // a double tap toggles the bars
            baaniList.setOnTouchListener(new View.OnTouchListener() {
                GestureDetector gestureDetector = new GestureDetector(getActivity().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent motionEvent) {
                        if (controlsVisible) {
                            hideSystemUi();
                        } else {
                            showSystemUi();
                        }
                        return false;
                    }
                });

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A false result from onTouch lets the list handle the event too, and
                    // onDoubleTap returns false, so toggling the bars does not consume the tap.
                    return gestureDetector.onTouchEvent(event);
                }
            });
            return view;
        }

        /**
         * Dispatches on the clicked view's id. Play is refused while the media id is the literal
         * "Not Available", and the video screen opens only for a link containing "youtu.be".
         */
        public class ClickHandler implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.listIB:
                        showPopupMenu(v);
                        break;
                    case R.id.playIB:
                        if (mediaPlayerIdArg.equals("Not Available")) {
                            Toast.makeText(activity, "Audio is in progress", Toast.LENGTH_LONG).show();
                        } else {
                            togglePlayback();
                        }
                        break;
                    case R.id.shareIB:
                        // Sharing uses a fresh screenshot of the content frame, whose Uri goes to
                        // ShareHelper.
                        Uri url = ((BaseZentalinActivity) activity).captureScreenshot(contentFrame, true);
                        new ShareHelper(activity, null, url);
                        break;
                    case R.id.uTubeIB:
                        if (youTubeLinkArg.contains("youtu.be")) {
                            // The stream is released first so audio does not continue under the
                            // video screen.
                            releasePlayer();
                            Intent intent = new Intent(activity, YouTubeActivity.class);
                            intent.putExtra("you_tube_link", youTubeLinkArg);
                            startActivity(intent);
                            break;
                        } else {
                            Toast.makeText(activity, "Video is in progress", Toast.LENGTH_LONG).show();
                            break;
                        }
                }
            }
        }

    }

    /**
     * Sends the intent values on to the fragment as arguments, using the same keys that its onCreate
     * reads.
     */
    private void showBaaniFragment() {
        baaniFragment = new BaaniFragment();
        Bundle arguments = new Bundle();
        arguments.putString("name", paathName);
        arguments.putString("data", paathData);
        arguments.putString("you_tube_link", youTubeLink);
        arguments.putInt("id", paathId);
        arguments.putString("media_player_id", mediaPlayerId);
        arguments.putString("english_name", englishName);
        baaniFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(R.id.container, baaniFragment).commit();
    }

    /**
     * Must run after setContentView and after the extras are read, since it finds views and sets
     * the title from paathName in the default typeface.
     */
    private void setupListeners() {
        findViewById(R.id.backBT).setOnClickListener(new BackClickListener());
        TextView titleTV = (TextView) findViewById(R.id.titleTV);
        titleTV.setTypeface(getDefaultTypeface());
        titleTV.setText(paathName);

        findViewById(R.id.screenshotIB).setOnClickListener(new ScreenshotClickListener());
    }

    /**
     * Stops the stream as well as leaving, as the on-screen back button does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (baaniFragment != null) {
            baaniFragment.stopPlayback();
        }
    }

    /**
     * Extras are read before the fragment is built or looked up, since showBaaniFragment and
     * setupListeners both use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_baani);
        paathName = getIntent().getStringExtra("name");
        englishName = getIntent().getStringExtra("english_name");
        paathData = getIntent().getStringExtra("data");
        paathId = getIntent().getIntExtra("id", 0);
        mediaPlayerId = getIntent().getStringExtra("media_player_id");
        youTubeLink = getIntent().getStringExtra("you_tube_link");
        log(paathName + ">>" + englishName + ">>" + paathData + ">>" + paathId + ">>" + youTubeLink + ">>" + mediaPlayerId);
        // After recreation the fragment manager has re-added the fragment itself, so a second add
        // would stack another copy; the existing one is looked up instead.
        if (savedInstanceState == null) {

            showBaaniFragment();
        } else {
            baaniFragment = (BaaniFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        setupListeners();
    }


    /**
     * Adds selection_menu, whose action_menu item opens the same popup as the list button.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.selection_menu, menu);
        return true;
    }

    /**
     * Anchors the popup to the static listButton, set by the current fragment's view; returns true
     * for any item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.action_menu && baaniFragment != null) {
            baaniFragment.showPopupMenu(listButton);
        }
        return true;
    }


    /**
     * Seeds display defaults once: the pronunciation-tip key marks them as written, so later
     * visits keep any changes the user made. The tip starts on, the translation, transliteration,
     * laarivar and vishram colour displays off, and the four font sizes at 27, 17, 19 and 18.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!settings.contains("sundar_gutka_pronunciation_tip")) {
            settings.putBoolean("sundar_gutka_pronunciation_tip", true);
            settings.putBoolean("sundar_gutka_display_translation", false);
            settings.putBoolean("sundar_gutka_display_transliteration", false);
            settings.putBoolean("sundar_gutka_laarivar", false);
            settings.putBoolean("sundar_gutka_vishram_display_color", false);
            settings.putInt("sundar_gutka_font_zentalin", 27);
            settings.putInt("sundar_gutka_font_transliteration", 17);
            settings.putInt("sundar_gutka_font_translation", 19);
            settings.putInt("sundar_gutka_font_pronunciation_tip", 18);
        }
    }
}
