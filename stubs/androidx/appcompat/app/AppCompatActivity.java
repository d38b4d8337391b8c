// Stand-in for androidx.appcompat.app.AppCompatActivity (the outside library is not served here): a plain Activity through c and FragmentActivity.
package androidx.appcompat.app;

public class AppCompatActivity extends c {
}
