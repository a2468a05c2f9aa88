/*
 * Checks the registry that maps list models to view holder classes. Each mapper gives an
 * id-to-holder map and a class-name-to-holder map, and LegoRegistry.register copies both into
 * ViewHolderRegistry. That registry is static and survives from test to test, so setup registers
 * only while a known id is still missing. resolveViewHolderClass looks a LegoItem up by its key,
 * and otherwise by the model's class.
 */
package com.selvanix.music.uikit.lego;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.selvanix.music.lego.mappers.CommonViewHolderMapper;
import com.selvanix.music.lego.mappers.ComponentViewHolderMapper;
import com.selvanix.music.lego.mappers.WhaleViewHolderMapper;
import com.selvanix.music.uikit.lego.registry.ViewHolderRegistry;
import com.sl.whale.search.model.WhaleTagModel;
import com.sl.whale.search.view.viewholder.WhaleTagViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The model-to-view-holder registry with the app's three mappers, as the start-up registers them.
 */
@RunWith(RobolectricTestRunner.class)
public class LegoRegistryTest {
    /**
     * One array shared by setup and the first test, so both walk the same maps.
     */
    private static final IViewHolderMapper[] MAPPERS = {
            new WhaleViewHolderMapper(), new ComponentViewHolderMapper(), new CommonViewHolderMapper()};

    @Before
    public void register() {
        // The app's start-up registers the same three mappers; a second registration would clash.
        if (ViewHolderRegistry.getClassById("UserWorksViewHolder") == null) {
            LegoRegistry.register(MAPPERS);
        }
    }

    @Test
    public void eachRegisteredModelFindsItsHolder() throws Exception {
        for (IViewHolderMapper mapper : MAPPERS) {
            for (Map.Entry<String, Class> e : mapper.idToVHMap().entrySet()) {
                // The key doubles as the failure message.
                assertSame(e.getKey(), e.getValue(), LegoRegistry.resolveViewHolderClass(LegoItem.of(e.getKey(), new Object())));
            }
            for (Map.Entry<String, Class> e : mapper.classToVHMap().entrySet()) {
                // Each key names a class of the tree.
                assertSame(e.getKey(), e.getValue(), ViewHolderRegistry.getClassByType(Class.forName(e.getKey())));
            }
        }
        // A model itself, or wrapped without a key, finds its holder by its class.
        assertSame(WhaleTagViewHolder.class, LegoRegistry.resolveViewHolderClass(new WhaleTagModel()));
        // An empty key is treated like no key, so the model's class decides.
        assertSame(WhaleTagViewHolder.class, LegoRegistry.resolveViewHolderClass(LegoItem.of("", new WhaleTagModel())));
    }

    @Test
    public void aMapperThatRepeatsAKeyAddsNothing() {
        // Its class key repeats WhaleTagModel's, while its id key is new, so only the class map
        // clashes.
        IViewHolderMapper clashing = new IViewHolderMapper() {
            @Override
            public Map<String, Class> classToVHMap() {
                Map<String, Class> map = new HashMap<>();
                map.put(WhaleTagModel.class.getName(), EmptyViewHolder.class);
                return map;
            }

            @Override
            public Map<String, Class> idToVHMap() {
                Map<String, Class> map = new HashMap<>();
                map.put("NewHolderId", EmptyViewHolder.class);
                return map;
            }
        };
        try {
            LegoRegistry.register(clashing);
            fail("a repeated model key was taken");
        } catch (DuplicateLegoKeyException expected) {
            // Both maps are checked before either is filled.
        }
        // The new id did not get in.
        assertNull(ViewHolderRegistry.getClassById("NewHolderId"));
        // The existing holder for WhaleTagModel is kept.
        assertSame(WhaleTagViewHolder.class, ViewHolderRegistry.getClassByType(WhaleTagModel.class));
    }
}
