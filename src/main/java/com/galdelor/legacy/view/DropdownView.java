/*
 * Shows a list of strings in a popup below an anchor view, through one shared instance. Callers
 * set the list, the listener and the view that should not close it, then call show, which builds a
 * fresh ListView and adapter over the current list. Tapping a row reports its string and closes
 * the popup, and closeAtPoint closes it when a finger lifts outside the registered view.
 */
package com.galdelor.legacy.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norlaza.util.Res;
import com.norlaza.util.SdkUtil;

import java.util.ArrayList;

public class DropdownView {

    /**
     * Holder kept in a row's tag so a recycled row skips the findViewById lookups.
     */
    private static class ListItemView {
        LinearLayout layout;
        TextView tv;
    }

    /**
     * Non-static so row clicks can call the enclosing instance's closePopWindow; its row count
     * follows the size of the list it was handed.
     */
    class XCDropDownListAdapter extends BaseAdapter {
        Context mContext;
        ArrayList<String> mData;
        LayoutInflater inflater;
        OnClickDropdownViewListener listener;
        Res res;

        public XCDropDownListAdapter(Context context, ArrayList<String> data, OnClickDropdownViewListener l) {
            mContext = context;
            mData = data;
            inflater = LayoutInflater.from(mContext);
            listener = l;
            res = SdkUtil.getInstance().getRes();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListItemView listItemView = null;
            if (convertView == null) {
                convertView = inflater.inflate(res.layout("galdelor_user_dropdown_list_item"), null);
                listItemView = new ListItemView();
                listItemView.tv = convertView.findViewById(res.id("galdelor_user_list_text"));
                listItemView.layout = convertView.findViewById(res.id("galdelor_user_layout_container"));

                convertView.setTag(listItemView);
            } else {
                listItemView = (ListItemView) convertView.getTag();
            }

            // The click listener is replaced on every bind because a recycled row may now show
            // another position; the captured name makes the click report the text shown at bind
            // time.
            listItemView.tv.setText(mData.get(position).toString());
            String user_name = mData.get(position).toString();
            listItemView.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(user_name);
                    closePopWindow();
                }
            });
            return convertView;
        }
    }

    public interface OnClickDropdownViewListener {
        void onClick(String name);
    }

    private PopupWindow popupWindow = null;
    private Boolean isShowing = false;
    private static DropdownView instance;
    private ArrayList<String> dataList;
    private Context cxt;
    private OnClickDropdownViewListener listener;
    private View v;
    private Res res;

    /**
     * Created lazily on the first call and keeps the application context, so it holds no Activity;
     * later calls ignore their context argument.
     */
    public static DropdownView getInstance(Context context) {
        if (instance == null) {
            instance = new DropdownView();
            instance.cxt = context.getApplicationContext();
            instance.dataList = new ArrayList<>();
            instance.res = SdkUtil.getInstance().getRes();
        }
        return instance;
    }

    public void setDataList(ArrayList<String> data) {
        this.dataList = data;
    }

    public void setListener(OnClickDropdownViewListener listener) {
        this.listener = listener;
    }

    /**
     * Acts only on ACTION_UP while the popup is up; setNotCloseAtView must have been called first,
     * since the bounds check reads that view.
     */
    public void closeAtPoint(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isShowing) {
            if (!inRangeOfView(v, event)) {
                closePopWindow();
            }
        }
    }

    /**
     * Compares raw screen coordinates with the view's on-screen box, edges included: a view at
     * (100, 200) sized 50 by 30 contains a lift at (150, 230) but not one at (151, 230).
     */
    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int xCoord = location[0];
        int yCoord = location[1];
        if (ev.getRawX() < xCoord || ev.getRawX() > xCoord + view.getWidth() || ev.getRawY() < yCoord
                || ev.getRawY() > yCoord + view.getHeight()) {
            return false;
        }
        return true;
    }

    public void setNotCloseAtView(View v) {
        this.v = v;
    }

    /**
     * Works as a toggle: a call while a popup is up closes it instead, and a null list closes any
     * popup and shows nothing. The listener is read here, so a later setListener does not reach an
     * open popup.
     */
    public void show(View v) {
        if (dataList == null || isShowing) {
            if (popupWindow != null) {
                closePopWindow();
            }
            return;
        }
        LayoutInflater inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindowView = inflater.inflate(res.layout("galdelor_user_dropdownlist_popupwindow"), null, false);
        ListView listView = popupWindowView.findViewById(res.id("galdelor_user_listView"));
        XCDropDownListAdapter adapter = new XCDropDownListAdapter(cxt, dataList, listener);
        listView.setAdapter(adapter);

        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(v);

        isShowing = true;
    }

    /**
     * Clears isShowing even when no popup exists, so the flag cannot stay set.
     */
    public void closePopWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        isShowing = false;
    }
}
