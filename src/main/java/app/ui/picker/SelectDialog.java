/*
 * Shows a bottom-anchored, full-width list of choices with a cancel button. Callers fill it with
 * setItems and receive the tapped entry through ItemSelectListener. The same list object is given
 * to the adapter at construction, and later updates change only its contents.
 */
package app.ui.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lb.poster.R;
import com.lb.poster.bean.dialog.DialogCommonDataBean;

import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SelectDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    public List<DialogCommonDataBean> items;
    public ItemSelectListener listener;
    public final ListView listView;
    public final SelectAdapter adapter;

    public SelectDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_select);
        // requireNonNull throws NullPointerException during construction if the dialog has no
        // window. Otherwise the window sits at the bottom, spans the full width, and is as tall as
        // its content.
        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        items = new ArrayList<>();
        adapter = new SelectAdapter(items);
        listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(view -> dismiss());
    }

    /**
     * The old entries are cleared, the listener is replaced, the new entries are copied into the
     * existing list, and the adapter redraws. A null items argument throws on addAll after the
     * list has already been emptied.
     */
    public void setItems(List<DialogCommonDataBean> items, ItemSelectListener listener) {
        this.items.clear();
        this.listener = listener;
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the current items are ignored. A valid tap reports the entry when a
        // listener is set and dismisses the dialog in either case.
        if (position < items.size()) {
            if (listener != null) {
                listener.onItemSelected(items.get(position));
            }
            dismiss();
        }
    }

    public interface ItemSelectListener {
        void onItemSelected(DialogCommonDataBean item);
    }

}
