package cn.com.garrivo.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 列表通用适配器：子类给出行布局、ViewHolder 和绑定数据的方法。
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected Context context;

    /**
     * Never null: a null list given to the constructor becomes an empty list.
     */
    protected List<T> data;

    public SimpleBaseAdapter(Context context, List<T> data) {
        this.context = context;
        // Copies the list, so later add and remove calls never touch the caller's list.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    /**
     * 行布局 id
     */
    public abstract int getItemResource();

    /**
     * Binds the row at position; holder is the one getVewHolder made for convertView.
     */
    public abstract void getItemData(int position, View convertView, ViewHolder holder);

    /**
     * Creates the holder for a newly inflated row.
     */
    public abstract ViewHolder getVewHolder(View convertView);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and get a holder once; recycled rows keep theirs in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemResource(), parent, false);
            holder = getVewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        getItemData(position, convertView, holder);
        return convertView;
    }

    public void addAll(List<T> elem) {
        if (elem != null)
            data.addAll(elem);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    public void removeAll() {
        data.clear();
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> elem) {
        data.clear();
        if (elem != null)
            data.addAll(elem);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list the adapter shows.
     */
    public List<T> getAll() {
        return data;
    }

    /**
     * 行控件持有者：构造时按 @ViewInject/@Event 注解绑定子类的字段和方法。
     */
    public class ViewHolder {

        public ViewHolder(View convertView) {
            x.view().inject(this, convertView);
        }
    }
}
