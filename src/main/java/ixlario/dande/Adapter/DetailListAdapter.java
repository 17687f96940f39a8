/*
 * Shows one meal entry as a list: a header with the meal type, one row per food, and a footer with
 * photo thumbnails and controls for adding a food or a photo. Rows map by position: the header is
 * at 0, food i is at i+1, and the footer is at size+1. In edit mode, selectedIndex names the
 * single food row drawn as an editable field. Holder callbacks change the shared MealEntry lists
 * and selectedIndex, then call notifyDataSetChanged to redraw. The code casts its context to
 * DetailActivity and Activity to mark edits, show photos and start the image picker.
 */
package ixlario.dande.Adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixlario.dande.Activity.DetailActivity;
import ixlario.dande.Dialog.PhotoDialog;
import ixlario.dande.R;
import ixlario.dande.data.ImageEntry;
import ixlario.dande.data.MealEntry;
import ixlario.dande.data.MealType;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class DetailListAdapter extends ArrayAdapter<String> {
    private Context context;
    private MealEntry data;
    private PhotoDialog dialog;
    private Animation scaleAnimation;
    /**
     * One-based row position of the food being edited, so the food's index is selectedIndex - 1;
     * it starts at 1, the first food row.
     */
    private int selectedIndex = 1;
    /**
     * Index into the images list of the thumbnail tapped last, read by replacePhoto and by the
     * photo dialog callback.
     */
    private int clickedIndex = 0;
    /**
     * Holds DetailActivity.MODE_EDIT or MODE_VIEW and decides whether a row can be edited and
     * which footer controls are shown.
     */
    private int mode = DetailActivity.MODE_EDIT;

    public DetailListAdapter(Context context, MealEntry data) {
        super(context, R.layout.item_detail_content);
        this.context = context;
        // Makes sure there is at least one food, so that the edit row at position 1 exists and
        // removeEmptyEntry can read index selectedIndex - 1. The blank is added to the caller's
        // own MealEntry list.
        if (data.getFoods().size() == 0) {
            data.getFoods().add("");
        }
        this.data = data;

        scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.button_scale_animation);
    }

    /**
     * Appends a new image built from the URI and redraws; the footer shows it only if it lands in
     * one of the first three places.
     */
    public void addPhoto(Uri uri) {
        ImageEntry entry = new ImageEntry();
        entry.setUri(uri.toString());
        data.getImages().add(entry);
        notifyDataSetChanged();
    }

    /**
     * Changes the URI of the image at clickedIndex, the thumbnail tapped last in the footer; the
     * set call stores the same object back.
     */
    public void replacePhoto(Uri uri) {
        ImageEntry entry = this.data.getImages().get(this.clickedIndex);
        entry.setUri(uri.toString());
        this.data.getImages().set(this.clickedIndex, entry);
        notifyDataSetChanged();
    }

    public MealEntry collectData() {
        // Removes only the first empty food it finds; the break also ends the loop before the
        // removal shifts the indices. Example: ["rice", ""] becomes ["rice"].
        for (int i = 0; i < data.getFoods().size(); i++) {
            if (data.getFoods().get(i).isEmpty()) {
                data.getFoods().remove(i);
                break;
            }
        }

        // Resets editing to the first food row for the next display.
        this.selectedIndex = 1;

        return data;
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * Drops the current row if it is empty, then appends a blank food and moves editing to it.
     * Example: with 3 foods the list grows to 4 and selectedIndex becomes 4, the row at position 4
     * that shows food index 3.
     */
    public void addEntry() {
        removeEmptyEntry();
        // This 10-food limit matches the footer, which hides its add controls at 10 foods.
        if (data.getFoods().size() >= 10) {
            return;
        }

        data.getFoods().add("");
        selectedIndex = data.getFoods().size();
        notifyDataSetChanged();
    }

    /**
     * Removes the food under the edit row if it is empty and reports whether the list shrank, so
     * callers can correct positions. selectedIndex - 1 must be a valid food index.
     */
    public Boolean removeEmptyEntry() {
        if (data.getFoods().get(selectedIndex - 1).isEmpty()) {
            data.getFoods().remove(selectedIndex - 1);
            return true;
        }

        return false;
    }

    @Override
    public int getViewTypeCount() {
        // Four row kinds: 0 header, 1 plain food, 2 editable food, 3 footer. ListView reuses a
        // convertView only for a row of the same type, which keeps the tag casts in getView
        // correct.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == selectedIndex && mode == DetailActivity.MODE_EDIT) {
            return 2;
        } else if (position == data.getFoods().size() + 1) {
            return 3;
        } else {
            return 1;
        }
    }

    @Override
    public int getCount() {
        // Header and footer add two rows to the food count. Example: 2 foods give 4 rows, with the
        // footer at position 3.
        return data.getFoods().size() + 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        HeaderViewHolder headerHolder;
        DetailViewHolder detailHolder;
        EditViewHolder editHolder;
        FooterViewHolder footerHolder;
        if (type == 0) {
            // A new row is inflated and its holder is stored in the view's tag; a recycled row
            // gets its holder back from that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_detail_header, parent, false);

                headerHolder = new HeaderViewHolder(convertView);
                convertView.setTag(headerHolder);
            } else {
                headerHolder = (HeaderViewHolder) convertView.getTag();
            }

            headerHolder.bind(this.data.getType());
        } else if (type == 3) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_detail_footer, parent, false);

                footerHolder = new FooterViewHolder(convertView);
                convertView.setTag(footerHolder);
            } else {
                footerHolder = (FooterViewHolder) convertView.getTag();
            }

            footerHolder.refresh();
        } else if (type == 2) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_detail_edit, parent, false);

                editHolder = new EditViewHolder(convertView);
                convertView.setTag(editHolder);
            } else {
                editHolder = (EditViewHolder) convertView.getTag();
            }

            // position - 1 turns the row position into the food index.
            editHolder.setContent(data.getFoods().get(position - 1));
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_detail_content, parent, false);

                detailHolder = new DetailViewHolder(convertView);
                convertView.setTag(detailHolder);
            } else {
                detailHolder = (DetailViewHolder) convertView.getTag();
            }

            // The row position is stored so that a tap can make this row the selected one.
            detailHolder.bind(position, data.getFoods().get(position - 1));
        }

        return convertView;
    }

    public class HeaderViewHolder {
        @BindView(R.id.detail_list_header_image)
        ImageView mImage;
        @BindView(R.id.detail_list_header_text)
        TextView mText;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(MealType type) {
            // Icon and title both come from the resources of the meal type.
            mImage.setImageResource(type.getIconRes());
            mText.setText(type.getNameRes());
        }
    }

    public class DetailViewHolder {
        @BindView(R.id.detail_list_text)
        TextView mContent;

        private int position;

        public DetailViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(int position, String content) {
            this.position = position;
            mContent.setText(content);
        }

        @OnClick(R.id.detail_list_select)
        void selectItem() {
            Boolean removed = removeEmptyEntry();

            // If the old edit row was empty and lay above the tapped row, its removal moved the
            // tapped row up by one. Example: foods ["a", "", "b"] with selectedIndex 2; tapping
            // "b" at position 3 removes the blank, leaving ["a", "b"], and selectedIndex becomes
            // 2, which is still "b".
            if (position > selectedIndex && removed) {
                selectedIndex = position - 1;
            } else {
                selectedIndex = position;
            }

            notifyDataSetChanged();
        }
    }

    public class EditViewHolder {
        @BindView(R.id.detail_list_edit_text)
        EditText mEditText;

        public EditViewHolder(View view) {
            ButterKnife.bind(this, view);

            mEditText.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Writes each edit into the food at selectedIndex - 1 rather than a stored
                // position, which works because only the selected row uses this holder type.
                // setContent in getView also fires this and writes the same text back.
                @Override public void afterTextChanged(Editable s) {
                    data.getFoods().set(selectedIndex - 1, mEditText.getText().toString());
                }
            });

            mEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    // Enter on key-down appends a new row only when the text is not empty.
                    // Returning true consumes that key-down either way, while other key events
                    // pass through.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        if (mEditText.getText().length() > 0) {
                            addEntry();
                        }

                        return true;
                    }

                    return false;
                }
            });
        }

        public void setContent(String content) {
            mEditText.setText(content);
        }
    }

    public class FooterViewHolder {
        @BindView(R.id.detail_list_footer_view)
        View mView;
        @BindView(R.id.detail_list_footer_add_container)
        RelativeLayout mAddContainer;
        @BindView(R.id.detail_list_footer_add_button)
        Button mAddButton;
        @BindView(R.id.detail_list_footer_camera_container)
        RelativeLayout mCameraContainer;
        @BindView(R.id.detail_list_footer_camera_button)
        ImageButton mCameraButton;
        @BindView(R.id.detail_list_footer_photos_container)
        RelativeLayout mPhotosContainer;
        @BindViews({R.id.detail_list_footer_image_button1, R.id.detail_list_footer_image_button2, R.id.detail_list_footer_image_button3})
        List<SimpleDraweeView> mImageButtons;
        @BindViews({R.id.detail_list_footer_photo_edit1, R.id.detail_list_footer_photo_edit2, R.id.detail_list_footer_photo_edit3})
        List<View> mEditViews;

        public FooterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void refresh() {
            // Fills the three thumbnail slots from the images. An empty images list hides the
            // whole photo area and ends the loop on its first pass, and images past the third are
            // not shown.
            for (int i = 0; i < 3; i++) {
                if (data.getImages().size() == 0) {
                    mPhotosContainer.setVisibility(View.GONE);
                    break;
                } else {
                    mPhotosContainer.setVisibility(View.VISIBLE);
                }

                if (i < data.getImages().size()) {
                    mEditViews.get(i).setVisibility(View.VISIBLE);
                    mImageButtons.get(i).setVisibility(View.VISIBLE);

                    // The image is decoded at a reduced size for the 100 by 100 thumbnail, and
                    // passing the old controller lets Fresco reuse it on the recycled view.
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(data.getImages().get(i).getUri()))
                        .setResizeOptions(new ResizeOptions(100, 100))
                        .build();
                    DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(mImageButtons.get(i).getController())
                        .setImageRequest(request)
                        .build();

                    mImageButtons.get(i).setController(controller);
                } else {
                    // Empty slots become INVISIBLE rather than GONE, so they keep their space.
                    mEditViews.get(i).setVisibility(View.INVISIBLE);
                    mImageButtons.get(i).setVisibility(View.INVISIBLE);
                }
            }

            // View mode hides the camera controls and the add button but keeps the add container
            // and mView visible, and it hides every edit view.
            if (mode == DetailActivity.MODE_VIEW) {
                mCameraContainer.setVisibility(View.GONE);
                mAddContainer.setVisibility(View.VISIBLE);
                mAddButton.setVisibility(View.GONE);
                mView.setVisibility(View.VISIBLE);

                for (int i = 0; i < 3; i++) {
                    mEditViews.get(i).setVisibility(View.INVISIBLE);
                }
            } else if (mode == DetailActivity.MODE_EDIT) {
                mView.setVisibility(View.INVISIBLE);

                // The 10-food limit matches addEntry, and the 3-image limit matches the three
                // thumbnail slots.
                if (data.getFoods().size() >= 10) {
                    mAddContainer.setVisibility(View.GONE);
                } else {
                    mAddContainer.setVisibility(View.VISIBLE);
                    mAddButton.setVisibility(View.VISIBLE);
                }

                if (data.getImages().size() >= 3) {
                    mCameraContainer.setVisibility(View.GONE);
                } else {
                    mCameraContainer.setVisibility(View.VISIBLE);
                }
            }
        }

        @OnClick(R.id.detail_list_footer_add_button) void addButton() {
            addEntry();
        }

        /**
         * The picker opens only when the scale animation ends. The shared animation gets a new
         * listener on each tap, which replaces the previous one.
         */
        @OnClick(R.id.detail_list_footer_camera_button) void cameraButton() {
            mCameraButton.startAnimation(scaleAnimation);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {

                }

                @Override public void onAnimationEnd(Animation animation) {
                    openPhotoPicker();
                }

                @Override public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        @OnClick(value = {R.id.detail_list_footer_image_button1, R.id.detail_list_footer_image_button2, R.id.detail_list_footer_image_button3})
        void onClick(View view) {
            // Each thumbnail's tag must be a string that holds its image index; a missing or
            // non-numeric tag throws here.
            int position = Integer.parseInt((String) view.getTag());
            // Stored for replacePhoto and for the dialog callback below, which both act on the
            // image at this index.
            clickedIndex = position;

            // In edit mode a photo dialog opens; in view mode the tapped photo's URI goes to the
            // activity's showPhoto.
            if (mode == DetailActivity.MODE_EDIT) {
                dialog = new PhotoDialog(context);
                // The no-title feature is requested before show, because window features must be
                // set before the dialog's content is added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                dialog.setListener(new PhotoDialog.PhotoListener() {
                    // The callback's mode parameter hides the adapter's mode field. Any choice
                    // marks the activity as edited.
                    @Override public void onPhotoChosen(int mode) {
                        ((DetailActivity) context).markEdited();

                        // 45 deletes the tapped image, and 44 opens the gallery picker under
                        // request code 235, which differs from the 234 used when adding a photo.
                        if (mode == 45) {
                            data.getImages().remove(clickedIndex);
                            notifyDataSetChanged();
                        } else if (mode == 44) {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            ((Activity) context).startActivityForResult(intent, 235);
                        }
                    }
                });
            } else if (mode == DetailActivity.MODE_VIEW) {
                ((DetailActivity) context).showPhoto(data.getImages().get(clickedIndex).getUri());
            }
        }

        void openPhotoPicker() {
            // If either storage permission is missing, both are requested under code 40 and this
            // call returns without opening the picker.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context,
                    new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    40);

                return;
            }

            // The pick result comes back to the activity under request code 234.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            ((Activity) context).startActivityForResult(intent, 234);
        }
    }
}
