/*
 * Checks three label views by what they show: IdentificationLabel through UserRoleUtil's role
 * flags, VipLabel through VipIconUtil's membership flags, and TagLabel through attributes given as
 * if from a layout. The role label is checked by drawing it and sampling its centre pixel, which
 * needs native graphics. The VIP and tag labels are checked by comparing the fill colour of their
 * GradientDrawable with that of the expected drawable resource.
 */
package com.selvanix.music.component.label;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.selvanix.music.common.service.business.user.UserRoleUtil;
import com.selvanix.music.common.service.business.user.VipIconUtil;
import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.sl.whale.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// The role icon is checked by drawing it, which needs Robolectric's real graphics.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabelStyleTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The colour at the middle of the label as it draws itself. */
    private static int centreColour(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void identificationLabelShowsTheUsersFirstRoleInItsColour() {
        IdentificationLabel label = new IdentificationLabel(activity);
        // A musician who is also a talent shows as a musician: musician comes first.
        UserRoleUtil.bindIdentificationIcon(label, UserRoleUtil.USER_FLAG_TALENT | UserRoleUtil.USER_FLAG_MUSICIAN);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals(activity.getResources().getColor(R.color.userrole_musician_color), centreColour(label));

        // Adding SVIP to STAR changes nothing: the star colour is still shown.
        UserRoleUtil.bindIdentificationIcon(label, UserRoleUtil.USER_FLAG_STAR | UserRoleUtil.USER_FLAG_SVIP);
        assertEquals(activity.getResources().getColor(R.color.userrole_star_color), centreColour(label));

        // VIP flags alone are no role.
        UserRoleUtil.bindIdentificationIcon(label, UserRoleUtil.USER_FLAG_SVIP);
        assertEquals(View.GONE, label.getVisibility());
    }

    private static int iconColour(VipLabel label) {
        // Reads the fill colour of the label's drawable. The cast fails if the drawable is not a
        // GradientDrawable.
        return ((GradientDrawable) label.getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void vipLabelPicksTheHighestMembership() {
        VipLabel label = new VipLabel(activity);
        // Before any flags are applied, a new VipLabel is hidden.
        assertEquals(View.GONE, label.getVisibility());

        // With both SVIP and 88VIP set, 88VIP is the type chosen.
        VipIconUtil.adjustVipIcon(label, UserRoleUtil.USER_FLAG_SVIP | UserRoleUtil.USER_FLAG_88VIP);
        assertEquals(VipLabel.Type._88VIP, label.getType());
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals(colourOf(R.drawable.icon_user_88vip), iconColour(label));

        // The third argument true selects the dark variant of the same membership.
        VipIconUtil.adjustVipIcon(label, UserRoleUtil.USER_FLAG_88VIP, true);
        assertEquals(VipLabel.Type._88VIP_DARK, label.getType());
        assertEquals(colourOf(R.drawable.icon_user_88vip_dark), iconColour(label));

        // Free and normal VIP together give the plain VIP type.
        VipIconUtil.adjustVipIcon(label, UserRoleUtil.USER_FLAG_FREE_VIP | UserRoleUtil.USER_FLAG_NORMAL_VIP);
        assertEquals(VipLabel.Type.VIP, label.getType());

        // A role flag alone is no membership, so the type is NONE and the label is GONE.
        VipIconUtil.adjustVipIcon(label, UserRoleUtil.USER_FLAG_MUSICIAN);
        assertEquals(VipLabel.Type.NONE, label.getType());
        assertEquals(View.GONE, label.getVisibility());
    }

    /**
     * Fill colour of a drawable resource, as the expected value for iconColour and the tag
     * background.
     */
    private int colourOf(int drawableId) {
        return ((GradientDrawable) activity.getResources().getDrawable(drawableId)).getColor().getDefaultColor();
    }

    @Test
    public void tagLabelTakesItsStyleAndNameFromTheLayout() {
        // Builds the attributes a layout would pass: style "1" and the tag name "Live".
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.label_style, "1")
                .addAttribute(R.attr.tag_name, "Live")
                .build();
        TagLabel label = new TagLabel(activity, attrs);
        TextView text = (TextView) label.findViewById(ComponentIds.text);
        assertEquals("Live", text.getText().toString());
        // Style 1 is white text on the black tag.
        assertEquals(activity.getResources().getColor(R.color.white), text.getCurrentTextColor());
        assertEquals(colourOf(R.drawable.bg_component_label_tag_black),
                ((GradientDrawable) text.getBackground()).getColor().getDefaultColor());

        // An empty tag hides the label but keeps the old text.
        label.setTag("");
        assertEquals(View.GONE, label.getVisibility());
        assertEquals("Live", text.getText().toString());
        // A non-empty tag shows the label again and replaces the text.
        label.setTag("Hi-Res");
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("Hi-Res", text.getText().toString());
    }
}
