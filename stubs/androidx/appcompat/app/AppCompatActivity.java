// Stand-in for androidx.appcompat.app.AppCompatActivity (the outside library is not served here): a plain Activity through FragmentActivity.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
