/*
 * Robolectric tests that drive DetailActivity end to end. Each test opens the screen with an
 * intent for a new or stored meal, acts through real clicks, key presses and touches, then checks
 * the database, the list rows and the dialogs. setUp resets app state and starts Fresco before any
 * activity is built. Every interaction is followed by idle, so work posted to the main looper runs
 * before the assertions. The database is the app's singleton, so stored() reads whatever the
 * screen saved for today.
 */
package ixlario.dande.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import ixlario.dande.AppState;
import ixlario.dande.R;
import ixlario.dande.data.DatabaseHelper;
import ixlario.dande.data.DateHelper;
import ixlario.dande.data.ImageEntry;
import ixlario.dande.data.MealEntry;
import ixlario.dande.data.MealType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static ixlario.dande.data.MealType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    private Context app;
    private DatabaseHelper db;
    private long today;
    private DetailActivity detail;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // Reset first so state left by an earlier test does not leak into this one.
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
        // Native code is disabled so Fresco's image pipeline can run on the JVM under Robolectric.
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).experiment().setNativeCodeDisabled(true).build());
        db = DatabaseHelper.getInstance(app);
        today = DateHelper.getInstance().toLongDate();
    }

    private static MealEntry meal(MealType type, double weight) {
        MealEntry meal = new MealEntry();
        meal.setType(type);
        meal.setWeight(weight);
        return meal;
    }

    /** 50: a new entry; 51: the entry stored with its pictures. */
    private void open(int elementType, MealEntry meal, Uri... pictures) {
        // A stored entry needs its day row and meal row first. The meal is then reread so the
        // intent carries the id the database assigned.
        if (elementType == 51) {
            db.insertDay(today);
            long id = db.insertMeal(today, meal);
            // Named as the screen names them: day, type, meal id and index.
            for (int i = 0; i < pictures.length; i++) {
                db.insertImage(id, pictures[i].toString(), today + "_" + meal.getType() + id + "_" + i);
            }
            meal = stored().get(0);
        }
        Intent intent = new Intent(app, DetailActivity.class).putExtra("elementType", elementType)
                .putExtra("mealData", meal).putExtra("parentId", elementType == 50 ? -1 : today);
        // setup runs create, start and resume, so the view tree exists before idle.
        detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        idle();
        list = detail.findViewById(R.id.detail_activity_listview);
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next second, including posted scrolls and
        // handler callbacks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void tap(int id) {
        detail.findViewById(id).performClick();
        idle();
    }

    private TextView field() {
        return detail.findViewById(R.id.detail_list_edit_text);
    }

    private void type(String text) {
        // Scrolls to the last row so the list has created the edit field before it is looked up.
        list.setSelection(list.getCount() - 1);
        idle();
        field().setText(text);
        // Only a key-down ENTER is sent, and the screen is expected to add the typed food on that
        // event alone.
        field().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private void save() {
        tap(R.id.detail_activity_save_button);
    }

    private void saveShows(int title) {
        save();
        // The dialog's title, not merely its presence, tells which check stopped the save.
        assertEquals(detail.getString(title), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_title)).getText());
    }

    private List<MealEntry> stored() {
        return db.getDay(today).getMeals();
    }

    @Test
    public void newLunchIsSavedAndShownOnMain() {
        // MainActivity is started first so its list is live when the detail screen finishes and
        // the new lunch should appear there.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        open(50, meal(LUNCH, 0));
        type("rice");
        // One food gives 4 rows and the second, added through the button, gives 5, so each food
        // adds one row.
        assertEquals(4, list.getCount());
        field().setText("soup");
        tap(R.id.detail_list_footer_add_button);
        assertEquals(5, list.getCount());
        // Tapping a food row's select control puts that food back into the edit field: row 1 holds
        // "rice".
        list.getChildAt(1).findViewById(R.id.detail_list_select).performClick();
        idle();
        assertEquals("rice", field().getText().toString());

        save();
        // After a good save the screen sets 777 as its result code and finishes itself.
        assertEquals(777, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
        assertEquals(Arrays.asList("rice", "soup"), stored().get(0).getFoods());
        View row = ((ListView) main.findViewById(R.id.main_fragment_listview)).getChildAt(1);
        // In the main list row, each food sits on its own line after a leading newline.
        assertEquals("\nrice\nsoup", ((TextView) row.findViewById(R.id.main_list_foods_text)).getText().toString());
    }

    @Test
    public void noFoodDialogAndTenFoodsAtMost() {
        open(50, meal(DINNER, 0));
        // Saving with no food shows the no-food dialog and writes nothing, so the day still reads
        // -1.
        saveShows(R.string.no_food_title);
        assertEquals(-1, db.getDay(today).getId());
        for (int i = 1; i <= 10; i++) {
            type("food" + i);
        }
        // Ten foods give 12 rows and hide the add container, so ten is the most the screen
        // accepts.
        assertEquals(12, list.getCount());
        assertEquals(View.GONE, detail.findViewById(R.id.detail_list_footer_add_container).getVisibility());
    }

    private int cell(int id) {
        // Reads which drawable resource a water cell was given, because Robolectric records the
        // resource id a drawable was loaded from.
        return shadowOf(detail.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void waterCellsFollowTheTouch() {
        open(50, meal(WATER, 0));
        View control = detail.findViewById(R.id.detail_activity_water_control);
        // A touch at 30% of the control's width fills the cells up to the third and leaves the
        // fourth empty.
        control.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, control.getWidth() * 0.3f, 9, 0));
        assertEquals(R.drawable.background_round_gray_water, cell(R.id.detail_activity_water_count3));
        assertEquals(R.drawable.background_round_gray_water_empty, cell(R.id.detail_activity_water_count4));
        // A move far to the left of the control still leaves the first cell filled.
        control.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -control.getWidth(), 9, 0));
        assertEquals(R.drawable.background_round_gray_water, cell(R.id.detail_activity_water_count1));
        // A move past the right edge fills every cell, and saving then stores 8 as the water
        // count.
        control.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, control.getWidth() * 2, 9, 0));
        save();
        assertEquals(8, stored().get(0).getWaterCount());
    }

    @Test
    public void weightMustBeANumber() {
        open(50, meal(WEIGHT, 0));
        // Unparsable text must stop the save with the incorrect-weight dialog and leave no meal.
        field().setText("abc");
        saveShows(R.string.incorrect_weight_title);
        assertTrue(stored().isEmpty());
        long dayAfterError = db.getDay(today).getId();
        field().setText("70.5");
        save();
        assertEquals(70.5, stored().get(0).getWeight(), 0);
        // This is checked last so both saves run even when the failed one left a day row behind.
        assertEquals("a bad weight stored the day row", -1, dayAfterError);
    }

    private CharSequence button() {
        return ((TextView) detail.findViewById(R.id.detail_activity_save_button)).getText();
    }

    @Test
    public void storedWeightOpensLockedEditsAndDeletes() {
        open(51, meal(WEIGHT, 70.5));
        assertEquals("70.5", field().getText().toString());
        assertEquals(detail.getString(R.string.button_edit), button());
        assertFalse(field().isFocusable());
        // For a stored entry, the first tap only unlocks the field and relabels the button Save.
        // The next tap writes 71 and locks the field again.
        save();
        assertEquals(detail.getString(R.string.button_save), button());
        field().setText("71");
        save();
        assertEquals(71, stored().get(0).getWeight(), 0);
        assertFalse(field().isFocusable());

        tap(R.id.detail_activity_delete_weight);
        assertTrue(stored().isEmpty());
        assertTrue(detail.isFinishing());
    }

    private Uri jpeg(String name, int color) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // A small solid-colour JPEG in the cache directory, so the screen's copy can later be
        // checked by its colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    private void answerPicker(int requestCode, Uri picture) {
        ShadowActivity.IntentForResult picker = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(requestCode, picker.requestCode);
        // Answers the pending pick with the file's Uri, as if the user had chosen it.
        shadowOf(detail).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
    }

    private void camera(int result) {
        tap(R.id.detail_list_footer_camera_button);
        // The camera button first asks for two permissions with request code 40.
        assertEquals(40, shadowOf(detail).getLastRequestedPermission().requestCode);
        // The result is delivered by hand: -1 means denied and 0 means granted, for both
        // permissions.
        detail.onRequestPermissionsResult(40, new String[] {"r", "w"}, new int[] {result, result});
    }

    private static byte[] read(ImageEntry image) throws Exception {
        // Image rows store a file Uri, so its path leads to the copied file on disk.
        return Files.readAllBytes(new File(Uri.parse(image.getUri()).getPath()).toPath());
    }

    @Test
    public void picturesAreCopiedOnSave() throws Exception {
        open(50, meal(LUNCH, 0));
        field().setText("rice");
        // A denial only shows the permission warning toast.
        camera(-1);
        assertEquals(detail.getString(R.string.photo_permission_warning), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) {
            camera(0);
            // Each grant opens a pick request with code 234, and each answered pick shows the
            // first image button.
            answerPicker(234, jpeg("p" + i, Color.RED));
            assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_list_footer_image_button1).getVisibility());
        }
        // Three pictures hide the camera container, so three is the most a meal takes.
        assertEquals(View.GONE, detail.findViewById(R.id.detail_list_footer_camera_container).getVisibility());

        save();
        List<ImageEntry> images = db.queryImages(stored().get(0).getId());
        assertEquals(3, images.size());
        // Saving copies the picked files into the app's private "dande" directory instead of
        // keeping the cache Uris.
        assertEquals(app.getDir("dande", Context.MODE_PRIVATE).getPath(), new File(Uri.parse(images.get(2).getUri()).getPath()).getParent());
        // The copy starts with 0xFF 0xD8, here as signed bytes, which is the JPEG start marker.
        assertArrayEquals(new byte[] {-1, -40}, Arrays.copyOf(read(images.get(2)), 2));
    }

    @Test
    public void storedPicturesShowReplaceAndDelete() throws Exception {
        MealEntry lunch = meal(LUNCH, 0);
        lunch.getFoods().add("rice");
        open(51, lunch, jpeg("a", Color.RED), jpeg("b", Color.RED));
        tap(R.id.detail_list_footer_image_button1);
        // The preview is a fragment shown inside the activity's container view.
        View photo = detail.findViewById(R.id.detail_activity_container).findViewById(R.id.photo_fragment_image);
        int x = photo.getWidth() / 2, y = photo.getHeight() / 2;
        Bitmap shown = Bitmap.createBitmap(2 * x, 2 * y, Bitmap.Config.ARGB_8888);
        // Fresco decodes on its own threads: wait a bounded while for the picture.
        for (int i = 0; i < 250 && Color.red(shown.getPixel(x, y)) < 200; i++) {
            new CountDownLatch(1).await(20, TimeUnit.MILLISECONDS);
            idle();
            photo.draw(new Canvas(shown));
        }
        // The mask drops the low four bits of each channel, so JPEG noise still matches pure red.
        assertEquals(0xFFF00000, shown.getPixel(x, y) & 0xFFF0F0F0);
        tap(R.id.photo_fragment_button);
        // The preview's button closes it, which removes the image view.
        assertNull(detail.findViewById(R.id.photo_fragment_image));

        // After a save, tapping an image opens the photo dialog instead of the preview.
        save();
        tap(R.id.detail_list_footer_image_button1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_delete_button).performClick();
        idle();
        // Deleting one of two pictures makes the second slot INVISIBLE, so it still takes up its
        // space.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.detail_list_footer_image_button2).getVisibility());
        tap(R.id.detail_list_footer_image_button1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_replace_button).performClick();
        // Replace reuses the picker with code 234's sibling code 235, and the one saved picture
        // afterwards is the blue one.
        answerPicker(235, jpeg("c", Color.BLUE));
        save();
        List<ImageEntry> images = db.queryImages(stored().get(0).getId());
        assertEquals(1, images.size());
        byte[] jpeg = read(images.get(0));
        // Blue under the same mask shows that the replacement took the stored picture's place.
        assertEquals(0xFF0000F0, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(20, 20) & 0xFFF0F0F0);
    }

    private void deletePicture(int button) {
        tap(button);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_delete_button).performClick();
        idle();
    }

    @Test
    public void keptPictureOutlivesLaterSaves() throws Exception {
        MealEntry lunch = meal(LUNCH, 0);
        lunch.getFoods().add("rice");
        open(51, lunch, jpeg("a", Color.RED), jpeg("b", Color.GREEN));
        // Saves alternate between unlocking and writing for a stored entry. The edits in between
        // check that later saves neither lose a kept file nor bring back a deleted one.
        save();
        deletePicture(R.id.detail_list_footer_image_button1);
        save();
        save();
        camera(0);
        answerPicker(234, jpeg("c", Color.BLUE));
        save();
        save();
        // With red deleted, green sits in slot 1 and the added blue in slot 2, so this deletes
        // blue.
        deletePicture(R.id.detail_list_footer_image_button2);
        save();
        List<ImageEntry> images = db.queryImages(stored().get(0).getId());
        assertEquals(1, images.size());
        byte[] jpeg = read(images.get(0));
        // Only green may remain, since both the first picture and the added one were deleted.
        assertEquals(0xFF00F000, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(20, 20) & 0xFFF0F0F0);
    }
}
