/*
 * Stores a food diary in SQLite: days in DAYDATA, meals in MEALDATA tied to a day id through
 * parentId, and image rows in IMAGEDATA tied to a meal id through parentId, with the image pixels
 * written as JPEG files in the app-private "dande" directory. Reads build nested objects, where
 * each day row loads its meals and each meal loads its images. A cached list of all days is
 * rebuilt after most meal and image writes and after day deletions, and getDays and
 * getDaysByPrefix read only that list. The constructor sets the context before the first rebuild
 * because image lookups need it.
 */
package ixlario.dande.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Shared instance handed out by getInstance; the constructor is also public, so other
     * instances, each with its own cached day list, can exist.
     */
    private static DatabaseHelper instance;

    private Context context;

    private static final String DATABASE_NAME = "DandE";
    private static final int DATABASE_VERSION = 1;

    /**
     * Cache of every day with its meals and images, replaced wholesale by refreshDays; insertDay
     * and deleteImage do not rebuild it.
     */
    private List<DayEntry> dayEntries = new ArrayList<>();

    /**
     * Only the first call's context is kept; later calls return the same helper whatever context
     * they pass.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }

        return instance;
    }

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Opening for writing runs onCreate on a new database, so the tables exist before the
        // column check below.
        SQLiteDatabase db = this.getWritableDatabase();

        // weight column
        if (!hasColumn(db, "MEALDATA", "weight")) {
            Log.d("DBManager", "weight is not exist");
            // Reached only when MEALDATA lacks the column; a database made by onCreate already has
            // it.
            db.execSQL("ALTER TABLE MEALDATA ADD weight DOUBLE");
        } else {
            Log.d("DBManager", "weight is already exist");
        }

        // Closing here is harmless because later getReadableDatabase or getWritableDatabase calls
        // open the database again.
        if (db != null)
            db.close();

        // context must be set before refreshDays, since queryImages builds file paths from it
        // during the rebuild.
        this.context = context;
        refreshDays();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes each statement a no-op for a table that is already there. DAYDATA
        // ids are supplied by callers, while meal and image ids autoincrement.
        String[] queries = new String[]{
                "CREATE TABLE IF NOT EXISTS DAYDATA (id INTEGER PRIMARY KEY, mention TEXT)",
                "CREATE TABLE IF NOT EXISTS MEALDATA (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, mention TEXT, foods TEXT, date TEXT, waterCount INTEGER, weight DOUBLE, parentId INTEGER)",
                "CREATE TABLE IF NOT EXISTS IMAGEDATA (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, parentId INTEGER)"
        };

        for(int i = 0; i < queries.length; i++) {
            db.execSQL(queries[i]);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops all three tables and recreates them, so any version increase discards every stored
        // day, meal and image.
        String[] queries = new String[]{
                "DROP TABLE IF EXISTS DAYDATA",
                "DROP TABLE IF EXISTS MEALDATA",
                "DROP TABLE IF EXISTS IMAGEDATA"
        };

        for(int i = 0; i < queries.length; i++) {
            db.execSQL(queries[i]);
        }
        onCreate(db);
    }

    /**
     * Returns true only if the query runs and lists the column; a missing table or other
     * SQLiteException is logged and gives false. tableName is pasted into the SQL, so it must be a
     * bare table name.
     */
    public static boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        Cursor mCursor = null;

        try {
            // Query no rows; only the column layout is needed
            mCursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);

            // getColumnIndex() gives us the index of the column - if it doesn't exist, it returns -1
            return mCursor.getColumnIndex(columnName) != -1;
        } catch (SQLiteException e) {
            Log.d("DBManager", e.getStackTrace().toString());
        } finally {
            // Close the Cursor - or else you will have a memory leak
            if (mCursor != null) {
                mCursor.close();
            }
        }

        return false;
    }

    /**
     * Rebuilds the cache from the database with one meal query per day plus one image query per
     * meal.
     */
    private void refreshDays() {
        dayEntries = queryDays();
    }

    /**
     * Adds a day row holding only its id; a duplicate id breaks the primary key, and
     * SQLiteDatabase.insert then returns -1 instead of throwing. The cache is not refreshed, so
     * getDays misses this day until a later write refreshes it.
     */
    public void insertDay(long id) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("id", id);

        db.insert("DAYDATA", null, cv);
    }

    /**
     * Returns the cached list itself, not a copy.
     */
    public List<DayEntry> getDays() {
        return dayEntries;
    }

    /**
     * Builds one DayEntry per DAYDATA row with its id and meals; mention is selected but not
     * copied, and no ORDER BY is given.
     */
    private List<DayEntry> queryDays() {
        String query = "SELECT mention, id FROM DAYDATA";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        List<DayEntry> dayEntries = new ArrayList<>();

        if (cursor.moveToFirst()){
            while (cursor.isAfterLast() == false){
                DayEntry dayEntry = new DayEntry();
                dayEntry.setId(cursor.getLong(cursor.getColumnIndex("id")));
                dayEntry.setMeals(queryMeals(dayEntry.getId()));

                dayEntries.add(dayEntry);
                cursor.moveToNext();
            }
        }
        cursor.close();

        return dayEntries;
    }

    /**
     * If no row matches, the result is a blank DayEntry with id -1 and no meals, not null.
     */
    public DayEntry getDay(long id) {
        String query = "SELECT mention, id FROM DAYDATA WHERE id = " + id;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        DayEntry dayEntry = new DayEntry();

        if (cursor.moveToFirst()){
            dayEntry.setId(cursor.getLong(cursor.getColumnIndex("id")));
            dayEntry.setMeals(queryMeals(id));
        }

        cursor.close();
        return dayEntry;
    }

    /**
     * BETWEEN includes both ends, e.g. 100 and 105 returns stored days 100 through 105; a first id
     * larger than the second gives an empty list.
     */
    public List<DayEntry> getDaysBetween(long firstId, long secondId) {
        String query = "SELECT mention, id FROM DAYDATA WHERE id BETWEEN " + firstId + " AND " + secondId;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        List<DayEntry> dayEntries = new ArrayList<>();

        if (cursor.moveToFirst()){
            while (cursor.isAfterLast() == false){
                DayEntry dayEntry = new DayEntry();
                dayEntry.setId(cursor.getLong(cursor.getColumnIndex("id")));
                dayEntry.setMeals(queryMeals(dayEntry.getId()));

                dayEntries.add(dayEntry);
                cursor.moveToNext();
            }
        }
        cursor.close();

        return dayEntries;
    }

    /**
     * Filters the cache for ids strictly between mainId + "00" and mainId + "99": for mainId
     * "1234" the bounds are 123400 and 123499, so ids 123401 to 123498 match. parseInt throws
     * NumberFormatException if mainId is not numeric or a bound passes int range.
     */
    public List<DayEntry> getDaysByPrefix(String mainId) {
        List<DayEntry> listDay = new ArrayList<>();
        for(int i = 0; i < dayEntries.size(); i++) {

            if(dayEntries.get(i).getId() > Integer.parseInt(mainId + "00")
                    && dayEntries.get(i).getId() < Integer.parseInt(mainId + "99")) {
                listDay.add(dayEntries.get(i));
            }

            // Stops at the first id above the upper bound, which misses nothing only if the cache
            // is in ascending id order.
            if(dayEntries.get(i).getId() > Integer.parseInt(mainId + "99")) {
                break;
            }
        }

        return listDay;
    }

    /**
     * Removes only the DAYDATA row; MEALDATA and IMAGEDATA rows pointing at it stay.
     */
    public void deleteDay(long id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("DAYDATA", "id = " + id, null);
        refreshDays();
    }

    public long insertMeal(long dayId, MealEntry mealEntry) {
        SQLiteDatabase db = getWritableDatabase();

        // Each food is followed by a comma, e.g. [egg, tea] becomes "egg,tea," and an empty list
        // becomes "", the form queryMeals splits back apart.
        String foodsStr = "";
        for (int i = 0; i < mealEntry.getFoods().size(); i++) {
            foodsStr += mealEntry.getFoods().get(i) + ",";
        }

        ContentValues cv = new ContentValues();
        // Stores the enum constant name, which queryMeals reads back with valueOf.
        cv.put("type", mealEntry.getType().toString());
        cv.put("foods", foodsStr);
        cv.put("waterCount", mealEntry.getWaterCount());
        cv.put("parentId", dayId);
        cv.put("mention", mealEntry.getMention());
        cv.put("weight", mealEntry.getWeight());

        // The new row id, or -1 if the insert fails.
        long id = db.insert("MEALDATA", null, cv);
        refreshDays();
        return id;
    }

    /**
     * Loads the meals whose parentId is dayId, each with its images. A stored type that is not a
     * MealType constant name makes valueOf throw, and a food containing a comma comes back as two
     * foods.
     */
    public List<MealEntry> queryMeals(long dayId) {
        String query = "SELECT id, type, foods, waterCount, weight, mention FROM MEALDATA WHERE parentId = " + dayId;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        List<MealEntry> mealEntries = new ArrayList<>();

        if (cursor.moveToFirst()){
            while (cursor.isAfterLast() == false){
                MealEntry mealEntry = new MealEntry();
                mealEntry.setId(cursor.getLong(cursor.getColumnIndex("id")));
                mealEntry.setMention(cursor.getString(cursor.getColumnIndex("mention")));
                mealEntry.setType(MealType.valueOf(cursor.getString(cursor.getColumnIndex("type"))));
                mealEntry.setWaterCount(cursor.getInt(cursor.getColumnIndex("waterCount")));
                mealEntry.setWeight(cursor.getDouble(cursor.getColumnIndex("weight")));
                mealEntry.setImages(queryImages(cursor.getLong(cursor.getColumnIndex("id"))));
                mealEntry.setParentId(dayId);

                List<String> foods = new ArrayList<>();
                // split() drops the trailing empty piece, so "egg,tea," yields two foods. An empty
                // string yields no foods.
                String storedFoods = cursor.getString(cursor.getColumnIndex("foods"));
                String[] strFoods = storedFoods.isEmpty() ? new String[0] : storedFoods.split(",");
                for(int i = 0; i < strFoods.length; i++)
                    foods.add(strFoods[i]);
                mealEntry.setFoods(foods);

                mealEntries.add(mealEntry);
                cursor.moveToNext();
            }
        }
        cursor.close();

        return mealEntries;
    }

    /**
     * Rewrites every stored field except parentId, so the meal stays on its day; the row is picked
     * by the entry's id, and -1 matches nothing.
     */
    public void updateMeal(MealEntry mealEntry) {
        SQLiteDatabase db = getWritableDatabase();

        String foodsStr = "";
        for (int i = 0; i < mealEntry.getFoods().size(); i++) {
            foodsStr += mealEntry.getFoods().get(i) + ",";
        }

        ContentValues cv = new ContentValues();
        cv.put("type", mealEntry.getType().toString());
        cv.put("foods", foodsStr);
        cv.put("waterCount", mealEntry.getWaterCount());
        cv.put("mention", mealEntry.getMention());
        cv.put("weight", mealEntry.getWeight());

        db.update("MEALDATA", cv, "id = " + mealEntry.getId(), null);
        refreshDays();
    }

    /**
     * Deletes only the meal row; its IMAGEDATA rows and image files remain.
     */
    public void deleteMeal(long id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("MEALDATA", "id = " + id, null);
        refreshDays();
    }

    /**
     * path is a URI string opened through the ContentResolver and decoded to a Bitmap, then saved
     * as a file named id. The IMAGEDATA row is added only if saveImage succeeds; an unreadable URI
     * ends in the caught IOException with nothing stored.
     */
    public void insertImage(long parentId, String path, String id) {
        try {
            InputStream input = context.getContentResolver().openInputStream(Uri.parse(path));
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            boolean result = saveImage(bitmap, id);

            if(result) {
                SQLiteDatabase db = getWritableDatabase();

                ContentValues cv = new ContentValues();
                cv.put("name", id);
                cv.put("parentId", parentId);

                db.insert("IMAGEDATA", null, cv);
                refreshDays();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each stored name into a file URI under the same app-private "dande" directory that
     * saveImage writes to, so both must keep that directory name.
     */
    public List<ImageEntry> queryImages(long parentId) {
        String query = "SELECT id, name FROM IMAGEDATA WHERE parentId = " + parentId;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        List<ImageEntry> imageEntries = new ArrayList<>();

        if (cursor.moveToFirst()){
            while (cursor.isAfterLast() == false){
                ImageEntry imageEntry = new ImageEntry();
                imageEntry.setId(cursor.getLong(cursor.getColumnIndex("id")));

                String name = cursor.getString(cursor.getColumnIndex("name"));
                ContextWrapper cw = new ContextWrapper(context);
                File directory = cw.getDir("dande", Context.MODE_PRIVATE);
                imageEntry.setUri(Uri.fromFile(new File(directory, name)).toString());

                imageEntries.add(imageEntry);
                cursor.moveToNext();
            }
        }
        cursor.close();

        return imageEntries;
    }

    /**
     * Deletes the old image rows, then saves each new image under path plus its index, e.g. path
     * "m5_" gives "m5_0" and "m5_1". New files may reuse old names, so the old URIs are evicted
     * from Fresco's cache to keep a stale bitmap from being shown; old files stay on disk unless
     * overwritten.
     */
    public void replaceImages(long parentId, List<ImageEntry> listImage, String path) {
        List<ImageEntry> originalImages = queryImages(parentId);
        for(int i = 0; i < originalImages.size(); i++) {
            deleteImage(originalImages.get(i).getId());

            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.evictFromCache(Uri.parse(originalImages.get(i).getUri()));
        }

        for(int i = 0; i < listImage.size(); i++) {
            insertImage(parentId, listImage.get(i).getUri(), path + i);
        }
        refreshDays();
    }

    /**
     * Removes only the row, leaves the file and does not refresh the cache; replaceImages
     * refreshes after its loop.
     */
    public void deleteImage(long id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("IMAGEDATA", "id = " + id, null);
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to a file named id, replacing any file of that
     * name. Any exception, including one from a null bitmap after a failed decode, is logged and
     * reported as false.
     */
    public Boolean saveImage(Bitmap bitmap, String id){

        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("dande", Context.MODE_PRIVATE);
        if(!directory.exists())
            directory.mkdir();

        File mypath = new File(directory, id);

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(mypath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            Log.e("SAVE_IMAGE", e.getMessage(), e);

            return false;
        }

        return true;
    }
}
