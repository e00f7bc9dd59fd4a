package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.databinding.ActivityYouTubeListBinding;
import free.music.offline.music.apps.audio.songs.databinding.ListTitleContentCustomBinding;
import free.music.offline.music.apps.audio.songs.net.TestServers;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

/**
 * Every layout the DataBinderMapper knows inflates through DataBindingUtil into its binding, with each
 * public view, included binding and view stub of that binding present and of its declared type.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /**
     * What FreeMusicPlusApplication.onCreate sets up before any screen shows (the test manifest names no
     * Application): SnoozeLayout sizes itself through ScreenUtils, CurtainView reads its settings. CurtainView
     * also asks the app server for its hot words, so the hosts point at the replacement servers first.
     */
    @Before
    public void setUp() throws IOException {
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
        ScreenUtils.setContext(RuntimeEnvironment.getApplication());
        TestServers.start();
    }

    private Context themedContext() {
        // Layouts that read theme attributes only inflate under AppTheme.
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }

    @Test
    public void everyMappedLayoutInflatesIntoItsBindingWithAllBoundViews() throws Exception {
        DataBinderMapper mapper = new DataBinderMapper();
        LayoutInflater inflater = LayoutInflater.from(themedContext());
        List<String> failures = new ArrayList<>();
        int layouts = 0;
        for (Field layoutField : R.layout.class.getFields()) {
            String name = layoutField.getName();
            int layoutId = layoutField.getInt(null);
            // Only layouts whose tag name maps back to this same id count as binding layouts. All
            // other layouts are skipped.
            if (mapper.getLayoutId("layout/" + name + "_0") != layoutId) {
                continue;
            }
            layouts++;
            try {
                // The FrameLayout only supplies layout params; it is not attached.
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, new FrameLayout(themedContext()), false);
                assertNotNull(name, binding);
                checkFields(name, binding, failures);
            } catch (Throwable e) {
                failures.add(name + ": " + e);
            }
        }
        // This pins the number of binding layouts, so adding or removing one means updating this
        // number.
        assertEquals(123, layouts);
        assertTrue(failures.toString(), failures.isEmpty());
    }

    private static void checkFields(String layout, ViewDataBinding binding, List<String> failures) throws IllegalAccessException {
        for (Field field : binding.getClass().getDeclaredFields()) {
            int modifiers = field.getModifiers();
            Class<?> type = field.getType();
            // Only public instance fields holding a view, a binding or a stub proxy are checked.
            // Variables and other fields are skipped.
            if (Modifier.isStatic(modifiers) || !Modifier.isPublic(modifiers)
                    || !(View.class.isAssignableFrom(type) || ViewDataBinding.class.isAssignableFrom(type) || type == ViewStubProxy.class)) {
                continue;
            }
            Object value = field.get(binding);
            if (value == null) {
                failures.add(layout + ": " + field.getName() + " is null");
            } else if (!type.isInstance(value)) {
                failures.add(layout + ": " + field.getName() + " is a " + value.getClass().getName());
            } else if (value instanceof ViewDataBinding) {
                // Included bindings are checked too, and reported by their path, for example
                // "layout/field".
                checkFields(layout + "/" + field.getName(), (ViewDataBinding) value, failures);
            }
        }
    }

    @Test
    public void aViewStubInflatesIntoTheBindingOfItsLayout() {
        ActivityYouTubeListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(themedContext()),
                R.layout.activity_you_tube_list, null, false);
        // A stub stays uninflated until its ViewStub is inflated.
        assertTrue(!binding.customTitleStub.isInflated());
        binding.customTitleStub.getViewStub().inflate();
        assertTrue(binding.customTitleStub.isInflated());
        assertTrue(binding.customTitleStub.getBinding() instanceof ListTitleContentCustomBinding);
    }
}
