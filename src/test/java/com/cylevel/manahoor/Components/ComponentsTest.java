/*
 * Robolectric tests of the custom views in an AppCompatActivity host: the chat bubble's robot and
 * user layouts, the vertical button's title, icon, disabled tint and delayed loading spinner, the
 * option list's tap callback, and the bottom sheet's peek height.
 */
package com.cylevel.manahoor.Components;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylevel.manahoor.Config.SystemConfig.Actions;
import com.cylevel.manahoor.Model.Options;
import com.cylevel.manahoor.R;
import com.cylevel.manahoor.UI.General.Adapter.OptionsAdapter;
import com.cylevel.manahoor.UI.General.BSF.CustomBSF;
import com.cylevel.manahoor.Utils.AnimationHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    private AppCompatActivity act;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private int color(int id) { return ContextCompat.getColor(act, id); }

    @Test
    public void bubbleShowsRobotAndUserText() {
        // Built with isRobot true, the robot view is expected to be shown with the user view gone,
        // and a textSize in px to be used unscaled, so 30px reads back as 30f.
        BubbleView robot = new BubbleView(act, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.isRobot, "true").addAttribute(android.R.attr.text, "hi")
                .addAttribute(android.R.attr.textSize, "30px").build());
        robot.init();
        TextView rt = robot.findViewById(R.id.robotTv);
        assertEquals(View.VISIBLE, robot.findViewById(R.id.robotView).getVisibility());
        assertEquals(View.GONE, robot.findViewById(R.id.userView).getVisibility());
        assertEquals("hi", rt.getText().toString());
        assertEquals(color(R.color.textColorPrimary), rt.getCurrentTextColor());
        assertEquals(30f, rt.getTextSize(), 0f);

        // Built without attributes, setInit(false, ...) is expected to show the user layout and
        // put the text in userTv.
        BubbleView user = new BubbleView(act);
        user.setInit(false, "yo");
        assertEquals(View.VISIBLE, user.findViewById(R.id.userView).getVisibility());
        assertEquals(View.GONE, user.findViewById(R.id.robotView).getVisibility());
        assertEquals("yo", ((TextView) user.findViewById(R.id.userTv)).getText().toString());
    }

    @Test
    public void buttonTitleIconDisableAndLoading() {
        CustomButtonVertical b = new CustomButtonVertical(act, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.icSrc, "@drawable/ic_logo").build());
        // Attaches the button to the activity window before any of its calls are made.
        act.setContentView(b);
        b.setText("Save");
        ImageView icon = b.findViewById(R.id.viewImgv);
        TextView title = b.findViewById(R.id.viewTv);
        View loading = b.findViewById(R.id.buttonLoading);
        assertEquals("Save", title.getText().toString());
        assertEquals(View.VISIBLE, b.findViewById(R.id.iconFl).getVisibility());
        assertEquals(R.drawable.ic_logo, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Right after startBtnLoading the icon is hidden and the button disabled, but the spinner
        // only becomes visible once SHORT_DELAY has passed on the main looper.
        b.startBtnLoading();
        assertEquals(View.INVISIBLE, icon.getVisibility());
        assertFalse(b.isEnabled());
        assertNotEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(AnimationHelper.SHORT_DELAY));
        assertEquals(View.VISIBLE, loading.getVisibility());

        b.stopBtnLoading();
        // Twice SHORT_DELAY is allowed for stopBtnLoading to restore the icon, hide the spinner
        // and re-enable the button.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2 * AnimationHelper.SHORT_DELAY));
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertNotEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(b.isEnabled());

        // Disabling tints the title and the icon with the same disableColor, the icon through an
        // SRC_ATOP colour filter.
        b.setBtnEnabled(false);
        int grey = color(R.color.disableColor);
        assertFalse(b.isEnabled());
        assertEquals(grey, title.getCurrentTextColor());
        assertEquals(new PorterDuffColorFilter(grey, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
    }

    @Test
    public void optionsRowTapReportsId() {
        // A one-element array lets the anonymous callback store the reported id for the assertion
        // below.
        Enum[] got = new Enum[1];
        RecyclerView rv = new RecyclerView(act);
        rv.setLayoutManager(new LinearLayoutManager(act));
        rv.setAdapter(new OptionsAdapter(Arrays.asList(new Options(Actions.Remove, "a"),
                new Options(Actions.Disable, "b")), new com.cylevel.manahoor.Base.IBaseAdapter() {
            public <E> void onAdapterItemSelect(Enum e, E item, View v) { got[0] = e; }
        }, act));
        act.setContentView(rv);
        // Idling lets the RecyclerView lay out so both option rows exist as children.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the second row's button is expected to report that row's id, Disable, and not
        // the first row's.
        rv.getChildAt(1).findViewById(R.id.button).performClick();
        assertEquals(Actions.Disable, got[0]);
    }

    /**
     * Fragment whose content view is exactly 123 px high and matches the parent's width (-1), so
     * its peek height can be checked against a known number.
     */
    public static class Sheet extends CustomBSF {
        View content;
        @Override
        public View onCreateView(LayoutInflater inf, ViewGroup parent, Bundle state) {
            content = new View(getContext());
            content.setLayoutParams(new ViewGroup.LayoutParams(-1, 123));
            return content;
        }
    }

    @Test
    public void bottomSheetPeeksAtContentHeight() {
        Sheet s = new Sheet();
        s.show(act.getSupportFragmentManager(), "s");
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = s.getDialog().findViewById(R.id.design_bottom_sheet);
        // The sheet container is expected to wrap its content, and the peek height to equal the
        // content's measured height of 123.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, sheet.getLayoutParams().height);
        assertEquals(123, s.content.getMeasuredHeight());
        assertEquals(123, BottomSheetBehavior.from(sheet).getPeekHeight());
    }
}
