/*
 * Shows a single image from a URI handed in before its view is created, and closes by sending the
 * host activity a back press.
 */
package ixlario.dande.Fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ixlario.dande.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoFragment extends Fragment {
    @BindView(R.id.photo_fragment_image) SimpleDraweeView mPhotoImage;
    private Uri imageUri = null;

    private static PhotoFragment instance;

    /**
     * Returns one shared fragment, so a URI set on it stays until it is replaced.
     */
    public static PhotoFragment getInstance() {
        if(instance == null) {
            instance = new PhotoFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_photo, container, false);
        ButterKnife.bind(this, v);

        // The URI is read only here, so setImageUri must be called before the view is created;
        // with no URI the image view keeps its layout default.
        if(imageUri != null) {
            mPhotoImage.setImageURI(imageUri);
        }

        return v;
    }

    /**
     * Storing the URI does not update an image already shown; it takes effect the next time the
     * view is created.
     */
    public void setImageUri(Uri uri) {
        imageUri = uri;
    }

    @OnClick(R.id.photo_fragment_button)
    void closePhoto() {
        // Closing reuses the activity's back handling rather than removing the fragment directly.
        getActivity().onBackPressed();
    }
}
