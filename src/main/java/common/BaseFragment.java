package common;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.zentalin.DatabaseHelper;
import app.zentalin.SundarGutkaDao;
import com.zentalin.unlimited.Settings;

/**
 * Base of the app's fragments: the activity it is attached to, the settings and the paath list.
 */
public class BaseFragment extends Fragment {
    protected Activity activity;
    protected Settings prefs;
    protected SundarGutkaDao gutkaQuery;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        prefs = new Settings(activity);
        // Opens its own DatabaseHelper, separate from the activity's.
        gutkaQuery = new SundarGutkaDao(new DatabaseHelper(activity));
    }

    protected void log(String message) {
        Log.d(getClass().getSimpleName(), message);
    }
}
