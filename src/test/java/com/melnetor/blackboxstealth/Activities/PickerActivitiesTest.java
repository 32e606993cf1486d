package com.melnetor.blackboxstealth.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.melnetor.blackboxstealth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PickerActivitiesTest {

    @Test
    public void ListPickerStartsAtAShortPositionAndAnswersTheChosenIndex() {
        // The item list is static, so items from an earlier test are cleared first.
        SelectionListActivity.lstItems.clear();
        SelectionListActivity.lstItems.addAll(Arrays.asList("Metric", "Imperial", "US"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectionListActivity.class)
                .putExtra("ListHeading", "Units").putExtra("ListPosition", (short) 1);
        Activity list = Robolectric.buildActivity(SelectionListActivity.class, intent).setup().get();

        assertEquals(1, ((ListView) list.findViewById(R.id.lstListItems)).getCheckedItemPosition());
        // Down moves the selection from item 1 to 2, so the answer is index 2.
        list.findViewById(R.id.btnListDown).performClick();
        list.findViewById(R.id.btnListOk).performClick();

        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(2, shadowOf(list).getResultIntent().getIntExtra("ListResult", -1));
    }

    @Test
    public void NumberPadAnswersTheTextAsTypedWithinItsLimits() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NumericalEntryActivity.class)
                .putExtra("NumericHeading", "Code").putExtra("MinValue", 0)
                .putExtra("MaxValue", 999999999999999.0).putExtra("AllowDecimal", false);
        Activity pad = Robolectric.buildActivity(NumericalEntryActivity.class, intent).setup().get();

        // With AllowDecimal false the decimal key adds nothing, so 0, 1, ., 2 gives "012", with
        // its leading zero kept as text.
        for (int id : new int[]{R.id.btnNumber0, R.id.btnNumber1, R.id.btnNumberDecimal, R.id.btnNumber2}) {
            pad.findViewById(id).performClick();
        }
        pad.findViewById(R.id.btnNumberOK).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        assertEquals("012", shadowOf(pad).getResultIntent().getStringExtra("NumericResult"));
    }

    @Test
    public void NumberPadRefusesAValueBelowAnIntMinimumAndCancelsWithoutResult() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NumericalEntryActivity.class)
                .putExtra("MinValue", 5).putExtra("MaxValue", 10.0);
        Activity pad = Robolectric.buildActivity(NumericalEntryActivity.class, intent).setup().get();

        // -1 is below the minimum of 5, so OK shows a dialog and leaves the pad open.
        pad.findViewById(R.id.btnNumberNegative).performClick();
        pad.findViewById(R.id.btnNumber1).performClick();
        pad.findViewById(R.id.btnNumberOK).performClick();
        assertFalse(pad.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Cancel finishes the pad with RESULT_CANCELED.
        pad.findViewById(R.id.btnNumberCancel).performClick();
        assertTrue(pad.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pad).getResultCode());
    }
}
