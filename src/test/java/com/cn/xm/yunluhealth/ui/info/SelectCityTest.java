/*
 * Drives SelectCityActivity under Robolectric, launched with a current city name extra. It checks
 * that each way of leaving the screen finishes it with RESULT_OK and a result intent carrying
 * cityName, cityId and cityParentId: searching and tapping a child row, a shortcut view, or the
 * title's left button. Every test launches through open() and checks its result through
 * assertResult.
 */
package com.cn.xm.yunluhealth.ui.info;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.cn.xm.yunluhealth.AppTestBase;
import com.cn.xm.yunluhealth.entity.City;
import com.cn.xm.yunluhealthd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectCityTest extends AppTestBase {

    /**
     * setup() runs the activity through create, start and resume, so views and the list adapter
     * are ready when the caller gets it.
     */
    private SelectCityActivity open() {
        return Robolectric.buildActivity(SelectCityActivity.class,
                new Intent(app, SelectCityActivity.class).putExtra("cityName", "厦门")).setup().get();
    }

    /**
     * Checks the finished state first, then reads the intent the activity gave to setResult; a
     * null expected id or parent id requires getStringExtra to return null for that key.
     */
    private static void assertResult(Activity a, String name, String id, String parentId) {
        ShadowActivity shadow = shadowOf(a);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(name, shadow.getResultIntent().getStringExtra("cityName"));
        assertEquals(id, shadow.getResultIntent().getStringExtra("cityId"));
        assertEquals(parentId, shadow.getResultIntent().getStringExtra("cityParentId"));
    }

    @Test
    public void searchAndPickACityFromTheProvinces() {
        SelectCityActivity a = open();
        assertEquals("厦门", text(a.getWindow().getDecorView(), R.id.tvCurrent));
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.exSelect);
        // Group 3 has nine children with 泉州 at child 5, and the search below depends on these
        // positions.
        assertEquals("福建", ((City) list.getExpandableListAdapter().getGroup(3)).getName());
        assertEquals(9, list.getExpandableListAdapter().getChildrenCount(3));

        EditText search = (EditText) a.findViewById(R.id.etCityName);
        shadowOf(a).setCurrentFocus(search);
        // With the field still empty, the search click only shows the toast and leaves the list
        // unchanged.
        a.findViewById(R.id.ivSearchEt).performClick();
        assertEquals("请输入城市名", ShadowToast.getTextOfLatestToast());

        // Group 0 is expanded first so the search can be seen collapsing other groups when it
        // opens the matching one.
        list.expandGroup(0);
        search.setText("泉州");
        a.findViewById(R.id.ivSearchEt).performClick();
        assertTrue(list.isGroupExpanded(3));
        assertFalse(list.isGroupExpanded(0));
        // The packed long encodes group 3, child 5, and getSelectedPosition returns the same
        // packed form, so equality means the search selected 泉州 inside 福建.
        long packed = ExpandableListView.getPackedPositionForChild(3, 5);
        assertEquals(packed, list.getSelectedPosition());

        // getFlatListPosition turns the packed position into the flat row index performItemClick
        // expects; the click finishes with 泉州, id 400 and parent 30.
        list.performItemClick(null, list.getFlatListPosition(packed), 0);
        assertResult(a, "泉州", "400", "30");
    }

    @Test
    public void shortcutsAndBackReturnTheCity() {
        SelectCityActivity a = open();
        a.findViewById(R.id.tvZhang).performClick();
        assertResult(a, "漳州", "404", "30");

        // A fresh activity is needed because the first one has already finished.
        SelectCityActivity b = open();
        // Leaving by the title button returns the current city name and no id or parent id.
        b.titleLeftButton.performClick();
        assertResult(b, "厦门", null, null);
    }
}
