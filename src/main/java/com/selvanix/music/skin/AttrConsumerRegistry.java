/*
 * Holds the static lookup tables used by the skinning code: a map from XML attribute name to the
 * consumer object that applies that attribute, a list of color resource names, two parallel lists
 * pairing Android attribute ids with their names, and a list for extra ids that starts empty.
 * Every table is filled in static initializers when the class is first loaded. After that, callers
 * read the public fields or call getConsumer.
 */
package com.selvanix.music.skin;

import com.selvanix.music.skin.consumer.BackgroundAttrConsumer;
import com.selvanix.music.skin.consumer.BorderColorConsumer;
import com.selvanix.music.skin.consumer.HintColorConsumer;
import com.selvanix.music.skin.consumer.IAttrConsumer;
import com.selvanix.music.skin.consumer.IconColorFilterConsumer;
import com.selvanix.music.skin.consumer.IconTextColorConsumer;
import com.selvanix.music.skin.consumer.IconTextTextColorConsumer;
import com.selvanix.music.skin.consumer.IconTextViewColorConsumer;
import com.selvanix.music.skin.consumer.ImageSourceConsumer;
import com.selvanix.music.skin.consumer.ProgressDrawableConsumer;
import com.selvanix.music.skin.consumer.StatusBarConsumer;
import com.selvanix.music.skin.consumer.TabIndicatorColorConsumer;
import com.selvanix.music.skin.consumer.TextColorConsumer;
import com.selvanix.music.skin.consumer.margin.MarginBottomConsumer;
import com.selvanix.music.skin.consumer.margin.MarginConsumer;
import com.selvanix.music.skin.consumer.margin.MarginLeftConsumer;
import com.selvanix.music.skin.consumer.margin.MarginRightConsumer;
import com.selvanix.music.skin.consumer.margin.MarginTopConsumer;
import com.selvanix.music.skin.consumer.padding.PaddingBottomConsumer;
import com.selvanix.music.skin.consumer.padding.PaddingConsumer;
import com.selvanix.music.skin.consumer.padding.PaddingLeftConsumer;
import com.selvanix.music.skin.consumer.padding.PaddingRightConsumer;
import com.selvanix.music.skin.consumer.padding.PaddingTopConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 属性消费者注册表
 */
public class AttrConsumerRegistry {
    /**
     * LinkedHashMap keeps registration order, so iterating the map visits background first and tag
     * last. Putting an existing key again would replace its consumer. The map is public and
     * mutable, so entries can be added after class load.
     */
    public static final Map<String, IAttrConsumer> ATTR_CONSUMERS = new LinkedHashMap<>();

    static {
        ATTR_CONSUMERS.put("background", new BackgroundAttrConsumer());
        ATTR_CONSUMERS.put("textColor", new TextColorConsumer());
        ATTR_CONSUMERS.put("textColorHint", new HintColorConsumer());
        ATTR_CONSUMERS.put("icon_textColor", new IconTextColorConsumer());
        ATTR_CONSUMERS.put("icon_pureTextColor", new IconTextTextColorConsumer());
        ATTR_CONSUMERS.put("xm_tab_text_color", new TabIndicatorColorConsumer());
        ATTR_CONSUMERS.put("checkedTextColor", new IconTextViewColorConsumer());
        ATTR_CONSUMERS.put("progressDrawable", new ProgressDrawableConsumer());
        ATTR_CONSUMERS.put("src", new ImageSourceConsumer());
        ATTR_CONSUMERS.put("xm_color_filter", new IconColorFilterConsumer());
        ATTR_CONSUMERS.put("layout_margin", new MarginConsumer());
        ATTR_CONSUMERS.put("layout_marginLeft", new MarginLeftConsumer());
        ATTR_CONSUMERS.put("layout_marginTop", new MarginTopConsumer());
        ATTR_CONSUMERS.put("layout_marginRight", new MarginRightConsumer());
        ATTR_CONSUMERS.put("layout_marginBottom", new MarginBottomConsumer());
        ATTR_CONSUMERS.put("padding", new PaddingConsumer());
        ATTR_CONSUMERS.put("paddingLeft", new PaddingLeftConsumer());
        ATTR_CONSUMERS.put("paddingTop", new PaddingTopConsumer());
        ATTR_CONSUMERS.put("paddingRight", new PaddingRightConsumer());
        ATTR_CONSUMERS.put("paddingBottom", new PaddingBottomConsumer());
        ATTR_CONSUMERS.put("border_color", new BorderColorConsumer());
        //标题栏内容状态
        ATTR_CONSUMERS.put("tag", new StatusBarConsumer());
    }

    /**
     * Plain map lookup by exact attribute name. A name with no registered consumer, such as
     * layout_width, yields null, so callers must check for null.
     */
    public static IAttrConsumer getConsumer(String attrName) {
        return ATTR_CONSUMERS.get(attrName);
    }


    /**
     * Names of color resources, kept in the order they are added below, from CA0 through
     * correct_dimension. The list stores names only, not color values.
     */
    public static List<String> colorNames;
    /**
     * Parallel to attrNames: the id at index i belongs to the name at index i, so both lists must
     * be edited together and in the same order.
     */
    public static List<Integer> attrIds;
    /**
     * Final, so it must be assigned exactly once, which the static block below does. Every name
     * added to it is also a key of ATTR_CONSUMERS.
     */
    public static final List<String> attrNames;
    public static List<Integer> extraAttrIds;

    static {
        //颜色属性
        colorNames = new ArrayList<>();
        colorNames.add("CA0");
        colorNames.add("CB0");
        colorNames.add("CB1");
        colorNames.add("CB2");
        colorNames.add("CB3");
        colorNames.add("CB4");
        colorNames.add("CL1");
        colorNames.add("CL2");
        colorNames.add("CL3");
        colorNames.add("CC1");
        colorNames.add("CC2");
        colorNames.add("CC3");
        colorNames.add("CC4");
        colorNames.add("CC5");
        colorNames.add("CC6");
        colorNames.add("CW0");
        colorNames.add("CW1");
        colorNames.add("CW2");
        colorNames.add("CW3");
        colorNames.add("color_item_press");
        colorNames.add("item_press_effect");
        colorNames.add("item_press_effect_circle");
        colorNames.add("item_press_effect_corner");
        colorNames.add("default_image_border_color");
        colorNames.add("correct_dimension");

    }

    static {
        //attr属性
        attrIds = null;
        attrIds = new LinkedList<Integer>();
        attrIds.add(android.R.attr.background);
        attrIds.add(android.R.attr.textColor);
        attrIds.add(android.R.attr.progressDrawable);
        attrIds.add(android.R.attr.src);
        attrIds.add(android.R.attr.textColorHint);

        //attr属性
        attrNames = new LinkedList<String>();
        // An example of the pairing: index 0 holds android.R.attr.background alongside background,
        // and index 4 holds android.R.attr.textColorHint alongside textColorHint.
        attrNames.add("background");
        attrNames.add("textColor");
        attrNames.add("progressDrawable");
        attrNames.add("src");
        attrNames.add("textColorHint");
    }

    static {
        extraAttrIds = null;
        // Nothing is added here, so any extra ids come only from later changes to this public
        // field.
        extraAttrIds = new LinkedList<Integer>();
    }
}
