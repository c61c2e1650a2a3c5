/*
 * Runs the view-holder pattern for subclasses: getView inflates a row only when the list offers no
 * view to reuse, tags it with a ViewHolder that caches child views by id, records the position,
 * then calls bindData with the holder and that row's item. getItemViewType is not overridden here,
 * so BaseAdapter reports type 0 for every row and layoutRes[0] is used unless a subclass overrides
 * it.
 */
package com.gardatro.petersburg.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of T with one layout per item type: a row of type n uses the n-th
 * layout given to the constructor. Subclasses fill a row in bindData; getPosition tells which
 * position is being bound.
 */
public abstract class AbsBaseAdapter<T> extends BaseAdapter {
    private Context mContext;
    private int[] layoutRes;
    private List<T> datas = new ArrayList<T>();
    /**
     * Index of the row in the latest getView call; it only describes the row being bound while
     * bindData runs, as the next getView overwrites it.
     */
    private int position;

    public AbsBaseAdapter(Context context, int... layoutRes) {
        mContext = context;
        this.layoutRes = layoutRes;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return layoutRes.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutRes[getItemViewType(position)], parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set before bindData so that getPosition called inside bindData returns this row's index.
        this.position = position;
        bindData(holder, getItem(position));
        return convertView;
    }

    public abstract void bindData(ViewHolder viewHolder, T data);

    public static class ViewHolder {
        private View convertView;
        private SparseArray<View> views = new SparseArray<View>();

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        /**
         * The first lookup of an id calls findViewById and stores the result; later lookups of
         * that id on this row are served from the SparseArray.
         */
        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
