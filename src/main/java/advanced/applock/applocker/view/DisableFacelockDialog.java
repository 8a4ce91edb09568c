/*
 * A confirmation dialog with two buttons, made through its nested builder. The builder inflates
 * the layout, wires each button to report to an optional listener and then close the dialog, and
 * sizes the window to 85% of the display width. The dialog's show() refuses to show a window that
 * is already on screen.
 */
package advanced.applock.applocker.view;

import advanced.applock.applocker.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class DisableFacelockDialog extends Dialog {

    public DisableFacelockDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        // Repeated show() calls on a dialog already on screen do nothing instead of showing it
        // again.
        if (!super.isShowing()) {
            super.show();
        }
    }

    public static class DisableFacelockBuilder {
        public interface DisableFacelockListener {
            void onConfirm();
            void onCancel();
        }

        private Activity activity;
        private int themeResId;
        /**
         * The click handlers read this field when a button is pressed, so a listener set after
         * create() still receives the callbacks.
         */
        private DisableFacelockListener listener;

        public DisableFacelockBuilder(Activity activity, int themeResId) {
            this.activity = activity;
            this.themeResId = themeResId;
        }

        public DisableFacelockBuilder setListener(DisableFacelockListener listener) {
            this.listener = listener;
            return this;
        }

        public DisableFacelockDialog create() {
            final DisableFacelockDialog dialog = new DisableFacelockDialog(activity, themeResId);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_disable_facelock, null);
            dialog.setContentView(view);
            TextView cancel = view.findViewById(R.id.tv_dialog_disable_cancel);
            TextView yes = view.findViewById(R.id.tv_dialog_disable_yes);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, either button just closes the dialog; otherwise the
                    // callback runs before the dismiss.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    dialog.dismiss();
                }
            });
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Only the width is set, to 85% of the display width, so 1080 px gives (int)(1080 ×
            // 0.85) = 918 px; the height stays as the theme and layout give it.
            params.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.85f);
            dialog.getWindow().setAttributes(params);
            return dialog;
        }
    }
}
