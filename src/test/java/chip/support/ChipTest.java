/*
 * Exercises Chip and ChipGroup: how the group tracks the checked chip and still calls its
 * hierarchy listener, and the close icon exposed as an accessibility virtual view. It also covers
 * the outline taken from chipDrawable, ChipCallback applying pending text after a font load,
 * margin layout and single and required selection. Tests read and set fields such as checkedId,
 * singleSelection, selectionRequired and chipDrawable directly.
 */
package chip.support;

import static android.view.accessibility.AccessibilityNodeProvider.HOST_VIEW_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import textdrawable.DrawableReference;

@RunWith(RobolectricTestRunner.class)
public class ChipTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The checked state is set before addView, so the group has to pick it up while adding the
     * child.
     */
    private Chip add(ChipGroup group, boolean checked) {
        Chip chip = new Chip(context);
        chip.setChecked(checked);
        group.addView(chip);
        return chip;
    }

    @Test
    public void groupTracksItsChipsAndPassesOnAddsAndRemoves() {
        ChipGroup group = new ChipGroup(context);
        List<String> heard = new ArrayList<>();
        group.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) { heard.add("+" + child.getId()); }
            public void onChildViewRemoved(View parent, View child) { heard.add("-" + child.getId()); }
        });
        Chip a = add(group, true);
        // Adding assigns an id, and checkedId follows whichever chip was checked last.
        assertNotEquals(View.NO_ID, a.getId());
        assertEquals(a.getId(), group.checkedId);
        Chip b = add(group, false);
        b.setChecked(true);
        // Without singleSelection, checking b leaves a checked.
        assertTrue(a.isChecked());
        assertEquals(b.getId(), group.checkedId);
        // Once b is removed its check changes no longer reach the group, so checkedId stays at b's
        // id.
        group.removeView(b);
        b.setChecked(false);
        assertEquals(b.getId(), group.checkedId);
        // The user's hierarchy listener still hears each add and remove, in order, alongside the
        // group's own tracking.
        assertEquals(List.of("+" + a.getId(), "+" + b.getId(), "-" + b.getId()), heard);
    }

    @Test
    public void closeIconIsAVirtualViewNamedAfterTheChip() {
        Chip chip = new Chip(context);
        chip.setText("Tag");
        // A 200 by 50 layout; the close icon is expected in its last 50 px, from 150 to 200.
        chip.layout(0, 0, 200, 50);
        AccessibilityNodeProvider provider = chip.getAccessibilityNodeProvider();
        // Only the text node so far, because the close icon is hidden.
        assertEquals(1, provider.createAccessibilityNodeInfo(HOST_VIEW_ID).getChildCount());
        chip.setCloseIconVisible(true);
        chip.setOnCloseIconClickListener(v -> { });
        chip.setEnabled(false);
        // A visible icon with a click listener adds node 1, even on a disabled chip; that node
        // keeps ACTION_CLICK but reports itself disabled.
        assertEquals(2, provider.createAccessibilityNodeInfo(HOST_VIEW_ID).getChildCount());
        AccessibilityNodeInfo close = provider.createAccessibilityNodeInfo(1);
        // The close node's description is built from the chip text.
        assertEquals("Remove Tag", close.getContentDescription().toString());
        Rect bounds = new Rect();
        close.getBoundsInParent(bounds);
        assertEquals(new Rect(150, 0, 200, 50), bounds);
        assertTrue(close.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK));
        assertFalse(close.isEnabled());
    }

    @Test
    public void outlineComesFromTheDrawable() {
        Chip chip = new Chip(context);
        // The outline is expected to copy these drawable bounds as a rectangle.
        chip.chipDrawable.setBounds(0, 0, 120, 40);
        Outline outline = new Outline();
        chip.getOutlineProvider().getOutline(chip, outline);
        Rect rect = new Rect();
        assertTrue(outline.getRect(rect));
        assertEquals(new Rect(0, 0, 120, 40), rect);
        // With no drawable the outline must come out empty with alpha 0.
        chip.chipDrawable = null;
        outline = new Outline();
        chip.getOutlineProvider().getOutline(chip, outline);
        assertTrue(outline.isEmpty());
        assertEquals(0f, outline.getAlpha(), 0f);
    }

    @Test
    public void loadedFontResetsChipTextAndDrawableText() {
        Chip chip = new Chip(context);
        chip.setText("Now");
        chip.chipDrawable.textPending = true;
        chip.chipDrawable.pendingText = "Later";
        // The failure callback with 0 and a Chip leaves the chip text alone.
        new ChipCallback(0, chip).onFontRetrievalFailed(1);
        assertEquals("Now", chip.getText().toString());
        // Retrieval copies pendingText into the chip and requests a new layout.
        new ChipCallback(0, chip).onFontRetrieved(Typeface.DEFAULT, false);
        assertEquals("Later", chip.getText().toString());
        assertTrue(chip.isLayoutRequested());

        DrawableReference ref = new DrawableReference(chip.chipDrawable);
        // Built with 1 and a DrawableReference, a retrieval whose second argument is true neither
        // marks the reference dirty nor invalidates.
        new ChipCallback(1, ref).onFontRetrieved(Typeface.DEFAULT, true);
        assertFalse(ref.dirty || shadowOf(chip.chipDrawable).wasInvalidated());
        // With false it marks dirty, invalidates the drawable and sets its text from pendingText.
        new ChipCallback(1, ref).onFontRetrieved(Typeface.DEFAULT, false);
        assertTrue(ref.dirty && shadowOf(chip.chipDrawable).wasInvalidated());
        assertEquals("Later", chip.chipDrawable.text);
        ref.dirty = false;
        chip.chipDrawable.pendingText = "Failed";
        chip.chipDrawable.textPending = true;
        // Failure also applies pendingText when textPending is set.
        new ChipCallback(1, ref).onFontRetrievalFailed(1);
        assertTrue(ref.dirty);
        assertEquals("Failed", chip.chipDrawable.text);
    }

    @Test
    public void childrenOfAGroupCarryMargins() {
        ChipGroup group = new ChipGroup(context);
        Chip chip = new Chip(context);
        // The plain LayoutParams must be turned into MarginLayoutParams by the group, otherwise
        // the cast below fails.
        group.addView(chip, new ViewGroup.LayoutParams(100, 40));
        ((ViewGroup.MarginLayoutParams) chip.getLayoutParams()).setMargins(8, 4, 0, 0);
        // A raw height spec of 0 is UNSPECIFIED with size 0.
        group.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        group.layout(0, 0, 300, 44);
        // The 100 by 40 chip is moved by its 8, 4 margins: (8, 4, 108, 44).
        assertEquals(new Rect(8, 4, 108, 44), new Rect(chip.getLeft(), chip.getTop(), chip.getRight(), chip.getBottom()));
    }

    @Test
    public void singleSelectionKeepsOneAndRequiredSelectionKeepsTheLast() {
        ChipGroup group = new ChipGroup(context);
        group.singleSelection = true;
        group.selectionRequired = true;
        Chip a = add(group, true);
        Chip b = add(group, false);
        // Single selection unchecks a when b is checked.
        b.setChecked(true);
        assertFalse(a.isChecked());
        assertEquals(b.getId(), group.checkedId);
        // Required selection refuses to uncheck the only checked chip.
        b.setChecked(false);
        assertTrue(b.isChecked());
        assertEquals(b.getId(), group.checkedId);

        group.selectionRequired = false;
        b.setChecked(false);
        // Once selection is not required, unchecking the last chip leaves checkedId at -1.
        assertEquals(-1, group.checkedId);
        a.setChecked(true);
        // A chip added already checked also displaces a under single selection.
        Chip c = add(group, true);
        assertFalse(a.isChecked());
        assertEquals(c.getId(), group.checkedId);
    }

    @Test
    public void closeIconNodeNeedsAListenerAndPrefersItsOwnDescription() {
        Chip chip = new Chip(context);
        chip.setCloseIconVisible(true);
        AccessibilityNodeProvider provider = chip.getAccessibilityNodeProvider();
        // A visible close icon without a click listener adds no child node.
        assertEquals(1, provider.createAccessibilityNodeInfo(HOST_VIEW_ID).getChildCount());
        assertEquals("", provider.createAccessibilityNodeInfo(0).getContentDescription().toString());
        assertEquals("Remove", provider.createAccessibilityNodeInfo(1).getContentDescription().toString());
        chip.setCloseIconContentDescription("Drop");
        assertEquals("Drop", provider.createAccessibilityNodeInfo(1).getContentDescription().toString());
    }
}
