package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.wheel.WheelTextAdapter;

/**
 * Stand-in: a small wheel in place of the wheel library's WheelView, which no registry serves.
 * It lists the adapter's items, and the item the user taps becomes the current one. Only the
 * members the app calls are here.
 */
public class WheelView extends ListView {
    private int visibleItems;
    private int currentItem;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap sets the current item here, unlike the library's wheel, which sets it
                // by scrolling.
                currentItem = position;
            }
        });
    }

    /**
     * How many items show at once; 0 leaves the height to the layout.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(final WheelTextAdapter adapter) {
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemsCount();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return adapter.getItem(position, convertView, parent);
            }
        });
        setItemChecked(currentItem, true);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (visibleItems > 0 && getChildCount() > 0) {
            setMeasuredDimension(getMeasuredWidth(), getChildAt(0).getHeight() * visibleItems);
        }
    }
}
