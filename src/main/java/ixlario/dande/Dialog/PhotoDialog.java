/*
 * A three-button picture menu. onCreate inflates the layout and attaches click handlers that first
 * dismiss the dialog, then pass the mode code for replace or delete to the listener. The listener
 * is read at tap time, so it must be set before the user taps replace or delete.
 */
package ixlario.dande.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import ixlario.dande.R;

/**
 * Asks what to do with a picture: replace (44) or delete (45), each passed to the listener, which
 * callers set after show(). Close only closes the dialog.
 */
public class PhotoDialog extends Dialog {
    public interface PhotoListener {
        void onPhotoChosen(int mode);
    }

    private PhotoListener listener;

    public PhotoDialog(Context context) {
        super(context);
    }

    public void setListener(PhotoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo);

        findViewById(R.id.dialog_photo_replace_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The mode code is the only data passed, and the caller decides what to do with
                // it.
                listener.onPhotoChosen(44);
            }
        });
        findViewById(R.id.dialog_photo_delete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onPhotoChosen(45);
            }
        });
        findViewById(R.id.dialog_photo_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No callback runs here, so the caller is not told that the dialog closed.
                dismiss();
            }
        });
    }
}
