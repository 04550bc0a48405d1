/*
 * Exposes a list of any element type to an AdapterView through the BaseAdapter count, item and id
 * callbacks, treating a null list as empty. addAll swaps in a new list and asks attached views to
 * refresh.
 */
package Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.pda.Class.Order;

import java.util.List;

public class AdapterBase extends BaseAdapter {
    private List<?> myList;
    private final Context context;

    public AdapterBase(List<?> list, Context context) {
        myList=list;
        this.context = context;
    }
    @Override
    public int getCount() {
        if(myList!=null){
            return myList.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        if(myList!=null){
            return myList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id names a slot rather than a particular
        // element once the list is replaced.
        if (myList!=null){
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
    public void addAll(List<Order> orderList) {
        // Stores the caller's list reference instead of appending, and notifyDataSetChanged makes
        // observers re-query the adapter.
        this.myList=orderList;
        notifyDataSetChanged();

    }
}
