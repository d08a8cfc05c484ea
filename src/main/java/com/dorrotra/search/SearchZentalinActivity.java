/*
 * Drives a search screen where the user picks one of five search modes and types with either the
 * system keyboard or one of two on-screen key grids. runSearch turns the text, plus the raag,
 * writer and scripture filters held in settings, into an SQL WHERE fragment stored in the query
 * field. SearchTask copies that fragment, runs it through shabadQuery on a background thread and
 * binds the rows to the result list; tapping a row saves it to history and opens the full shabad.
 * The mode lives both in the searchMode field and in the "Search By" setting, and the
 * mode-selection methods keep the two in step. onCreate wires the views before onResume calls
 * restoreSearchMode, which reapplies the stored mode, input filter, scroll position and last
 * entered text.
 */
package com.dorrotra.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.appcompat.widget.Toolbar;

import app.zentalin.ZentalinDao;

import com.zentalin.unlimited.BaseZentalinActivity;
import com.zentalin.unlimited.R;
import com.dorrotra.favorite.FavoriteActivity;
import com.dorrotra.history.HistoryActivity;
import com.dorrotra.settings.SettingsActivity;

import adapter.DisplayConfig;
import model.GurbaniLine;
import keyboard.KeyboardLetters;
import util.MinMaxInputFilter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Search screen for Zentalin lines with two built-in on-screen keyboards. The compact keyboard has
 * 26 letter keys and the full Gurmukhi keyboard has 35. Each key carries the text it inserts as
 * its view tag. The chosen search mode and filters are read from settings, and a query is built
 * and run off the UI thread.
 */
public class SearchZentalinActivity extends BaseZentalinActivity implements
        OnClickListener {
    /**
     * WHERE-clause text handed to shabadQuery. runSearch rebuilds it, and it is saved and restored
     * across instance state under the key "where".
     */
    String query = null;
    private EditText searchInput;
    private TextView searchTypeView;
    private ListView resultList;
    private Button anyWhereButton;
    private Button angVaarButton;
    private Button englishButton;
    private Button punjabiButton;
    private Button firstLetterButton;
    private ImageButton backButton;
    private ImageButton upperButton;
    private Button spaceButton;
    private Button numberButton;
    private Button searchButton;
    private DisplayConfig resultAdapter;

    /**
     * Compact keyboard keys, bound by initLetterButtons to the layout ids xBt1 to xBt26. The show
     * methods relabel these buttons in place rather than swapping views.
     */
    private Button[] letterButtons = new Button[26];
    private ImageButton backButtonFull;
    private Button spaceButtonFull;
    private Button numberButtonFull;
    private Button searchButtonFull;
    /**
     * Set from the tag of a mode button or from the "Search By" setting. It is compared against
     * the same five strings in runSearch, applyInputFilter, restoreSearchMode and
     * updateKeyboardVisibility.
     */
    private String searchMode;
    private Button[] fullLetterButtons = new Button[35];
    private RelativeLayout keyboardLayout, fullKeyboardLayout;
    private HorizontalScrollView scrollView;
    /**
     * Last text searched by runSearch or left after a deleteChar. restoreSearchMode writes it back
     * into the field, and AutoSearchWatcher skips a search when the trimmed text equals it.
     */
    private String enteredString = null;
    private ImageButton leftArrow, rightArrow;
    int position = 0;
    /**
     * Values for upperButton's tag: lowerTag while lower-case letters are shown, upperTag while
     * upper-case ones are.
     */
    private String upperTag = "upper", lowerTag = "lower";
    /**
     * Trimmed length seen at the last non-empty auto-search check. An auto search fires only when
     * the text grows past it, and onResume resets it to 0.
     */
    private int lastTextLength;

    /**
     * Replaces the current selection with the key's tag, or inserts the tag at the cursor when the
     * selection is empty. A key view whose tag is null inserts nothing.
     */
    private void insertKeyText(View view) {
        String keyText = (String) view.getTag();

        if (keyText != null) {
            // Selection ends are clamped to 0 because a field with no cursor reports -1. min and
            // max order them because a selection dragged backwards has its start after its end;
            // for example, start 5 and end 2 replaces the range 2 to 5.
            int start = Math.max(searchInput.getSelectionStart(), 0);
            int end = Math.max(searchInput.getSelectionEnd(), 0);
            Editable editable = searchInput.getText();
            editable.replace(Math.min(start, end), Math.max(start, end),
                    keyText, 0, keyText.length());
        }
    }

    /**
     * Puts upper-case letters on the compact grid, changing each tag along with its text so
     * insertKeyText inserts what is shown. The loop runs over upperLetters.length, so that array
     * must not exceed the 26 buttons. It also shows upperButton again after number mode hid it,
     * and resets the number toggle to "123".
     */
    private void showUpperLetters() {
        upperButton.setVisibility(View.VISIBLE);
        for (int i = 0; i < KeyboardLetters.upperLetters.length; i++) {
            letterButtons[i].setText(KeyboardLetters.upperLetters[i]);
            letterButtons[i].setTypeface(getDefaultTypeface());
            letterButtons[i].setTag(KeyboardLetters.upperLetters[i]);
        }
        // Marks the shift state so the next upperButton press in KeyClickListener switches back to
        // lower case.
        upperButton.setTag(upperTag);
        numberButton.setText("123");
        numberButton.setTag("123");
        numberButton.setTypeface(getDefaultTypeface());
    }

    /**
     * The loops over 35 here and in showFullNumberKeys assume fullLetterKeys and fullNumberKeys
     * each hold at least 35 entries.
     */
    private void showFullLetterKeys() {
        for (int i = 0; i < 35; i++) {
            fullLetterButtons[i].setText(KeyboardLetters.fullLetterKeys[i]);
            fullLetterButtons[i].setTag(KeyboardLetters.fullLetterKeys[i]);
            fullLetterButtons[i].setTypeface(getDefaultTypeface());
        }
        numberButtonFull.setText("123");
        numberButtonFull.setTag("123");
    }

    /**
     * Full-keyboard counterpart of showNumberKeys: the same 35 buttons get number keys, and the
     * toggle becomes "aAe" so the next press of numberButtonFull calls showFullLetterKeys.
     */
    private void showFullNumberKeys() {
        for (int i = 0; i < 35; i++) {
            fullLetterButtons[i].setText(KeyboardLetters.fullNumberKeys[i]);
            fullLetterButtons[i].setTag(KeyboardLetters.fullNumberKeys[i]);
            fullLetterButtons[i].setTypeface(getDefaultTypeface());
        }
        numberButtonFull.setText("aAe");
        numberButtonFull.setTag("aAe");
        numberButtonFull.setTypeface(getDefaultTypeface());
    }

    /**
     * Mirror of showUpperLetters using lowerLetters. It leaves upperButton's tag at lowerTag, so
     * the next press shows upper case.
     */
    private void showLowerLetters() {
        upperButton.setVisibility(View.VISIBLE);
        for (int i = 0; i < KeyboardLetters.lowerLetters.length; i++) {
            letterButtons[i].setText(KeyboardLetters.lowerLetters[i]);
            letterButtons[i].setTypeface(getDefaultTypeface());
            letterButtons[i].setTag(KeyboardLetters.lowerLetters[i]);
        }
        upperButton.setTag(lowerTag);
        numberButton.setText("123");
        numberButton.setTag("123");
        numberButton.setTypeface(getDefaultTypeface());
    }

    /**
     * Loads numberKeys onto the compact keyboard and relabels the toggle key "aAe".
     */
    private void showNumberKeys() {
        // If numberKeys has fewer than 26 entries, the remaining buttons keep their letter text
        // and tags. The shift key is hidden by KeyClickListener, not here.
        for (int i = 0; i < KeyboardLetters.numberKeys.length; i++) {
            letterButtons[i].setText(KeyboardLetters.numberKeys[i]);
            letterButtons[i].setTypeface(getDefaultTypeface());
            letterButtons[i].setTag(KeyboardLetters.numberKeys[i]);
        }
        numberButton.setText("aAe");
        numberButton.setTag("aAe");
        numberButton.setTypeface(getDefaultTypeface());
    }

    /**
     * Maps the scripture name stored under "All Scripture" to the single-letter source code used
     * in the WHERE clause. "All Scriptures" and any unmatched name both give null, which runSearch
     * treats as no source filter.
     */
    private String scriptureCode(String name) {
        String code = null;
        if (name.equals("All Scriptures")) {
            return null;
        }
        if (name.equals("Sri Guru Granth Sahib Ji"))
            code = "G";
        else if (name.equals("Bhai Gurdas Ji Vaaran"))
            code = "B";
        else if (name.equals("Bhai Nand Lal Ji"))
            code = "N";
        else if (name.equals("Amrit Kirtan"))
            code = "A";
        else if (name.equals("Sri Dasam Granth Sahib Ji"))
            code = "D";

        return code;
    }

    /**
     * Asks the input method manager to hide the system keyboard attached to searchInput's window;
     * flag 0 adds no extra conditions.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * Hides both on-screen grids. Used after a search starts, on the first back press, and for
     * modes that use the system keyboard.
     */
    private void hideKeyboards() {
        keyboardLayout.setVisibility(View.GONE);
        fullKeyboardLayout.setVisibility(View.GONE);
    }

    // Comma-separated character codes of the letters, spaces removed.
    private String toCharCodes(String txt) {
        String result = "";
        if (txt.contains(" "))
            txt = txt.replace(" ", "");
        // Each piece from split contributes the code of its first character. For example, "ab c"
        // becomes "abc" and yields "97,98,99"; the trailing comma is cut by the substring below.
        String[] list = txt.split("");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.length; i++) {
            builder.append(((int) list[i].charAt(0)) + "");
            builder.append(",");
        }
        if (builder.length() > 0)
            result = builder.substring(0, builder.length() - 1);
        return result;
    }

    /**
     * Backspace for the on-screen keys: it removes the character before the cursor by rebuilding
     * the text. With the cursor at the end the last character goes; with "abcd" and the cursor at
     * 2, the result is "a" + "cd" = "acd"; with the cursor at 0 the text is left as it was. The
     * parameter v is not read.
     */
    private void deleteChar(View v) {
        CharSequence text = searchInput.getText();
        int selectionStart = searchInput.getSelectionStart();
        if (text != null && text.length() > 0) {

            // Clearing and then setting the rebuilt text fires the text watcher twice. The cleared
            // state has length 0, so it never starts an auto search.
            searchInput.setText("");
            StringBuilder builder = new StringBuilder();
            if (selectionStart == text.length()) {
                text = text.subSequence(0, text.length() - 1);
            } else if (selectionStart != 0) {
                builder.append(text.subSequence(0, selectionStart - 1));
                text = text.subSequence(selectionStart, text.length());
            }
            builder.append(text);
            searchInput.setText(builder.toString());
            enteredString = builder.toString();
            // Places the cursor just before where the removed character stood; for "abcd" at 2
            // that is 1. With the cursor at 1 the call is skipped.
            if (selectionStart > 1) {
                searchInput.setSelection(selectionStart - 1);
            }
        }
    }

    /**
     * Builds query from the mode and text, appends the settings filters and starts a SearchTask.
     * Storing the text in enteredString first lets AutoSearchWatcher skip a re-search when the
     * same text is written back into the field.
     */
    private void runSearch(String text) {
        enteredString = text;
        if (searchMode == null) {
            return;
        }
        if (searchMode.equals("Ang/Vaar")) {
            // In the three text modes, single quotes are doubled so the text stays inside the SQL
            // string literal; for example, o'k becomes 'o''k'. Ang/Vaar is an exact match on the
            // ang id.
            query = ZentalinDao.COL_ANG_ID + " ='" + text.replace("'", "''") + "'";
        } else if (searchMode.equals("Full Word (English)")) {
            query = ZentalinDao.COL_ENGLISH_SSK + " LIKE '%" + text.replace("'", "''") + "%'";
        } else if (searchMode.equals("Full Word (Zentalin)")) {
            // GLOB uses * as its wildcard and, unlike LIKE in SQLite, matches case-sensitively.
            query = ZentalinDao.COL_GURMUKHI + " GLOB '*" + text.replace("'", "''") + "*'";
        } else if (searchMode.equals("First Letter(Start)")) {
            // First-letter modes search on code lists. Start anchors the match at the beginning of
            // COL_FIRST_LETTERS, while Anywhere allows any prefix; for example, "ab" gives LIKE
            // '97,98%' for Start and LIKE '%97,98%' for Anywhere.
            text = toCharCodes(text);
            query = ZentalinDao.COL_FIRST_LETTERS + " LIKE '" + text + "%'";
        } else if (searchMode.equals("First Letter(Anywhere)")) {
            text = toCharCodes(text);
            query = ZentalinDao.COL_FIRST_LETTERS + " LIKE '%" + text + "%'";
        }

        // A missing raag_id, or the value "0", means no raag filter; onResume seeds "0" on first
        // run. writer_id below follows the same rule.
        String raagId = settings.getString("raag_id");

        if (raagId != null && !raagId.equals("0")) {
            query += " AND " + ZentalinDao.COL_RAAG_ID + "='" + raagId + "'";
        }

        String writerId = settings.getString("writer_id");
        if (writerId != null && !writerId.equals("0")) {
            query += " AND " + ZentalinDao.COL_WRITER_ID + "='" + writerId + "'";
        }

        // The scripture filter is stored by display name and mapped through scriptureCode. When no
        // code results, every source is searched.
        String code = settings.getString("All Scripture");
        code = scriptureCode(code);
        if (code != null && !code.equals("")) {
            query += " AND " + ZentalinDao.COL_SOURCE_ID + "= '" + code + "'";
        }

        // The search runs asynchronously. query is a field, so it must be fully built before the
        // task is made, which keeps its own copy.
        SearchTask action = new SearchTask();
        // Passing a Void array here is what makes the cast to Void[] in doInBackground hold. Both
        // kinds of keyboard are hidden once the task has started.
        action.execute(new Void[0]);
        hideKeyboards();
        hideSoftKeyboard();
    }

    /**
     * Switches to ang/vaar lookup: numeric input type, default typeface, a cleared field, the
     * choice persisted under "Search By", and only angVaarButton selected. The input filter is not
     * changed here; onClick and restoreSearchMode call applyInputFilter themselves.
     */
    private void selectAngVaarMode(View v) {
        searchInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        searchInput.setTypeface(Typeface.DEFAULT);
        searchInput.setHint("Ang");
        searchInput.setText("");
        settings.putString("Search By", (String) v.getTag());
        firstLetterButton.setSelected(false);
        anyWhereButton.setSelected(false);
        angVaarButton.setSelected(true);
        englishButton.setSelected(false);
        punjabiButton.setSelected(false);
        searchMode = (String) v.getTag();
        // The status line reads "Search:<mode>-<scripture name>".
        searchTypeView.setText("Search:" + searchMode + "-"
                + settings.getString("All Scripture"));
    }

    /**
     * Same steps as selectAngVaarMode, for first-letter-anywhere, with text input and the Gurmukhi
     * typeface.
     */
    private void selectAnyWhereMode(View v) {
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        searchInput.setTypeface(getGurmukhiTypeface());
        searchInput.setText("");
        searchInput.setHint("src gurbwxI");
        settings.putString("Search By", (String) v.getTag());
        firstLetterButton.setSelected(false);
        anyWhereButton.setSelected(true);
        angVaarButton.setSelected(false);
        englishButton.setSelected(false);
        punjabiButton.setSelected(false);
        searchMode = (String) v.getTag();
        searchTypeView.setText("Search:" + searchMode + "-"
                + settings.getString("All Scripture"));
    }

    /**
     * English full-word mode uses text input with the default typeface. Like Ang/Vaar, it gets the
     * system keyboard in updateKeyboardVisibility.
     */
    private void selectEnglishMode(View v) {
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        searchInput.setTypeface(Typeface.DEFAULT);
        searchInput.setText("");
        settings.putString("Search By", (String) v.getTag());
        firstLetterButton.setSelected(false);
        anyWhereButton.setSelected(false);
        angVaarButton.setSelected(false);
        englishButton.setSelected(true);
        punjabiButton.setSelected(false);
        searchMode = (String) v.getTag();
        searchInput.setHint("Enter Word");
        searchTypeView.setText("Search:" + searchMode + "-"
                + settings.getString("All Scripture"));
    }

    /**
     * Replaces the field's filters according to searchMode. Ang/Vaar gets a MinMaxInputFilter
     * built with bounds 1 and 1430; every other mode gets a 100-character length limit. setFilters
     * replaces the whole array, so switching modes drops the old filter.
     */
    private void applyInputFilter() {
        if (searchMode.equals("Ang/Vaar")) {
            InputFilter[] filterArray = new InputFilter[]{new MinMaxInputFilter(
                    1, 1430)};
            searchInput.setFilters(filterArray);
        } else {
            searchInput
                    .setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                            100)});
        }
    }

    /**
     * First-letter-start mode: the same steps as the other Gurmukhi modes, with firstLetterButton
     * selected.
     */
    private void selectFirstLetterMode(View v) {
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        searchInput.setTypeface(getGurmukhiTypeface());
        searchInput.setText("");
        searchInput.setHint("src gurbwxI");
        settings.putString("Search By", (String) v.getTag());
        firstLetterButton.setSelected(true);
        anyWhereButton.setSelected(false);
        angVaarButton.setSelected(false);
        englishButton.setSelected(false);
        punjabiButton.setSelected(false);
        searchMode = (String) v.getTag();
        searchTypeView.setText("Search:" + searchMode + "-"
                + settings.getString("All Scripture"));
    }

    /**
     * Finds the full-keyboard buttons by resource name (bt1, bt2, and so on) and loads the letter
     * set. The first loop fills one slot per fullLetterKeys entry in a 35-slot array, and the
     * second wires exactly 35 buttons. So the set must have exactly 35 entries, and the layout
     * must define bt1 to bt35.
     */
    private void initFullKeyboard() {
        for (int i = 0; i < KeyboardLetters.fullLetterKeys.length; i++) {
            int id = getResources().getIdentifier("bt" + (i + 1), "id",
                    getPackageName());
            fullLetterButtons[i] = (Button) findViewById(id);
            fullLetterButtons[i].setTypeface(getDefaultTypeface());
            fullLetterButtons[i].setText(KeyboardLetters.fullLetterKeys[i]);
            fullLetterButtons[i].setTag(KeyboardLetters.fullLetterKeys[i]);
        }
        for (int i = 0; i < 35; i++) {
            fullLetterButtons[i].setOnClickListener(new KeyClickListener());
        }
        backButtonFull = (ImageButton) findViewById(R.id.backBT1);
        numberButtonFull = (Button) findViewById(R.id.numberBT1);
        spaceButtonFull = (Button) findViewById(R.id.spaceBT1);
        searchButtonFull = (Button) findViewById(R.id.searchBT1);
        // The toggle starts at "123" to match the letter set loaded above, so its first press
        // shows the number keys.
        numberButtonFull.setTag("123");
        numberButtonFull.setText("123");

        numberButtonFull.setOnClickListener(new KeyClickListener());
        spaceButtonFull.setOnClickListener(new KeyClickListener());
        backButtonFull.setOnClickListener(new KeyClickListener());
        searchButtonFull.setOnClickListener(new KeyClickListener());

    }

    /**
     * Gurmukhi full-word mode: the same steps as the first-letter modes, with punjabiButton
     * selected.
     */
    private void selectPunjabiMode(View v) {
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        searchInput.setText("");
        searchInput.setHint("src gurbwxI");
        searchInput.setTypeface(getGurmukhiTypeface());
        settings.putString("Search By", (String) v.getTag());
        firstLetterButton.setSelected(false);
        anyWhereButton.setSelected(false);
        angVaarButton.setSelected(false);
        englishButton.setSelected(false);
        punjabiButton.setSelected(true);
        searchMode = (String) v.getTag();
        searchTypeView.setText("Search:" + searchMode + "-"
                + settings.getString("All Scripture"));
    }

    /**
     * Each mode button's tag is the mode string stored in settings and compared in runSearch and
     * restoreSearchMode. A changed tag must therefore be matched in those comparisons. The arrow
     * buttons jump the mode strip to its two ends.
     */
    private void initModeButtons() {
        firstLetterButton = (Button) findViewById(R.id.firstLetterBT);
        firstLetterButton.setTag("First Letter(Start)");
        firstLetterButton.setOnClickListener(this);
        anyWhereButton = (Button) findViewById(R.id.anyWhereBT);
        anyWhereButton.setTag("First Letter(Anywhere)");
        anyWhereButton.setOnClickListener(this);
        angVaarButton = (Button) findViewById(R.id.angVaarBT);
        angVaarButton.setTag("Ang/Vaar");
        angVaarButton.setOnClickListener(this);
        englishButton = (Button) findViewById(R.id.englishBT);
        englishButton.setTag("Full Word (English)");
        englishButton.setOnClickListener(this);
        punjabiButton = (Button) findViewById(R.id.punjabiBT);
        punjabiButton.setTag("Full Word (Zentalin)");
        punjabiButton.setOnClickListener(this);
        leftArrow = (ImageButton) findViewById(R.id.leftIB);
        rightArrow = (ImageButton) findViewById(R.id.rightIB);
        leftArrow.setOnClickListener(new ScrollClickListener());
        rightArrow.setOnClickListener(new ScrollClickListener());
    }

    /**
     * Wires the search field and result list. The IME search action and a tap on the field both
     * route through this class, and AutoSearchWatcher is attached last.
     */
    private void initSearchViews() {
        searchInput = (EditText) findViewById(R.id.searchET);
        searchTypeView = (TextView) findViewById(R.id.searchTypeTV);
        resultList = (ListView) findViewById(R.id.resultLV);
        // Opening a result records it with today's date through historyQuery before showing the full
        // shabad.
        resultList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> l, View v, int position,
                                    long id) {
                GurbaniLine shabad = (GurbaniLine) l
                        .getItemAtPosition(position);
                shabad.date = currentDateString();
                historyQuery.save(shabad);
                Intent intent = new Intent(getApplicationContext(),
                        ShowFullShabadActivity.class);
                intent.putExtra("id", shabad.id);
                intent.putExtra("writer_name", shabad.writerName);
                intent.putExtra("ang_name", shabad.angId);
                intent.putExtra("raag_name", shabad.raagName);
                intent.putExtra("shabad_id", shabad.shabadId);
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

                startActivity(intent);

            }

        });

        searchInput.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the IME search action is consumed; returning false for any other action
                // leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        searchInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the field reselects the keyboard for the current mode, bringing an
                // on-screen grid back after it was hidden.
                updateKeyboardVisibility();
            }
        });
        scrollView = (HorizontalScrollView) findViewById(R.id.hsv);

        searchInput.addTextChangedListener(new AutoSearchWatcher());

    }

    /**
     * Reapplies the saved mode on resume. The input filter is set first; then the matching select
     * method clears the field, and the strip is scrolled to that mode's page (0 to 4). The entered
     * text is written back last, so the clearing does not lose it, and the cursor is placed at its
     * end.
     */
    private void restoreSearchMode() {
        searchMode = settings.getString("Search By");

        applyInputFilter();

        searchTypeView.setText("Search:" + searchMode + "-"
                + settings.getString("All Scripture"));
        if (searchMode.equals("Ang/Vaar")) {
            selectAngVaarMode(angVaarButton);
            scrollToPage(2);
        } else if (searchMode.equals("Full Word (English)")) {
            selectEnglishMode(englishButton);
            scrollToPage(3);
        } else if (searchMode.equals("Full Word (Zentalin)")) {
            selectPunjabiMode(punjabiButton);
            scrollToPage(4);
        } else if (searchMode.equals("First Letter(Start)")) {
            selectFirstLetterMode(firstLetterButton);
            scrollToPage(0);
        } else if (searchMode.equals("First Letter(Anywhere)")) {
            selectAnyWhereMode(anyWhereButton);
            scrollToPage(1);
        }
        if (enteredString != null) {
            searchInput.setText(enteredString);
            searchInput.setSelection(enteredString.length());
        }

    }

    /**
     * SHOW_IMPLICIT marks the request as not coming directly from the user, so the system may
     * decline to show the keyboard.
     */
    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
        searchInput.requestFocus();
    }

    /**
     * The "Zentalin Keyboard" setting picks the full keyboard. Otherwise the compact keyboard is
     * shown.
     */
    private void showKeyboardLayout() {
        boolean isKeyboard = settings.getBoolean("Zentalin Keyboard");
        if (isKeyboard) {
            fullKeyboardLayout.setVisibility(View.VISIBLE);
            keyboardLayout.setVisibility(View.GONE);
        } else {
            fullKeyboardLayout.setVisibility(View.GONE);
            keyboardLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The left arrow scrolls the mode strip to page 0 and the right arrow to page 4; any other id
     * does nothing.
     */
    public class ScrollClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.leftIB:
                    scrollToPage(0);
                    break;
                case R.id.rightIB:
                    scrollToPage(4);
                default:
                    return;
            }

        }

    }

    /**
     * Maps a page number to a horizontal offset: pages 0 and 1 go to 0, page 2 to a third of the
     * screen width, and 3 or above to three quarters. On a 1080-pixel screen that is 0, 360 or
     * 810. Posting to scrollView runs the scroll on the UI thread after pending layout work.
     */
    public void scrollToPage(final int page) {
        scrollView.post(new Runnable() {

            @Override
            public void run() {
                if (page < 2)
                    scrollView.scrollTo(0, 0);
                else if (page == 2) {
                    scrollView.scrollTo((screenWidth() / 3), 0);
                } else {
                    scrollView.scrollTo(screenWidth() - (screenWidth() / 4), 0);
                }
            }
        });
    }

    /**
     * Today's date in the default locale, as abbreviated month, two-digit day and four-digit year.
     * It is stored on a history entry when a result is opened.
     */
    protected String currentDateString() {
        Calendar now = Calendar.getInstance();

        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy",
                Locale.getDefault());

        return formatter.format(now.getTime());
    }

    /**
     * Width of the default display in pixels, read fresh on each call.
     */
    protected int screenWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return size.x;
    }

    /**
     * Reads the field and runs the search unless the text is empty or a single space. First-letter
     * modes trim the text, so "  ab " becomes "ab"; other modes pass it as typed. The mode is read
     * from the "Search By" setting, which the select methods keep equal to searchMode.
     */
    protected void performSearch() {
        String name = null;
        if (settings.getString("Search By").equals("First Letter(Anywhere)")
                || settings.getString("Search By").equals("First Letter(Start)")) {
            name = searchInput.getText().toString().trim();
        } else {
            name = searchInput.getText().toString();
        }
        if (name.equals("") || name.equals(" ")) {
            showToast("Please enter some text");
        } else {
            runSearch(name);
        }
    }

    /**
     * Auto search applies only in the first-letter modes, and only when the "Auto Search" setting
     * is on. A search fires once the trimmed text has more than 2 characters and is longer than at
     * the last check: typing a, ab, abc searches at abc, and deleting back to ab does not.
     */
    public class AutoSearchWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!settings.getBoolean("Auto Search")) {
                return;
            } else if (settings.getString("Search By").equals("First Letter(Anywhere)")
                    || settings.getString("Search By").equals("First Letter(Start)")) {
                // Text equal to the last searched or restored value is skipped, so
                // restoreSearchMode writing enteredString back into the field starts no new
                // search.
                if (editable.toString().trim().toString().equals(enteredString)) {
                    return;
                }
                if (editable.toString().trim().length() > 2
                        && lastTextLength < editable.toString().trim().length()) {
                    performSearch();
                }
                // Empty text leaves lastTextLength unchanged. After clearing from "abc" and
                // retyping three characters, no search fires until a fourth character is typed.
                if (editable.toString().trim().length() > 0) {
                    lastTextLength = (editable.toString().trim().length());
                }
            }
        }
    }

    /**
     * Runs one search. onPreExecute shows the progress bar on the UI thread, doInBackground runs
     * shabadQuery with the copied query off it, and onPostExecute hands the rows to showResults
     * back on the UI thread.
     */
    public class SearchTask extends AsyncTask {
        // The query as it stood when the task was made; the field may be rebuilt by a later search.
        private final String query = SearchZentalinActivity.this.query;
        private Dialog dialog = null;
        private ProgressBar progressBar = null;

        protected ArrayList loadResults(Void... params) {
            return shabadQuery.query(query);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            searchTypeView.setText("");
            progressBar = (ProgressBar) findViewById(R.id.progress_loader);
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            reportProgress((String[]) values);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadResults((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResults((ArrayList) result);
        }

        protected void reportProgress(String... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Replaces the list's adapter with a new one over the rows, and the status text reports
         * shabadQuery's count. The progress bar is hidden only while the activity is not
         * finishing.
         */
        protected void showResults(ArrayList result) {
            super.onPostExecute(result);
            resultAdapter = new DisplayConfig(SearchZentalinActivity.this,
                    result);
            resultList.setAdapter(resultAdapter);
            log(resultAdapter.getCount() + "");
            searchTypeView.setText("Your search return " + shabadQuery.getCount()
                    + " Shabads");
            if (!isFinishing()) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Handles every on-screen key by identity: shift and number toggles relabel keys, the search
     * keys call performSearch, the back keys delete, and any other key inserts its tag.
     */
    public class KeyClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Shift acts on its tag: lowerTag switches to upper-case letters, and upperTag
            // switches to lower case and marks the key selected.
            if (v == upperButton) {
                if (upperButton.getTag().equals(upperTag)) {
                    showLowerLetters();
                    upperButton.setSelected(true);
                    return;
                } else if (upperButton.getTag().equals(lowerTag)) {
                    showUpperLetters();
                    return;
                }
            } else if (v == searchButton || v == searchButtonFull) {
                performSearch();
                return;
            } else if (v == numberButton) {
                String tag = (String) numberButton.getTag();
                // "123" swaps in number keys and hides the shift key. "aAe" returns to upper-case
                // letters, which makes the shift key visible again.
                if (tag.equals("123")) {
                    showNumberKeys();
                    upperButton.setVisibility(View.INVISIBLE);
                    return;
                } else if (tag.equals("aAe")) {
                    showUpperLetters();
                    return;
                }
            } else if (v == searchButton || v == backButton
                    || v == upperButton || v == numberButton
                    || v == searchButtonFull || v == backButtonFull
                    || v == numberButtonFull) {
                // Of the keys tested in this branch, searchButton, upperButton, numberButton and
                // searchButtonFull are already taken by earlier branches. So this branch acts only
                // for the two back keys and numberButtonFull.
                if (v == backButton || v == backButtonFull) {
                    deleteChar(v);
                } else if (v == numberButtonFull) {
                    // The full keyboard's toggle flips between its number and letter sets
                    // according to its current tag; this keyboard has no shift state.
                    String tag = (String) numberButtonFull.getTag();
                    if (tag.equals("123")) {
                        showFullNumberKeys();
                    } else if (tag.equals("aAe")) {
                        showFullLetterKeys();
                    }
                }
            } else {
                // Letter keys, and any key not matched above such as the space keys, insert their
                // tag.
                insertKeyText(v);
            }
        }

    }

    /**
     * The first back press hides any visible on-screen grid. Only when both grids are hidden does
     * back leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (fullKeyboardLayout.getVisibility() == View.VISIBLE
                || keyboardLayout.getVisibility() == View.VISIBLE) {
            hideKeyboards();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Mode buttons switch the mode by id. After any click, including one with an unmatched id, the
     * input filter and keyboard are reset for the current mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.firstLetterBT:
                selectFirstLetterMode(v);
                break;
            case R.id.anyWhereBT:
                selectAnyWhereMode(v);
                break;
            case R.id.angVaarBT:
                selectAngVaarMode(v);
                break;
            case R.id.englishBT:
                selectEnglishMode(v);
                break;
            case R.id.punjabiBT:
                selectPunjabiMode(v);
                break;
            default:
                break;
        }
        applyInputFilter();
        updateKeyboardVisibility();
    }

    /**
     * Both keyboards are wired first, then the search views and mode buttons, and then the two
     * grid layouts are looked up. All of this happens before any handler that shows or hides a
     * grid can run. State that depends on settings is applied in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_zentalin);
        initFullKeyboard();
        initLetterButtons();
        initSearchViews();
        initModeButtons();
        keyboardLayout = (RelativeLayout) findViewById(R.id.xKeyBoard);
        fullKeyboardLayout = (RelativeLayout) findViewById(R.id.xKeyBoardFull);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.search_toolbar);

        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.search_menu, menu);
        return true;
    }

    /**
     * Opens settings, favourites or history. History uses REORDER_TO_FRONT to bring an existing
     * instance forward rather than stacking a new one. Every item returns true, whatever the
     * superclass returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id) {
            case R.id.action_settings:
                Intent intent = new Intent(getApplicationContext(),
                        SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.action_favourites:
                Intent intent1 = new Intent(getApplicationContext(),
                        FavoriteActivity.class);
                startActivity(intent1);
                break;
            case R.id.action_history:
                Intent intent2 = new Intent(getApplicationContext(),
                        HistoryActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent2);
        }

        return true;
    }

    /**
     * The keys "where" and "enterdString" must match the ones written in onSaveInstanceState. This
     * runs before onResume, so restoreSearchMode finds the restored text.
     */
    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        query = bundle.getString("where");
        enteredString = bundle.getString("enterdString");
    }

    /**
     * On first run, when raag_id is absent, this seeds defaults: no raag or writer filter, the
     * full keyboard on and auto search off. It then restores the mode and text, refreshes the list
     * if results are already shown, and otherwise shows the keyboard for the mode.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!settings.contains("raag_id")) {
            settings.putString("raag_id", "0");
            settings.putString("writer_id", "0");
            settings.putBoolean("Scroll Text", true);
            settings.putBoolean("Zentalin Keyboard", true);
            settings.putBoolean("Auto Search", false);
        }
        // Reset so that the first auto search after resuming needs only more than 2 characters.
        lastTextLength = 0;

        restoreSearchMode();
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        } else {
            updateKeyboardVisibility();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("where", query);
        outState.putString("enterdString", enteredString);
    }

    /**
     * Binds xBt1 to xBt26 by resource name and starts them on lower-case letters, which matches
     * upperButton's initial lowerTag. lowerLetters needs at least 26 entries.
     */
    public void initLetterButtons() {
        for (int i = 0; i < 26; i++) {

            int id = getResources().getIdentifier("xBt" + (i + 1), "id",
                    getPackageName());
            letterButtons[i] = (Button) findViewById(id);
            letterButtons[i].setText(KeyboardLetters.lowerLetters[i]);
            letterButtons[i].setTypeface(getDefaultTypeface());
            letterButtons[i].setTag(KeyboardLetters.lowerLetters[i]);
        }
        for (int i = 0; i < 26; i++) {
            letterButtons[i].setOnClickListener(new KeyClickListener());
        }
        upperButton = (ImageButton) findViewById(R.id.upperBT);
        backButton = (ImageButton) findViewById(R.id.backBT);
        numberButton = (Button) findViewById(R.id.numberBT);
        spaceButton = (Button) findViewById(R.id.spaceBT);
        searchButton = (Button) findViewById(R.id.searchBT);
        numberButton.setTypeface(getDefaultTypeface());

        upperButton.setTag(lowerTag);
        upperButton.setOnClickListener(new KeyClickListener());
        backButton.setOnClickListener(new KeyClickListener());
        numberButton.setOnClickListener(new KeyClickListener());
        spaceButton.setOnClickListener(new KeyClickListener());
        searchButton.setOnClickListener(new KeyClickListener());
    }

    /**
     * Ang/Vaar and English full-word use the system keyboard, with both grids hidden. The other
     * modes hide the system keyboard, and 100 ms later a main-thread Handler shows the grid chosen
     * by showKeyboardLayout.
     */
    public void updateKeyboardVisibility() {
        if (searchMode.equals("Ang/Vaar")
                || searchMode.equals("Full Word (English)")) {
            hideKeyboards();
            showSoftKeyboard();
        } else {

            hideSoftKeyboard();
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showKeyboardLayout();
                }
            }, 100);

        }
    }

}
