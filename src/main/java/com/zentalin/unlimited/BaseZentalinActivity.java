package com.zentalin.unlimited;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.zentalin.DatabaseHelper;
import app.zentalin.FavoriteTable;
import app.zentalin.HistoryTable;
import app.zentalin.RaagDao;
import app.zentalin.WriterDao;
import app.zentalin.ZentalinDao;

/**
 * Base of every screen: the settings, the tables over one DatabaseHelper, and the drawing,
 * screenshot and report helpers the screens share.
 */
public class BaseZentalinActivity extends AppCompatActivity {
    /**
     * All fields below are set in onCreate. Subclasses must call super.onCreate before touching
     * them.
     */
    public Settings settings;
    public DatabaseHelper databaseHelper;
    public ZentalinDao shabadQuery;
    public HistoryTable historyQuery;
    public FavoriteTable favoriteQuery;
    public WriterDao writerProvider;
    public RaagDao raagProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new Settings(this);
        // One helper is shared by every table object below.
        databaseHelper = new DatabaseHelper(this);
        shabadQuery = new ZentalinDao(databaseHelper);
        historyQuery = new HistoryTable(databaseHelper);
        favoriteQuery = new FavoriteTable(databaseHelper);
        writerProvider = new WriterDao(databaseHelper);
        raagProvider = new RaagDao(databaseHelper);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void log(String message) {
        Log.d(getClass().getSimpleName(), message);
    }

    /**
     * Hook run before a screen's clear-all dialog.
     */
    public void onClearAllClicked() {
    }

    /**
     * Hook run when a screen redraws its settings.
     */
    public void onRefresh() {
    }

    public Typeface getDefaultTypeface() {
        return Typeface.DEFAULT;
    }

    public Typeface getGurmukhiTypeface() {
        return Typeface.SERIF;
    }

    public Typeface getShabadTypeface() {
        return Typeface.SERIF;
    }

    /**
     * The setting keys of a screen: laarivaar, pause colours, text size, transliteration shown,
     * transliteration size.
     */
    private String[] displayKeys(String screen) {
        // Keys are case-sensitive, so each screen's laarivaar setting is stored separately. Any
        // other screen name, such as "SearchZentalin" or "FullShabad", takes the default keys.
        if ("SehajPaath".equals(screen)) {
            return new String[] {"laarivar", "sehaj_path_vishram_color", "font_zentalin",
                    "display_transliteration", "font_transliteration"};
        }
        if ("SundarGutka".equals(screen)) {
            return new String[] {"sundar_gutka_laarivar", "sundar_gutka_vishram_display_color",
                    "sundar_gutka_font_zentalin", "sundar_gutka_display_transliteration",
                    "sundar_gutka_font_transliteration"};
        }
        return new String[] {"laariVaar", "search_full_vishram_display_color", "font_size",
                "transliteration", "transliteration_font_size"};
    }

    /**
     * Draws a line as the screen's settings say. Without vishram the pause marks are dropped;
     * with it they are kept as symbols, or with pause colours on each word before a mark takes
     * its colour (';' red-orange, ',' magenta, '.' green) and the mark is dropped. With
     * laarivaar on the words run together. A size of -1 takes the screen's font size, once stored.
     */
    public void applyShabadText(TextView view, String text, int size, boolean vishram, String screen) {
        String[] keys = displayKeys(screen);
        boolean colours = settings.getBoolean(keys[1]);
        String separator = settings.getBoolean(keys[0]) ? "" : " ";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Null reads as empty text, and runs of spaces split as one. For example, "ab,  cd." gives
        // "ab," and "cd.".
        for (String word : (text == null ? "" : text).trim().split(" +")) {
            int colour = 0;
            // Only a word's last character counts as a mark; a mark inside a word stays.
            if (!word.isEmpty() && ";,.".indexOf(word.charAt(word.length() - 1)) >= 0) {
                char mark = word.charAt(word.length() - 1);
                // The mark is kept only when vishram is on and colours are off.
                if (!vishram || colours) {
                    word = word.substring(0, word.length() - 1);
                }
                if (vishram && colours) {
                    colour = mark == ';' ? Color.parseColor("#FF4500")
                            : mark == ',' ? Color.parseColor("#FF33CC") : Color.parseColor("#00CC00");
                }
            }
            // The separator goes only between words, never in front; with laarivaar it is empty.
            // "ab, cd." with colours becomes "ab cd", "ab" magenta and "cd" green.
            if (builder.length() > 0) {
                builder.append(separator);
            }
            // The span starts after the separator, so spaces are never coloured.
            int start = builder.length();
            builder.append(word);
            // 0 means no colour; none of the three pause colours is 0.
            if (colour != 0) {
                builder.setSpan(new ForegroundColorSpan(colour), start, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(builder);
        // Before the screen stores a font size the layout's size stays.
        if (size != -1 || settings.contains(keys[2])) {
            // An explicit size wins over the stored one.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size == -1 ? settings.getInt(keys[2]) : size);
        }
    }

    /**
     * Shows the transliteration in the screen's size, or hides it when the screen turns it off.
     */
    public void applyTransliteration(TextView view, String text, String screen) {
        String[] keys = displayKeys(screen);
        view.setVisibility(settings.getBoolean(keys[3]) ? View.VISIBLE : View.GONE);
        view.setText(text);
        // Without a stored size the layout's size stays.
        if (settings.contains(keys[4])) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getInt(keys[4]));
        }
    }

    /**
     * Saves a PNG of the view and returns a content Uri that other apps can read; without share
     * the picture is only kept, and a toast says so.
     */
    public Uri captureScreenshot(View view, boolean share) {
        // createBitmap throws on a zero width or height, which a view has before layout. The floor
        // of 1 avoids that.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File folder = new File(getFilesDir(), "screenshots");
        // The result is not checked; a missing folder shows up as an IOException when the file
        // opens.
        folder.mkdirs();
        // The millisecond timestamp gives each capture its own file.
        File file = new File(folder, "screenshot-" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            showToast("Screenshot could not be saved");
            // Callers get null when nothing was saved.
            return null;
        }
        if (!share) {
            showToast("Screenshot saved");
        }
        // The authority must match the FileProvider declared for this package. Its paths must
        // cover files/screenshots, or getUriForFile throws.
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
    }

    /**
     * Sends the report text with the screenshot attached.
     */
    public void reportError(String body, Uri screenshot) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " : Report a mistake");
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_STREAM, screenshot);
        // Without this grant the receiving app cannot open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Report a mistake"));
    }

    /**
     * The message after a line is added to favourites.
     */
    public void showFavoriteAddedDialog(String title, String text) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(text + "\n\nAdded to favourites")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
