/*
 * A two-mode confirmation dialog. The constructor stores the texts and the mode, and onCreate
 * fills the layout and wires the buttons. Every button dismisses the dialog before calling the
 * listener. In notice mode only OK is shown, and its tap reports onCancel, so onOk means a real
 * confirmation.
 */
package ixlario.dande.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ixlario.dande.R;

/**
 * A title and a description with OK and Cancel, or, as a notice, with one OK button that closes it
 * and counts as cancel. Callers set the listener after show(), so it is read only on a tap, and it
 * may stay unset.
 */
public class AlertDialog extends Dialog {
    /**
     * At most one of these is called per tap, after the dialog has already been dismissed.
     */
    public interface OkCancelListener {
        void onOk();
        void onCancel();
    }

    private String title;
    private String description;
    /**
     * True hides Cancel and makes OK report onCancel.
     */
    private boolean notice;
    private OkCancelListener listener;

    public AlertDialog(Context context, String title, String description, boolean notice) {
        super(context);
        this.title = title;
        this.description = description;
        this.notice = notice;
    }

    public void setListener(OkCancelListener listener) {
        this.listener = listener;
    }

    /**
     * The content is set here rather than in the constructor, so callers can still request window
     * features before show().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);

        ((TextView) findViewById(R.id.dialog_alert_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_alert_description)).setText(description);
        Button okButton = (Button) findViewById(R.id.dialog_alert_ok_button);
        Button cancelButton = (Button) findViewById(R.id.dialog_alert_cancel_button);

        // Cancel is set to GONE rather than INVISIBLE, so the hidden button takes no room beside
        // OK.
        if (notice) {
            cancelButton.setVisibility(View.GONE);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback, so it closes even when no
                    // listener was ever set.
                    dismiss();
                    if (listener != null) listener.onCancel();
                }
            });
        } else {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the only path that reaches onOk.
                    dismiss();
                    if (listener != null) listener.onOk();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) listener.onCancel();
                }
            });
        }
    }
}
