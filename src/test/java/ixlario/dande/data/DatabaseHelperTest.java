/*
 * Robolectric tests of DatabaseHelper: days are keyed by yyyymmdd longs, meals belong to a day,
 * and pictures are copied to files in the app's dande folder. setUp resets AppState and sets up
 * Fresco with native code off before taking the helper. text puts every field of a meal in one
 * string, parent day last, so one assertEquals checks them all.
 */
package ixlario.dande.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import ixlario.dande.AppState;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private Context context;
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        context = RuntimeEnvironment.getApplication();
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context).experiment().setNativeCodeDisabled(true).build());
        db = DatabaseHelper.getInstance(context);
    }

    @Test
    public void storesUpdatesAndDeletesMeals() {
        db.insertDay(20240105);
        MealEntry meal = new MealEntry();
        meal.setType(MealType.LUNCH);
        meal.setFoods(Arrays.asList("egg", "tea"));
        meal.setWaterCount(3);
        meal.setWeight(61.5);
        meal.setMention("good");
        // The returned id is kept on the meal so updateMeal and deleteMeal find its row.
        meal.setId(db.insertMeal(20240105, meal));
        assertEquals("LUNCH [egg, tea] 3 61.5 good 20240105", text(db.getDay(20240105).getMeals().get(0)));

        meal.setFoods(Arrays.asList("rice"));
        // Weight is a double, so 62 reads back as 62.0.
        meal.setWeight(62);
        db.updateMeal(meal);
        assertEquals("LUNCH [rice] 3 62.0 good 20240105", text(db.getDays().get(0).getMeals().get(0)));

        db.deleteMeal(meal.getId());
        assertEquals(0, db.getDay(20240105).getMeals().size());
        db.deleteDay(20240105);
        // A missing day still comes back as an object with id -1, not as null.
        assertEquals(-1, db.getDay(20240105).getId());
        assertTrue(db.getDays().isEmpty());
    }

    @Test
    public void storesAndReplacesPictures() throws Exception {
        // No insertDay comes first: the meal and its pictures are expected to store without a day
        // row.
        long id = db.insertMeal(20240105, new MealEntry());
        File saved = new File(context.getDir("dande", Context.MODE_PRIVATE), "7_0");
        // The picture is copied under the given name, 7_0, and its stored uri points to the copy,
        // not to the cache file.
        db.insertImage(id, jpeg("a"), "7_0");
        assertTrue(saved.exists());
        assertEquals(Uri.fromFile(saved).toString(), db.queryImages(id).get(0).getUri());

        ImageEntry picked = new ImageEntry();
        picked.setUri(jpeg("b"));
        // Replacing drops the old picture and names each new one prefix plus index, so the single
        // picked image becomes 7_new0.
        db.replaceImages(id, Arrays.asList(picked), "7_new");
        List<ImageEntry> images = db.queryImages(id);
        assertEquals(1, images.size());
        assertEquals(Uri.fromFile(new File(saved.getParent(), "7_new0")).toString(), images.get(0).getUri());
    }

    @Test
    public void findsDaysByRangeAndMonth() {
        for (long day : new long[] {20240131, 20240201, 20240215, 20240229, 20240301}) {
            db.insertDay(day);
        }
        // Only a meal's insert refreshes the cached days that getDaysByPrefix reads.
        db.insertMeal(20240215, new MealEntry());
        // Both bounds are inclusive: 0201, 0215 and 0229 count, while 0131 and 0301 fall outside.
        assertEquals(3, db.getDaysBetween(20240201, 20240229).size());
        assertEquals(3, db.getDaysByPrefix("202402").size());
    }

    private String jpeg(String name) throws Exception {
        File file = new File(context.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 4x4 bitmap is enough to give a real JPEG file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file).toString();
    }

    private static String text(MealEntry m) {
        return m.getType() + " " + m.getFoods() + " " + m.getWaterCount() + " " + m.getWeight() + " "
                + m.getMention() + " " + m.getParentId();
    }
}
