// Stand-in for the bottomsheet library's BottomSheet: a small working replacement written for this app, with
// only the members the app calls. A full-width dialog at the bottom of the screen with a title and a grid of
// icon-and-text items; a tap reports the item's id to the listener and closes the sheet. The sheet shows what
// the Builder holds when it is first shown, so items and the listener may be added after build().
package bottomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomSheet extends Dialog {
    private static final int COLUMNS = 3;
    private final Builder mBuilder;
    private LinearLayout mGrid;

    private BottomSheet(Builder builder) {
        super(builder.activity);
        mBuilder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = dp(16);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        if (mBuilder.title != null) {
            TextView title = new TextView(getContext());
            title.setText(mBuilder.title);
            title.setTextColor(Color.GRAY);
            title.setPadding(0, 0, 0, pad);
            root.addView(title);
        }
        mGrid = new LinearLayout(getContext());
        mGrid.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(mGrid);
        root.addView(scroll);
        // With more items than the row limit holds, the last place offers "更多" to show them all.
        int max = mBuilder.limit * COLUMNS;
        fillGrid(mBuilder.limit > 0 && mBuilder.items.size() > max ? max - 1 : mBuilder.items.size());
        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    private void fillGrid(int shown) {
        mGrid.removeAllViews();
        LinearLayout row = null;
        int cells = shown < mBuilder.items.size() ? shown + 1 : shown;
        for (int i = 0; i < cells; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(COLUMNS);
                mGrid.addView(row);
            }
            View cell;
            if (i < shown) {
                final Item item = mBuilder.items.get(i);
                cell = makeCell(item.icon, item.text);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBuilder.listener != null) {
                            mBuilder.listener.onClick(BottomSheet.this, item.id);
                        }
                        dismiss();
                    }
                });
            } else {
                cell = makeCell(null, "更多");
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fillGrid(mBuilder.items.size());
                    }
                });
            }
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private View makeCell(Drawable icon, CharSequence text) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(0, dp(8), 0, dp(8));
        ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(icon);
        cell.addView(iv, new LinearLayout.LayoutParams(dp(48), dp(48)));
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        tv.setSingleLine();
        cell.addView(tv);
        return cell;
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }

    private static class Item {
        final int id;
        final Drawable icon;
        final CharSequence text;

        Item(int id, Drawable icon, CharSequence text) {
            this.id = id;
            this.icon = icon;
            this.text = text;
        }
    }

    public static class Builder {
        private final Activity activity;
        private final List<Item> items = new ArrayList<>();
        private String title;
        private int limit;
        private DialogInterface.OnClickListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Items are laid out as a grid (the only layout this stand-in has). */
        public Builder grid() {
            // Ignored here, where the sheet is always a grid; in the library, grid() switches away
            // from the default list layout.
            return this;
        }

        /** The number of grid rows shown at first, read from an integer resource. */
        public Builder limit(int integerResId) {
            limit = activity.getResources().getInteger(integerResId);
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder sheet(int id, Drawable icon, CharSequence text) {
            items.add(new Item(id, icon, text));
            return this;
        }

        public Builder listener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomSheet build() {
            return new BottomSheet(this);
        }
    }
}
