/*
 * Shows one meal entry taken from the launching intent, either a new entry being added or an
 * existing one being viewed, and lets the user fill it in and store it. Its MealType picks one of
 * three panels: an eight-cell water meter set by touch, a weight text field, or a food list run by
 * DetailListAdapter. The mode field decides whether input is accepted, and save() either writes to
 * DatabaseHelper or only switches mode. After a write or a delete, the entry is posted on the
 * default EventBus. Picked photos arrive through onActivityResult and go to the adapter, and they
 * set the edited flag that save() checks before it rewrites stored images.
 */
package ixlario.dande.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ixlario.dande.Adapter.DetailListAdapter;
import ixlario.dande.Dialog.AlertDialog;
import ixlario.dande.Fragment.PhotoFragment;
import ixlario.dande.R;
import ixlario.dande.Util.ScreenTracker;
import ixlario.dande.data.DateHelper;
import ixlario.dande.data.DatabaseHelper;
import ixlario.dande.data.MealEntry;
import ixlario.dande.data.MealType;
import ixlario.dande.data.Settings;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Bound fields stay null until ButterKnife.bind runs in onCreate, so no method that touches a view
 * may run before that.
 */
public class DetailActivity extends AppCompatActivity {

    @BindView(R.id.detail_activity_listview)
    ListView mListView;

    @BindView(R.id.detail_activity_save_button)
    Button mSaveButton;

    @BindView(R.id.detail_activity_back_button)
    Button mBackButton;

    /**
     * The activity closes only when the press animation ends. The back, delete and save buttons
     * share one Animation object, so each press replaces the listener that another button set.
     */
    @OnClick(R.id.detail_activity_back_button)
    void backPress() {

        ScreenTracker.trackClick(this);

        mBackButton.startAnimation(buttonAnimation);
        buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    @OnClick(R.id.detail_activity_delete_weight)
    void deleteWeight() {

        ScreenTracker.trackClick(this);

        mDeleteWeightButton.startAnimation(buttonAnimation);
        buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // The row is deleted before the entry is posted, so any code that reacts to the
                // event and reads the database already finds it gone.
                databaseHelper.deleteMeal(mealData.getId());
                EventBus.getDefault().post(mealData);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    @BindView(R.id.detail_activity_mention_text)
    TextView mMentionText;

    @BindView(R.id.detail_activity_water_container)
    LinearLayout mWaterContainer;

    @BindView(R.id.detail_activity_water_control)
    LinearLayout mWaterControl;

    /**
     * The eight cells are listed in screen order; setWaterCount fills index i when the count is
     * above i.
     */
    @BindViews({
            R.id.detail_activity_water_count1,
            R.id.detail_activity_water_count2,
            R.id.detail_activity_water_count3,
            R.id.detail_activity_water_count4,
            R.id.detail_activity_water_count5,
            R.id.detail_activity_water_count6,
            R.id.detail_activity_water_count7,
            R.id.detail_activity_water_count8
    })
    List<View> mWaterCounts;

    @BindView(R.id.detail_activity_weight_container)
    LinearLayout mWeightContainer;

    @BindView(R.id.detail_list_edit_text)
    EditText mWeightEditText;

    @BindView(R.id.detail_activity_delete_weight)
    Button mDeleteWeightButton;

    private MyApplication application;
    private Settings settings;
    private DatabaseHelper databaseHelper;
    private DetailListAdapter adapter;

    /**
     * This is loaded at the end of onCreate and shared by the back, delete and save buttons.
     */
    private Animation buttonAnimation;

    /**
     * MODE_EDIT leaves input enabled and the button reads save. MODE_VIEW locks input and the
     * button reads edit.
     */
    private int mode;
    public static final int MODE_EDIT = 30;
    public static final int MODE_VIEW = 31;

    private FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * showPhoto adds this same fragment each time.
     */
    private PhotoFragment photoFragment = PhotoFragment.getInstance();
    private DateHelper dateHelper = DateHelper.getInstance();
    /**
     * This comes from the intent; 50 makes save() insert a new row, and any other value makes
     * save() update the entry or only switch mode.
     */
    private int elementType;
    /**
     * This stays -1 when the intent has no such extra; save() then inserts a day row before
     * inserting the meal.
     */
    private long parentId = -1;

    private AlertDialog errorDialog;
    /**
     * onCreate replaces this with the intent's serialized entry, and the adapter and every panel
     * read and write that one object.
     */
    private MealEntry mealData = new MealEntry();
    /**
     * This is set by markEdited and by photo results; save() rewrites the stored images only while
     * it is true, then clears it.
     */
    private Boolean edited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        ButterKnife.bind(this);

        ScreenTracker.trackScreen(this, "Detail");

        application = (MyApplication) getApplicationContext();
        settings = application.loadSettings();

        databaseHelper = DatabaseHelper.getInstance(this);
        mBackButton.setText(dateHelper.formatDate());

        Intent intent = getIntent();
        // Values other than 50 and 51 leave mode at 0 with no setMode call, so the button label
        // and the input state stay as laid out.
        elementType = intent.getExtras().getInt("elementType");
        mealData = (MealEntry) intent.getSerializableExtra("mealData");
        parentId = intent.getLongExtra("parentId", -1);

        // The adapter must exist before setMode, which passes the mode on to it for food entries.
        adapter = new DetailListAdapter(this, mealData);

        // 50: a new entry being added, 51: an existing entry being viewed
        if (elementType == 50) {
            setMode(DetailActivity.MODE_EDIT);
        } else if (elementType == 51) {
            setMode(DetailActivity.MODE_VIEW);
        }

        refreshView();

        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.button_scale_animation);
    }

    /**
     * Fills in a mention when the entry has none, then shows the one panel that fits the entry's
     * type.
     */
    private void refreshView() {
        if (mealData.getMention().equals("")) {
            String[] mentions = getResources().getStringArray(mealData.getType().getMentionsRes());
            // A date product of 17 with 5 mentions picks index 2, so every open with the same date
            // product picks the same text; it is stored on mealData and saved with the entry.
            int mentionId = dateHelper.getDateProduct() % mentions.length;
            mealData.setMention(mentions[mentionId]);

            // Mention text is shown only when getMentionEnabled() is true. Otherwise it is
            // blanked but still stored.
            if (settings.getMentionEnabled()) {
                mMentionText.setText(mentions[mentionId]);
            } else
                mMentionText.setText("");
        } else
        if (settings.getMentionEnabled()) {
            mMentionText.setText(mealData.getMention());
        } else
            mMentionText.setText("");

        if (mealData.getType() == MealType.WATER) {
            mWaterContainer.setVisibility(View.VISIBLE);
            mWeightContainer.setVisibility(View.INVISIBLE);
            // The hidden panels are INVISIBLE rather than GONE, so they still take their space in
            // the layout.
            mListView.setVisibility(View.INVISIBLE);
            // Setting the count here also writes it back into mealData.
            setWaterCount(mealData.getWaterCount());
            setupWaterTouch();
        } else
        if (mealData.getType() == MealType.WEIGHT) {
            mWaterContainer.setVisibility(View.INVISIBLE);
            mWeightContainer.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.INVISIBLE);
            // A weight of 0 or less leaves the field empty, and save() treats an empty field as
            // missing input.
            if (mealData.getWeight() > 0) {
                mWeightEditText.setText(mealData.getWeight() + "");
            }
        } else {
            mWaterContainer.setVisibility(View.INVISIBLE);
            mWeightContainer.setVisibility(View.INVISIBLE);
            mListView.setVisibility(View.VISIBLE);
            // The adapter is attached only for food entries; water and weight never use the list.
            mListView.setAdapter(adapter);
        }
    }

    private void setupWaterTouch() {
        mWaterControl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // In MODE_VIEW touches are consumed but the count does not change.
                if (mode == MODE_VIEW) {
                    return true;
                }

                // Map the touch position onto one of the eight water cells
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Width 400 and x 130 give 8*130/400 = 2.6, truncated to 2, plus 1, so a
                        // count of 3. A touch at the left edge gives 1; the count stays within 1..8
                        // when the finger goes past either edge.
                        setWaterCount(Math.max(1, Math.min(8, (int) (8 * motionEvent.getX() / mWaterControl.getWidth()) + 1)));
                    } break;
                    // A drag runs the same formula, so the filled cells follow the finger;
                    // ACTION_UP is not handled, and the count stays at the last value.
                    case MotionEvent.ACTION_MOVE: {
                        setWaterCount(Math.max(1, Math.min(8, (int) (8 * motionEvent.getX() / mWaterControl.getWidth()) + 1)));
                    } break;
                }
                // Returning true on ACTION_DOWN keeps the gesture with this view, which is what
                // lets the following ACTION_MOVE events arrive.
                return true;
            }
        });
    }

    /**
     * A count of 3 fills cells 0 to 2 and empties cells 3 to 7, and a count of 0 empties all of
     * them. The value goes into mealData before the cells are drawn.
     */
    private void setWaterCount(int count) {
        mealData.setWaterCount(count);
        for (int i = 0; i < mWaterCounts.size(); i++) {
            if (count > i) {
                mWaterCounts.get(i).setBackgroundResource(R.drawable.background_round_gray_water);
            } else {
                mWaterCounts.get(i).setBackgroundResource(R.drawable.background_round_gray_water_empty);
            }
        }
    }

    /**
     * Water needs no view change here, because its touch listener reads mode directly.
     */
    private void setMode(int mode) {
        this.mode = mode;
        if (this.mode == MODE_EDIT) {
            mSaveButton.setText(R.string.button_save);
            if (mealData.getType() == MealType.WEIGHT) {
                mWeightEditText.setFocusable(true);
                mWeightEditText.setFocusableInTouchMode(true);
                mWeightEditText.setClickable(true);
            }
        } else {
            mSaveButton.setText(R.string.button_edit);
            if (mealData.getType() == MealType.WEIGHT) {
                mWeightEditText.setFocusable(false);
                mWeightEditText.setFocusableInTouchMode(false);
                mWeightEditText.setClickable(false);
            }
        }
        if (mealData.getType() != MealType.WATER && mealData.getType() != MealType.WEIGHT)
            adapter.setMode(this.mode);
    }

    /**
     * This lets callers outside the class mark the entry changed, so the next save in MODE_EDIT
     * rewrites the stored images.
     */
    public void markEdited() {
        edited = true;
    }

    /**
     * The fragment goes over detail_activity_container and onto the back stack, so Back removes
     * the photo first instead of closing the activity.
     */
    public void showPhoto(String uri) {
        photoFragment.setImageUri(Uri.parse(uri));
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in_animation, R.anim.fade_out_animation);
        fragmentTransaction.add(R.id.detail_activity_container, photoFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Other request codes and results other than RESULT_OK are ignored, and in those cases edited
     * keeps its value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 234: photo picked to add, 235: photo picked to replace
        if (requestCode == 234 && resultCode == RESULT_OK) {
            Uri photoUri = data.getData();
            adapter.addPhoto(photoUri);
            edited = true;
        } else
        if (requestCode == 235 && resultCode == RESULT_OK) {
            Uri photoUri = data.getData();
            adapter.replacePhoto(photoUri);
            edited = true;
        }
    }

    /**
     * Only request code 40 is handled. When access is granted, it opens the image picker with code
     * 234, so the result reaches the add branch of onActivityResult. An empty grantResults array
     * counts as a refusal and shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 40) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 234);
            } else {
                Toast.makeText(this, R.string.photo_permission_warning, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * save() runs only when the press animation ends, so a press does nothing until then.
     */
    @OnClick(R.id.detail_activity_save_button)
    void savePress() {

        ScreenTracker.trackClick(this);

        mSaveButton.startAnimation(buttonAnimation);
        buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                save();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * Checks run first: a water count of 0, an empty weight field, or no foods from the adapter
     * shows a dialog and stops. Then elementType 50 inserts a new row and closes, and any other
     * value updates the entry or switches mode.
     */
    void save() {
        // This stays empty for water and weight; only food entries replace it with the adapter's
        // list.
        List<String> foods = new ArrayList<>();
        // The checks come before the mode test further down, so in MODE_VIEW a failing check also
        // stops the switch into MODE_EDIT.
        if ((mealData.getType() == MealType.WATER && mealData.getWaterCount() == 0)
                ||
            (mealData.getType() == MealType.WEIGHT && mWeightEditText.getText().toString().equals(""))) {
            errorDialog = new AlertDialog(this, getString(R.string.no_food_title),
                    getString(R.string.no_food_description), true);
            // Android requires requestWindowFeature before the dialog's content is set, so it is
            // called before show(); the transparent background lets the dialog's own layout show
            // through.
            errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            errorDialog.setCanceledOnTouchOutside(false);
            errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            errorDialog.show();

            return;
        } else
        if (mealData.getType() != MealType.WATER && mealData.getType() != MealType.WEIGHT) {
            foods = adapter.collectData().getFoods();
            if (foods.size() == 0) {
                errorDialog = new AlertDialog(this, getString(R.string.no_food_title),
                        getString(R.string.no_food_description), true);
                errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                errorDialog.setCanceledOnTouchOutside(false);
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                errorDialog.show();
                foods.add("");
                return;
            }
        }

        if (elementType == 50) {
            if (mealData.getType() == MealType.WEIGHT) {
                try {
                    // "72.5" parses to 72.5, while "abc" or "." throws, shows the dialog and
                    // stores nothing. A water entry needs no step here because its count is
                    // already in mealData.
                    mealData.setWeight(Double.parseDouble(mWeightEditText.getText().toString()));
                } catch (NumberFormatException nfe) {
                    errorDialog = new AlertDialog(this, getString(R.string.incorrect_weight_title),
                            getString(R.string.incorrect_weight_description), true);
                    errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    errorDialog.setCanceledOnTouchOutside(false);
                    errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    errorDialog.show();
                    return;
                }
            } else
            if (mealData.getType() != MealType.WATER) {
                mealData.setFoods(foods);
                mealData.setImages(adapter.collectData().getImages());
            }

            // -1 means no day row was passed in, so one is inserted for the date
            // dateHelper.toLongDate() gives before the meal refers to it.
            if (parentId == -1) {
                databaseHelper.insertDay(dateHelper.toLongDate());
            }

            // The returned id is the key for the image rows and is part of each photo name.
            long mealId = databaseHelper.insertMeal(dateHelper.toLongDate(), mealData);
            if (mealData.getImages().size() > 0) {
                for (int i = 0; i < mealData.getImages().size(); i ++) {
                    // Each image gets its index as a suffix, so the second image of meal 12 gets a
                    // name ending in "12_1".
                    databaseHelper.insertImage(mealId, mealData.getImages().get(i).getUri(),
                            buildPhotoName(i, mealId));
                }
            }

            // Only a positive id counts as success; otherwise the activity stays open, and no
            // event or result is sent.
            if (mealId > 0L) {
                EventBus.getDefault().post(mealData);
                setResult(777);
                finish();
            }
        } else {
            // For an existing entry the button toggles. In MODE_EDIT it writes the changes and
            // locks back into MODE_VIEW; in MODE_VIEW it only unlocks.
            if (mode == MODE_EDIT) {
                if (mealData.getType() == MealType.WEIGHT) {
                    try {
                        mealData.setWeight(Double.parseDouble(mWeightEditText.getText().toString()));
                    } catch (NumberFormatException nfe) {
                        errorDialog = new AlertDialog(this, getString(R.string.incorrect_weight_title),
                                getString(R.string.incorrect_weight_description), true);
                        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        errorDialog.setCanceledOnTouchOutside(false);
                        errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        errorDialog.show();
                        return;
                    }
                } else
                if (mealData.getType() != MealType.WATER) {
                    if (edited) {
                        // This name has no index and ends in "_"; it is handed to replaceImages
                        // along with the image list.
                        String newName = buildPhotoName(mealData.getId());
                        databaseHelper.replaceImages(mealData.getId(), mealData.getImages(),
                                newName);
                        // The pictures now stand under the new names, which later saves read.
                        mealData.setImages(databaseHelper.queryImages(mealData.getId()));
                        edited = false;
                    }
                    mealData.setFoods(foods);
                }
                // Every type is written here, including water, whose count the touch listener
                // already stored in mealData.
                databaseHelper.updateMeal(mealData);
                EventBus.getDefault().post(mealData);
                // Unlike the insert path, the activity stays open and goes back to MODE_VIEW after
                // the update.
                setMode(MODE_VIEW);
            } else {
                setMode(MODE_EDIT);
            }
        }
    }

    /**
     * Builds the date from dateHelper, then "_", the meal type, the meal id, "_" and the image
     * index.
     */
    private String buildPhotoName(int i, long mealId) {
        return dateHelper.toLongDate() + "_" +
                mealData.getType().toString() + mealId + "_" + i;
    }

    /**
     * Same as the other overload but without the index, so the result ends in "_".
     */
    private String buildPhotoName(long mealId) {
        return dateHelper.toLongDate() + "_" +
                mealData.getType().toString() + mealId + "_";
    }
}
