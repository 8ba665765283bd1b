/*
 * Runs library and app helper classes directly in Robolectric, apart from any full screen, and
 * checks their results: chip outline and accessibility, carousel bounds and divider, API-level
 * choices, ad value suppliers, parcels, exception messages, insets and elevation. Most tests set
 * public fields to reach a state, make one call and then read fields or platform objects back.
 * TaskRunnable, ClickDispatcher, SpinnerItemSelectedListener, SpecSupplier, PairFactory and
 * ChipFontCallback each take a target and an integer kind that chooses the behaviour. So each kind
 * is paired here with the target type it works on, and a wrong pairing would not show the expected
 * effect.
 */
package internals;

import app.client.MainLooperHandler;
import app.display.ElevationOverlayProvider;
import app.promo.BaseAdListener;

import android.app.Activity;
import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.LinearInterpolator;

import converters.ConvertedItem;
import converters.Converter;

import model.SourceItem;

import options.MediaOptions;

import org.robolectric.annotation.Config;

import parcelables.ConfigState;

import ui.insets.InsetsHelper;

import java.lang.reflect.Field;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.core.provider.FontRequest;
import androidx.emoji2.text.q_2;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.ClearTextEndIconDelegate;
import com.google.android.material.textfield.DropdownMenuEndIconDelegate;
import com.google.android.material.textfield.PasswordToggleEndIconDelegate;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.RadialViewGroup;

import emoji.LoadCallback;

import org.robolectric.android.controller.ActivityController;

import repo.EmojiRepo;

import alarm.SpinnerItemSelectedListener;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import androidx.activity.j_2;
import androidx.activity.l_2;
import androidx.lifecycle.C_2;
import androidx.lifecycle.Lifecycle;

import app.promo.ClickDispatcher;
import app.task.TaskRunnable;

import com.google.android.material.sidesheet.SideSheetBehavior;

import widget.DropDownList;
import widget.ListPopup;

import adclient.AppEventListener;
import adclient.AppEventListenerProxy;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.view.Gravity;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdParams;
import app.ads.AdRequest;
import app.ads.AdSpec;
import app.ads.ConfigValue;
import app.ads.PairFactory;
import app.ads.SpecSupplier;
import app.chip.ChipAccessibilityHelper;
import app.chip.ChipFontCallback;
import app.client.ApiException;
import app.client.MissingFeatureException;
import app.core.AppServices;
import app.random.PlatformVersion;
import app.random.PooledRandomSource;
import app.random.RandomSourceSelector;

import carousel.CarouselDivider;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.C6;
import com.google.android.gms.internal.ads.Hd;
import com.google.android.gms.internal.ads.bj;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.carousel.CarouselOrientationHelper;
import com.google.android.material.carousel.KeylineState;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.internal.TextDrawableHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import parcelables.AppEventListenerParcel;
import parcelables.BooleanBinderParcel;

import resources.StyleIds;

import services.CompatHelperApi30;

import java.util.ArrayList;
import java.util.Arrays;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The copies of library internals, run on their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LibraryInternalsTest {
    /**
     * The application context from Robolectric, used for views and providers built without an
     * activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void chipOutlineAccessibilityFontAndChecked() {
        // With no ChipDrawable set, the outline provider gives an alpha of 0.
        Chip chip = new Chip(context);
        Outline outline = new Outline();
        outline.setAlpha(1f);
        chip.getOutlineProvider().getOutline(chip, outline);
        assertEquals(0f, outline.getAlpha(), 0f); // no face: faded

        ChipDrawable face = new ChipDrawable(Color.LTGRAY);
        face.setBounds(0, 0, 120, 40);
        face.cornerRadius = 20f;
        // Once a drawable is set, the outline becomes a rounded rectangle over its bounds with its
        // corner radius, and it is fully opaque.
        chip.chipDrawable = face;
        outline = new Outline();
        chip.getOutlineProvider().getOutline(chip, outline);
        Rect rect = new Rect();
        assertTrue(outline.getRect(rect));
        assertEquals(new Rect(0, 0, 120, 40), rect);
        assertEquals(20f, outline.getRadius(), 0f);
        assertEquals(1f, outline.getAlpha(), 0f);

        ChipAccessibilityHelper helper = new ChipAccessibilityHelper(chip, chip);
        face.closeIcon = new ColorDrawable(Color.RED);
        face.closeIcon.setBounds(90, 10, 110, 30);
        face.closeIconVisible = true;
        // Id 0 is always listed; id 1, the close icon, is added only while the icon is visible and
        // a close listener is set.
        assertEquals(Arrays.asList(0), ids(helper)); // visible but not clickable
        chip.onCloseIconClickListener = v -> { };
        assertEquals(Arrays.asList(0, 1), ids(helper));
        face.closeIconVisible = false;
        assertEquals(Arrays.asList(0), ids(helper));

        chip.setText("Tag");
        AccessibilityNodeInfoCompat node = AccessibilityNodeInfoCompat.wrap(AccessibilityNodeInfo.obtain());
        // Virtual view 1 is described as "Remove " plus the chip's text, with the icon's bounds
        // and a click action.
        helper.fillVirtualViewNode(1, node);
        assertEquals("Remove Tag", node.unwrap().getContentDescription().toString());
        node.unwrap().getBoundsInParent(rect);
        assertEquals(new Rect(90, 10, 110, 30), rect);
        assertTrue(node.unwrap().getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK));
        // A content description set on the drawable replaces the built one.
        face.closeIconContentDescription = "Close";
        helper.fillVirtualViewNode(1, node);
        assertEquals("Close", node.unwrap().getContentDescription().toString());

        face.text = "Face";
        // Kind 0 on a chip copies the drawable's text onto the chip once the font is retrieved.
        new ChipFontCallback(chip, 0).onFontRetrieved(Typeface.DEFAULT, false);
        assertEquals("Face", chip.getText().toString());
        TextDrawableHelper sizes = new TextDrawableHelper(face);
        sizes.textWidthDirty = false;
        // Kind 1 on a TextDrawableHelper: a font delivered at once leaves textWidthDirty false,
        // while a failed retrieval marks the width for measuring again.
        new ChipFontCallback(sizes, 1).onFontRetrieved(Typeface.DEFAULT, true); // a font resolved at once changes nothing
        assertFalse(sizes.textWidthDirty);
        new ChipFontCallback(sizes, 1).onFontRetrievalFailed(1);
        assertTrue(sizes.textWidthDirty);

        boolean[] seen = {false};
        chip.setOnCheckedChangeListener((button, checked) -> seen[0] = checked);
        chip.setChecked(true); // through the chip's CheckedChangeDispatcher
        assertTrue(seen[0]);
    }

    /**
     * Collects the helper's virtual view ids into a fresh list, so each call sees the current icon
     * state.
     */
    private static List<Object> ids(ChipAccessibilityHelper helper) {
        ArrayList<Object> ids = new ArrayList<>();
        helper.collectVirtualViewIds(ids);
        return ids;
    }

    /**
     * Carousel orientation decides which padding edges bound the parent, and the divider draws one
     * line per keyline across that space.
     */
    @Test
    public void carouselBoundsAndDivider() {
        RecyclerView horizontal = carousel(0), vertical = carousel(1);
        // The order is bottom, left, right, start, top, with padding 10, 20, 30, 40 and a 1080 x
        // 600 manager. Horizontal: bottom 600 - 40 = 560 and top 20, with left and right left at 0
        // and 1080. Vertical: left 10 and right 1080 - 30 = 1050, with the bottom at 600.
        assertArrayEquals(new int[]{560, 0, 1080, 0, 20}, bounds(horizontal)); // top and bottom inset by the padding
        assertArrayEquals(new int[]{600, 10, 1050, 0, 0}, bounds(vertical)); // left and right

        CarouselDivider divider = new CarouselDivider();
        divider.items = Arrays.asList(new KeylineState.Keyline(), new KeylineState.Keyline());
        List<String> lines = new ArrayList<>();
        float[] width = {0};
        // Each line is recorded as its endpoints and its paint colour in hex, together with the
        // last stroke width.
        Canvas canvas = new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines.add(startX + "," + startY + "," + stopX + "," + stopY + "," + Integer.toHexString(paint.getColor()));
                width[0] = paint.getStrokeWidth();
            }
        };
        divider.onDraw(canvas, horizontal);
        // Two keylines give two lines; in the horizontal carousel each runs at x 0 from the top
        // bound 20 to the bottom bound 560.
        assertEquals(Collections.nCopies(2, "0.0,20.0,0.0,560.0,ffff00ff"), lines);
        assertEquals(context.getResources().getDimension(2131099887), width[0], 0f);
        lines.clear();
        divider.onDraw(canvas, vertical);
        // In the vertical carousel each line runs at y 0 from the left bound 10 to the right bound
        // 1050.
        assertEquals(Collections.nCopies(2, "10.0,0.0,1050.0,0.0,ffff00ff"), lines);
    }

    /**
     * The padding is left 10, top 20, right 30, bottom 40; the manager's width and height are set
     * directly, so no layout pass is needed.
     */
    private RecyclerView carousel(int orientation) {
        RecyclerView list = new RecyclerView(context);
        list.setPadding(10, 20, 30, 40);
        CarouselLayoutManager manager = new CarouselLayoutManager(orientation);
        list.setLayoutManager(manager);
        manager.width = 1080;
        manager.height = 600;
        return list;
    }

    private static int[] bounds(RecyclerView list) {
        CarouselOrientationHelper helper = ((CarouselLayoutManager) list.getLayoutManager()).orientationHelper;
        return new int[]{helper.getParentBottom(), helper.getParentLeft(), helper.getParentRight(), helper.getParentStart(), helper.getParentTop()};
    }

    @Test
    public void randomSourceAndServicesFollowApiLevel() {
        // The level is saved and restored in finally, so other tests still see the real value.
        Integer level = PlatformVersion.apiLevel;
        PlatformVersion.apiLevel = 33; // read once, when the selector first loads
        try {
            // At level 33 the pooled source is chosen, and it hands back the same Random on every
            // call.
            assertTrue(RandomSourceSelector.instance instanceof PooledRandomSource);
            Random random = RandomSourceSelector.instance.getRandom();
            assertSame(random, RandomSourceSelector.instance.getRandom());
        } finally {
            PlatformVersion.apiLevel = level;
        }
        assertTrue(AppServices.INSTANCE.fallbackQueue instanceof CompatHelperApi30); // SDK 35
    }

    @Test
    public void adSuppliersGiveValuesByKind() {
        ConfigValue config = new ConfigValue();
        Object options = new Object();
        AdSpec banner = new AdSpec("BANNER", config, options);
        // Kind 0 maps the format string to an enum by exact text. "BANNER" matches, lower-case
        // "banner" falls to the unspecified value, and "REWARDED" maps to reward-based video.
        assertEquals(C6.BANNER, new SpecSupplier(banner, 0).e());
        assertEquals(C6.AD_INITIATER_UNSPECIFIED, new SpecSupplier(new AdSpec("banner", config, options), 0).e());
        assertEquals(C6.REWARD_BASED_VIDEO_AD, new SpecSupplier(new AdSpec("REWARDED", config, options), 0).e());
        // Kind 1 gives the format lower-cased, kind 2 a one-element set of it, kind 3 the config
        // object and any other kind, here -1, the options object.
        assertEquals("banner", new SpecSupplier(banner, 1).e());
        assertEquals(Collections.singleton("banner"), new SpecSupplier(banner, 2).e());
        assertSame(config, new SpecSupplier(banner, 3).e());
        assertSame(options, new SpecSupplier(banner, -1).e());

        AdRequest request = new AdRequest(null, 0, null);
        // For kind 0 the third supplier chooses the pair: 2 pairs the request with Hd.a, and 1
        // puts the config first.
        bj chosen = (bj) new PairFactory(() -> config, () -> request, () -> 2, 0).e();
        assertSame(request, chosen.a);
        assertSame(Hd.a, chosen.b);
        assertSame(config, ((bj) new PairFactory(() -> config, () -> request, () -> 1, 0).e()).a);

        AdParams params = new AdParams();
        // Kind 1 builds an AdRequest from the three suppliers in order: params, number, text.
        AdRequest built = (AdRequest) new PairFactory(() -> params, () -> 7, () -> "text", 1).e();
        assertSame(params, built.params);
        assertEquals(7, built.number);
        assertEquals("text", built.text);
    }

    @Test
    public void parcelsWriteTheirFields() {
        IBinder binder = new Binder();
        // Each parcel goes through a write and a read; the flag and the binder come back,
        // including false and null.
        BooleanBinderParcel flag = BooleanBinderParcel.CREATOR.createFromParcel(written(new BooleanBinderParcel(true, binder)));
        assertTrue(flag.enabled);
        assertSame(binder, flag.binder);
        flag = BooleanBinderParcel.CREATOR.createFromParcel(written(new BooleanBinderParcel(false, null)));
        assertFalse(flag.enabled);
        assertNull(flag.binder);

        Binder listenerBinder = new Binder();
        AppEventListener listener = () -> listenerBinder;
        // The interface is attached under its descriptor, so reading back finds the local listener
        // itself. A binder with nothing attached is wrapped in an AppEventListenerProxy instead.
        listenerBinder.attachInterface(listener, "com.google.android.gms.ads.internal.client.IAppEventListener");
        AppEventListenerParcel events = AppEventListenerParcel.CREATOR.createFromParcel(written(new AppEventListenerParcel(true, listenerBinder, binder)));
        assertSame(listener, events.listener);
        assertSame(binder, events.binder);
        Binder remote = new Binder();
        events = AppEventListenerParcel.CREATOR.createFromParcel(written(new AppEventListenerParcel(false, remote, null)));
        assertTrue(events.listener instanceof AppEventListenerProxy);
        assertSame(remote, events.listener.asBinder());
        assertNull(events.binder);
    }

    /**
     * The position is rewound to 0 after writing; without it createFromParcel would start reading
     * at the end of the data.
     */
    private static Parcel written(android.os.Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void clientExceptionsBuildTheirMessages() {
        // The message is the status code, ": " and the status message, with nothing after the
        // colon when that message is null.
        assertEquals("8: Timed out", new ApiException(new Status(8, "Timed out")).getMessage());
        assertEquals("8: ", new ApiException(new Status(8, null)).getMessage());
        Feature feature = new Feature("ads", 2);
        assertEquals("Missing " + feature, new MissingFeatureException(feature).getMessage());
        // The feature is joined by string concatenation, so null prints as "Missing null".
        assertEquals("Missing null", new MissingFeatureException(null).getMessage());
    }

    @Test
    public void styleIdsIndexATypedArray() {
        // The attribute set holds only layout_gravity="center"; the array has one slot per id in
        // StyleIds.layoutAttrs.
        TypedArray array = context.obtainStyledAttributes(
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.layout_gravity, "center").build(), StyleIds.layoutAttrs);
        assertEquals(StyleIds.layoutAttrs.length, array.length());
        // Slot 0 reads the gravity, while slot 1 has no value and gives back the default -1.
        assertEquals(Gravity.CENTER, array.getInt(0, -1));
        assertEquals(-1, array.getInt(1, -1));
        array.recycle();
    }

    @Test
    public void libraryCasesOfSharedDispatchers() {
        C_2 process = new C_2(); // TaskRunnable 14: nothing resumed or started, so pause then stop
        process.A.setCurrentState(Lifecycle.State.RESUMED);
        // Both flags start false and come back true after the run, and the state falls from
        // RESUMED to CREATED.
        process.x = process.y = false;
        new TaskRunnable(process, 14).run();
        assertEquals(Lifecycle.State.CREATED, process.A.getCurrentState());
        assertTrue(process.x && process.y);

        int[] reports = {0};
        l_2 reporter = new l_2(() -> reports[0]++); // 12: fully drawn is reported once
        new TaskRunnable(reporter, 12).run();
        new TaskRunnable(reporter, 12).run();
        j_2 frame = new j_2(); // 11: the waiting report runs once
        frame.w = () -> reports[0]++;
        new TaskRunnable(frame, 11).run();
        assertNull(frame.w);
        // Two reports in all: one from the reporter despite two runs, and one from the frame,
        // whose runnable is cleared after it runs.
        assertEquals(2, reports[0]);

        SideSheetBehavior sheet = new SideSheetBehavior(); // 6: no drag under way, a settling sheet takes its target
        // State 2 is settling; after the run the sheet has the target state 3 and the posted flag
        // is cleared.
        sheet.state = 2;
        SideSheetBehavior.StateSettlingTracker tracker = new SideSheetBehavior.StateSettlingTracker(sheet);
        tracker.targetState = 3;
        tracker.isContinueSettlingRunnablePosted = true;
        new TaskRunnable(tracker, 6).run();
        assertFalse(tracker.isContinueSettlingRunnablePosted);
        assertEquals(3, sheet.state);

        EditText field = new EditText(context); // ClickDispatcher 1 clears, TaskRunnable 7 shows the icon
        field.setText("abc");
        ClearTextEndIconDelegate clear = new ClearTextEndIconDelegate(field);
        clear.iconVisible = true;
        // Kind 1 empties the field and hides the icon, and kind 7 shows the icon again.
        new ClickDispatcher(clear, 1).onClick(field);
        assertEquals("", field.getText().toString());
        assertFalse(clear.iconVisible);
        new TaskRunnable(clear, 7).run();
        assertTrue(clear.iconVisible);

        EditText password = new EditText(context); // ClickDispatcher 3 unmasks and masks, keeping the cursor
        password.setText("secret");
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        password.setSelection(3);
        PasswordToggleEndIconDelegate toggle = new PasswordToggleEndIconDelegate(password);
        // The first click removes the password transformation, marks the delegate shown and keeps
        // the cursor at 3; the second click marks it hidden again.
        new ClickDispatcher(toggle, 3).onClick(password);
        assertNull(password.getTransformationMethod());
        assertTrue(toggle.shown);
        assertEquals(3, password.getSelectionEnd());
        new ClickDispatcher(toggle, 3).onClick(password);
        assertFalse(toggle.shown);

        ListPopup popup = new ListPopup(); // SpinnerItemSelectedListener default: only a real position unhides
        popup.dropDownList = new DropDownList(context);
        popup.dropDownList.listSelectionHidden = true;
        SpinnerItemSelectedListener selected = new SpinnerItemSelectedListener(popup, 4);
        // Position -1 leaves the list selection hidden, while position 2 unhides it.
        selected.onItemSelected(null, null, -1, -1);
        assertTrue(popup.dropDownList.listSelectionHidden);
        selected.onItemSelected(null, null, 2, 2);
        assertFalse(popup.dropDownList.listSelectionHidden);
    }

    @Test
    public void libraryCasesOnActivitiesAndViews() {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class);
        controller.get().setTheme(android.R.style.Theme_Material); // with the platform's action bar
        MenuActivity activity = controller.setup().get();
        // Idling 100 ms lets the first menu build run before the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int menus = activity.menus;
        new TaskRunnable(activity, 10).run(); // TaskRunnable 10: the options menu is made again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(menus + 1, activity.menus);

        AutoCompleteTextView field = new AutoCompleteTextView(activity); // ClickDispatcher 2 opens and closes the dropdown, 8 mirrors it
        field.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a"}));
        activity.setContentView(field);
        DropdownMenuEndIconDelegate dropdown = new DropdownMenuEndIconDelegate(field);
        new ClickDispatcher(dropdown, 2).onClick(field);
        // The first click shows the popup and checks the end icon.
        assertTrue(field.isPopupShowing() && dropdown.isEndIconChecked);
        dropdown.isEndIconChecked = false;
        new TaskRunnable(dropdown, 8).run();
        // Kind 8 copies the popup's showing state into the icon and marks the popup dirty.
        assertTrue(dropdown.isEndIconChecked && dropdown.dropdownPopupDirty);
        new ClickDispatcher(dropdown, 2).onClick(field);
        assertFalse(field.isPopupShowing() || dropdown.isEndIconChecked);
        new TaskRunnable(dropdown, 8).run();
        // Kind 8 with the popup closed clears the dirty flag.
        assertFalse(dropdown.dropdownPopupDirty);

        new TaskRunnable(field, 4).run(); // 4: the soft keyboard shows for the view
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        new TaskRunnable(activity, 1).run(); // 1: on SDK 35 the activity is recreated
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the controller holds a new activity instance.
        assertNotSame(activity, controller.get());

        TextInputLayout layout = new TextInputLayout(context); // 9, 15 and default lay their views out again
        assertTrue(laysOutAgain(layout.inputFrame, layout, 9));
        RadialViewGroup clock = new RadialViewGroup(context);
        assertTrue(laysOutAgain(clock, clock, 15));
        RecyclerView list = carousel(0);
        assertTrue(laysOutAgain(list, list.getLayoutManager(), 16));

        Throwable[] failed = {null}; // 13: no font provider here, so the load fails and the callback is dropped
        q_2 loader = new q_2(context, new FontRequest("fonts.example", "example", "emoji", Collections.emptyList()), new LoadCallback() {
            @Override public void onLoaded(EmojiRepo repo) { }
            @Override public void onFailed(Throwable failure) { failed[0] = failure; }
        });
        new TaskRunnable(loader, 13).run();
        assertNotNull(failed[0]);
        // The load fails with no provider, the failure reaches onFailed, and the loader's callback
        // field C is cleared.
        assertNull(loader.C);

        assertThrows(IllegalStateException.class, () -> new ClickDispatcher(new MaterialDatePicker(), 4).onClick(null)); // default: the picker's confirm step throws
    }

    /**
     * Counts how many times the options menu is built, so a rebuild shows up as one more;
     * returning true lets the menu show.
     */
    public static class MenuActivity extends Activity {
        int menus;

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            menus++;
            return true;
        }
    }

    /**
     * Measuring and laying out first leaves no layout pending, so a true result means the
     * dispatcher of that kind asked for layout again. The view checked and the target run can
     * differ, as with a RecyclerView and its layout manager.
     */
    private static boolean laysOutAgain(View view, Object target, int kind) {
        view.measure(0, 0);
        view.layout(0, 0, 100, 100);
        new TaskRunnable(target, kind).run();
        return view.isLayoutRequested();
    }

    @Test
    public void insetsHelperChangesOnlyItsFlags() {
        WindowInsetsController controller = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getInsetsController();
        int opaque = WindowInsetsController.APPEARANCE_OPAQUE_STATUS_BARS, light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        // The opaque bit is set first, so each helper can be seen to change only its own flag and
        // leave the other bits alone.
        controller.setSystemBarsAppearance(opaque, opaque);
        InsetsHelper.lightStatusBars(controller);
        assertEquals(opaque | light, controller.getSystemBarsAppearance());
        InsetsHelper.lightNavigationBars(controller);
        InsetsHelper.clearLightStatusBars(controller);
        // Light navigation is added and light status removed, while the opaque bit stays.
        assertEquals(opaque | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, controller.getSystemBarsAppearance());

        WindowInsets.Builder builder = new WindowInsets.Builder();
        // The status-bar insets set on the builder come back unchanged from the built
        // WindowInsets.
        InsetsHelper.applyInsets(builder, WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0));
        assertEquals(Insets.of(0, 24, 0, 0), builder.build().getInsets(WindowInsets.Type.statusBars()));
        // The bounds keep the given upper bound of 300 at the bottom.
        WindowInsetsAnimation.Bounds bounds = InsetsHelper.createBounds(Insets.NONE, Insets.of(0, 0, 0, 300));
        assertEquals(Insets.of(0, 0, 0, 300), bounds.getUpperBound());
        WindowInsetsAnimation animation = InsetsHelper.createAnimation(WindowInsets.Type.ime(), new LinearInterpolator(), 250);
        animation.setFraction(0.4f);
        assertEquals(WindowInsets.Type.ime(), animation.getTypeMask());
        assertEquals(250, animation.getDurationMillis());
        // With a linear interpolator, fraction 0.4 interpolates to 0.4; the type mask and the 250
        // ms duration come back as given.
        assertEquals(0.4f, animation.getInterpolatedFraction(), 1e-6f);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void elevationOverlayProviderReadsDensityOnce() {
        ElevationOverlayProvider provider = new ElevationOverlayProvider(context); // the app's theme sets none of its attributes
        assertEquals(5, ElevationOverlayProvider.OVERLAY_ACCENT_COLOR_ALPHA);
        assertFalse(provider.elevationOverlayEnabled);
        // With none of the provider's attributes set in the theme, its flag is false and all three
        // colours are 0.
        assertEquals(0, provider.elevationOverlayColor | provider.elevationOverlayAccentColor | provider.colorSurface);
        assertEquals(1.5f, provider.displayDensity, 0f);
        RuntimeEnvironment.setQualifiers("xhdpi");
        // Changing to xhdpi does not change the stored value; only a new provider reads the new
        // density of 2.
        assertEquals(1.5f, provider.displayDensity, 0f);
        assertEquals(2f, new ElevationOverlayProvider(context).displayDensity, 0f);
    }

    @Test
    public void clientStateConverterAndAdCallbacks() throws Exception {
        // The shared instance's handler holds five items.
        assertEquals(5, MainLooperHandler.instance.handler.items.length);

        ConfigState state = new ConfigState();
        // A new state starts with index -1, level 1 and no target.
        assertEquals(-1, state.index);
        assertEquals(1, state.level);
        assertNull(state.target);
        state.enabled = state.flag = state.visible = true;
        state.index = 2;
        state.count = 3;
        state.level = 4;
        state.target = new MediaOptions();
        ConfigState copy = new ConfigState(state);
        // Every public field is compared by reflection, so a field that the copy constructor
        // leaves out fails the check, with the field's name as the message.
        for (Field field : ConfigState.class.getFields()) assertEquals(field.getName(), field.get(state), field.get(copy));

        ConvertedItem converted = new ConvertedItem();
        Converter converter = item -> converted;
        assertSame(converted, converter.convert(new SourceItem()));

        StringBuilder calls = new StringBuilder();
        // Three callbacks are overridden to record a letter each; dismissed and showed go to
        // BaseAdListener and record nothing, which leaves "ade".
        FullScreenContentCallback callback = new BaseAdListener() {
            @Override public void onAdClicked() { calls.append('a'); }
            @Override public void onAdFailedToShowFullScreenContent() { calls.append('d'); }
            @Override public void onAdImpression() { calls.append('e'); }
        };
        callback.onAdClicked();
        callback.onAdDismissedFullScreenContent(); // the parent's callbacks stay
        callback.onAdFailedToShowFullScreenContent();
        callback.onAdImpression();
        callback.onAdShowedFullScreenContent();
        assertEquals("ade", calls.toString());
    }
}
