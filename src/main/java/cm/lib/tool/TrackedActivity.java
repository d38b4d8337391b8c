package cm.lib.tool;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities (through BaseActivity).
 */
public abstract class TrackedActivity extends AppCompatActivity {
}
