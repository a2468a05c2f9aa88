/*
 * Starts the skin module on a plain Application and checks that a skin saved in SkinStorage is the
 * one init loads. It also checks how that skin colours views made by the layout inflater's
 * factory. Each test sets SkinManager's config, saves a skin, then calls initSkin. initSkin
 * registers an init listener, calls init and pumps the main looper until the listener fires.
 * SkinManager is a singleton, so both tests go through the same instance.
 */
package com.selvanix.music.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvanix.music.rtenviroment.EnvHolder;
import com.selvanix.music.skin.entity.Skin;
import com.selvanix.music.skin.entity.SkinStorage;
import com.selvanix.music.skin.listener.ISkinInitListener;
import com.sl.whale.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
// The skin module apart: each test starts it itself, on its own config (the app's start would already have).
@Config(application = Application.class)
public class SkinManagerTest {

    /**
     * Fully opaque, so it compares equal to the ARGB ints that getCurrentTextColor and
     * ColorDrawable.getColor return.
     */
    private static final int SKIN_COLOR = 0xFF3366CC;

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The skin, storage and util packages each read their own context holder, so all three are
        // pointed at the application.
        EnvHolder.context = app;
        com.selvanix.music.storage.internal.ContextHolder.getInstance().setContext(app);
        com.selvanix.music.util.ContextHolder.init(app);
    }

    /** Starts the skin module the way the app does and waits until its first load is done. */
    private void initSkin(SkinConfig config) throws InterruptedException {
        final AtomicBoolean inited = new AtomicBoolean();
        // The listener is added before init, so a first load that finishes quickly still reaches
        // it.
        SkinManager.getInstance().addInitListener(new ISkinInitListener() {
            @Override
            public void onSkinInited() {
                inited.set(true);
            }
        });
        SkinManager.getInstance().init(config);
        // Up to ten seconds; the assertion below fails the test if the first load never reported.
        long end = System.currentTimeMillis() + 10000;
        while (!inited.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(inited.get());
    }

    private View inflate(String tag, AttributeSet attrs) {
        // Calls the factory on the application's LayoutInflater with a tag and built attributes,
        // the way inflation from XML hands over each element.
        return LayoutInflater.from(app).getFactory().onCreateView(tag, app, attrs);
    }

    @Test
    public void savedColourSkinReachesInflatedViewsThroughConsumers() throws Exception {
        // skin_CA0 and CB0 are registered as skin colours, while skin_dialog_bg is not.
        SkinConfig config = new SkinConfig(app).addResColor(R.color.skin_CA0).addResColor(R.color.CB0);
        // A colour skin saved by an earlier session is the one init loads.
        SkinManager.getInstance().config = config;
        // Saved before init, so init finds it.
        new SkinStorage().saveCurrentUsingSkin(Skin.buildCustomColorSkin(SKIN_COLOR));
        initSkin(config);

        assertTrue(SkinManager.getInstance().isColorSkin());
        // The EditText tag comes back as a view that can be cast to TextView, because EditText
        // extends it.
        TextView text = (TextView) inflate("EditText", Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textColor, "@color/skin_CA0")
                .addAttribute(android.R.attr.background, "@color/CB0")
                .addAttribute(android.R.attr.textColorHint, "@color/skin_dialog_bg")
                .build());

        // Registered colours take the skin's colour; an unregistered skin colour keeps its own.
        assertEquals(SKIN_COLOR, text.getCurrentTextColor());
        assertEquals(SKIN_COLOR, ((ColorDrawable) text.getBackground()).getColor());
        // Compared with the app's own resource value.
        assertEquals(app.getResources().getColor(R.color.skin_dialog_bg), text.getCurrentHintTextColor());
    }

    @Test
    public void officialWhiteSkinPackageLoadsAndKeepsAppColours() throws Exception {
        // The official white skin (the first-start default) is copied from the assets and opened
        // as a resource package; it sets the white top bar and overrides no colour.
        SkinConfig config = new SkinConfig(app).addResColor(R.color.skin_CA0);
        SkinManager.getInstance().config = config;
        // The white skin is saved the same way before init.
        new SkinStorage().saveCurrentUsingSkin(Skin.buildOfficialWhiteSkin());
        initSkin(config);

        assertTrue(SkinManager.getInstance().getCurrentSkin().isOfficialWhiteSkin());
        assertTrue(!SkinManager.getInstance().isColorSkin());
        // getTopBarWhite returns a Boolean, so comparing with Boolean.TRUE also rules out null.
        assertEquals(Boolean.TRUE, SkinManager.getInstance().getSkinResources().getTopBarWhite());
        TextView text = (TextView) inflate("TextView", Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textColor, "@color/skin_CA0")
                .build());
        // skin_CA0 is registered, but the white skin keeps the app's value for it.
        assertEquals(app.getResources().getColor(R.color.skin_CA0), text.getCurrentTextColor());
    }
}
