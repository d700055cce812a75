// Stand-in for the file picker library's activity (not served): lists a directory, external storage
// first, through the builder's filters; a directory opens, back goes up, a file is returned in the
// extra "result_file_path".
package b.c.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilePickerActivity extends Activity {
    static final String TITLE = "title", FILTER = "filter", HIDDEN_FILES = "hidden_files", FILTER_DIRECTORIES = "filter_directories";
    private final List<File> files = new ArrayList<>();
    private final File root = Environment.getExternalStorageDirectory();
    private ArrayAdapter<String> adapter;
    private File current;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(TITLE));
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(files.get(position)));
        setContentView(list);
        open(root);
    }

    @Override public void onBackPressed() {
        if (current.equals(root)) super.onBackPressed();
        else open(current.getParentFile());
    }

    private void open(File file) {
        if (file.isFile()) {
            setResult(RESULT_OK, new Intent().putExtra("result_file_path", file.getPath()));
            finish();
            return;
        }
        Intent in = getIntent();
        String filter = in.getStringExtra(FILTER);
        current = file;
        files.clear();
        adapter.clear();
        File[] all = file.listFiles();
        if (all != null) Arrays.sort(all);
        for (File f : all == null ? new File[0] : all) {
            if (f.isHidden() && !in.getBooleanExtra(HIDDEN_FILES, false)) continue;
            if (filter != null && (f.isFile() || in.getBooleanExtra(FILTER_DIRECTORIES, false)) && !f.getName().matches(filter)) continue;
            files.add(f);
            adapter.add(f.isDirectory() ? f.getName() + "/" : f.getName());
        }
    }
}
