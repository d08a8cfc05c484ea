/*
 * Robolectric tests of three helper groups: main-thread executors, storing a tree owner as a view
 * tag, and reading drawables and colour lists from the app's resources. The executor test steps
 * the paused main looper by hand, so nothing posted to it runs until idle is called.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelStore;

import com.zentalin.unlimited.MainActivity;
import com.zentalin.unlimited.R;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.executor.ExecutorWrapping;
import app.executor.MainThreadExecutor;
import app.viewtag.TagKeys;
import app.viewtag.TreeOwner;
import app.viewtag.ViewTags;
import resources.ResourceHelper;

@RunWith(RobolectricTestRunner.class)
public class LibraryHelpersTest {
    @Test
    public void executorsRunTasksOnTheMainLooperLater() {
        AtomicInteger runs = new AtomicInteger();
        MainThreadExecutor.INSTANCE.execute(runs::incrementAndGet);
        Executor wrapped = ExecutorWrapping.wrap(MainThreadExecutor.INSTANCE);
        // Each wrap call returns a new executor, not a cached one.
        assertNotSame(wrapped, ExecutorWrapping.wrap(MainThreadExecutor.INSTANCE));
        wrapped.execute(runs::incrementAndGet);
        // Neither task runs inline: both wait in the main looper's queue, so the count is still 0.
        assertEquals(0, runs.get());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper runs both queued tasks, giving 2.
        assertEquals(2, runs.get());
    }

    @Test
    public void setTreeOwnerReplacesTheOwnerUnderTagKey() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View view = main.getWindow().getDecorView();
        TreeOwner first = owner();
        TreeOwner second = owner();
        ViewTags.setTreeOwner(view, first);
        assertSame(first, view.getTag(TagKeys.tagKey));
        // Setting a second owner replaces the first under the same tag key.
        ViewTags.setTreeOwner(view, second);
        assertSame(second, view.getTag(TagKeys.tagKey));
    }

    @Test
    public void resourceHelperReadsTheAppsResources() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A colour resource read as a drawable gives a ColorDrawable holding that colour.
        Drawable drawable = ResourceHelper.getDrawable(main, R.color.day_mode_bg);
        assertTrue(drawable instanceof ColorDrawable);
        assertEquals(main.getColor(R.color.day_mode_bg), ((ColorDrawable) drawable).getColor());
        ColorStateList colors = ResourceHelper.getColorStateList(main, R.color.text_dark);
        assertEquals(main.getColor(R.color.text_dark), colors.getDefaultColor());
    }

    /**
     * Each owner gets its own store; the lifecycle is null since the tests only compare the stored
     * objects by identity.
     */
    private static TreeOwner owner() {
        ViewModelStore store = new ViewModelStore();
        return new TreeOwner() {
            @Override
            public ViewModelStore getOwnerStore() {
                return store;
            }

            @Override
            public Lifecycle getLifecycle() {
                return null;
            }
        };
    }
}
