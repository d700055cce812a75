// Stand-in for the file picker library's builder (obfuscated b.c.a.a_2, not served): h(fragment),
// d(filter directories too), f(show hidden files), e(name pattern), i(title), g(request code);
// c() starts FilePickerActivity, which returns the chosen path in the extra "result_file_path".
package b.c.a;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import java.util.regex.Pattern;

public class a_2 {
    private final Intent intent = new Intent();
    private Fragment fragment;
    private int requestCode;

    public a_2 h(Fragment fragment) { this.fragment = fragment; return this; }
    public a_2 d(boolean filterDirectories) { intent.putExtra(FilePickerActivity.FILTER_DIRECTORIES, filterDirectories); return this; }
    public a_2 f(boolean hiddenFiles) { intent.putExtra(FilePickerActivity.HIDDEN_FILES, hiddenFiles); return this; }
    public a_2 e(Pattern filter) { intent.putExtra(FilePickerActivity.FILTER, filter.pattern()); return this; }
    public a_2 i(String title) { intent.putExtra(FilePickerActivity.TITLE, title); return this; }
    public a_2 g(int requestCode) { this.requestCode = requestCode; return this; }

    public void c() {
        fragment.startActivityForResult(intent.setClass(fragment.requireContext(), FilePickerActivity.class), requestCode);
    }
}
