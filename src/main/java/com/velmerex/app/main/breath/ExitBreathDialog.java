/*
 * Supplies the exit-breathing dialog's layout and title to BaseDialog. The title string is read
 * through the inherited activity field.
 */
package com.velmerex.app.main.breath;

import com.velmerex.app.main.base.BaseDialog;
import com.velmerex.reminder.perfect.R;

public class ExitBreathDialog extends BaseDialog {
    protected ExitBreathDialog() {
        super(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_exit_breath;
    }

    @Override
    protected String getTitle() {
        return activity.getString(R.string.exit_breath_title);
    }
}
