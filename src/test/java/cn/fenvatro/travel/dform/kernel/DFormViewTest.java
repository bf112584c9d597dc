/*
 * Robolectric tests of DFormView, driven through its real RecyclerView rows. The tests load a
 * layout JSON, read what each row shows, type into edits, and pick from the option and date
 * dialogs. They then check the values, value texts and validator messages the form reports. setUp
 * builds the shared FORM, while tests that need another layout build a fresh DFormView and call
 * show again, which reattaches it to the activity. Row lookups only work after layout() has bound
 * every row.
 */
package cn.fenvatro.travel.dform.kernel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import cn.fenvatro.travel.dform.R;
import cn.fenvatro.travel.dform.base.AEditAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DFormViewTest {
    /**
     * The first section is titled and holds a text field, an option field and two cross-checked
     * date fields. The untitled second section holds an oil gauge, a field that reuses the name
     * "name", a field with no name and a required photo list of at most three.
     */
    private static final String FORM = "[{\"title\":\"基本信息\",\"fields\":["
            + "{\"name\":\"name\",\"type\":\"text\",\"label\":\"姓名\",\"defaultValue\":\"张三\","
            + "\"validators\":{\"required\":true,\"minLength\":2,\"maxLength\":4}},"
            + "{\"name\":\"color\",\"type\":\"option\",\"label\":\"颜色\",\"defaultValue\":\"2\",\"validators\":{\"required\":true},"
            + "\"options\":[{\"text\":\"红\",\"value\":\"1\"},{\"text\":\"蓝\",\"value\":\"2\"}]},"
            + "{\"name\":\"start\",\"type\":\"date\",\"label\":\"开始\",\"validators\":{\"lessThan\":\"end\"}},"
            + "{\"name\":\"end\",\"type\":\"date\",\"label\":\"结束\",\"validators\":{\"moreThan\":\"start\"}}]},"
            + "{\"fields\":[{\"name\":\"oil\",\"type\":\"oil\",\"label\":\"油量\",\"defaultValue\":\"0.5\"},"
            + "{\"name\":\"name\",\"type\":\"text\",\"label\":\"重复\"},{\"type\":\"text\",\"label\":\"无名\"},"
            + "{\"name\":\"photos\",\"type\":\"image\",\"label\":\"照片\",\"validators\":{\"required\":true,\"maxLength\":3}}]}]";

    private Activity activity;
    private DFormView form;
    private RecyclerView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        form = new DFormView(activity, Robolectric.buildAttributeSet().build());
        show(FORM);
    }

    /** Shows form with this layout JSON. */
    private void show(String json) {
        activity.setContentView(form);
        // The JSON is set before refreshAll, which builds the rows from it; the RecyclerView is
        // then taken as the form's first child.
        form.setUiData(json);
        form.refreshAll();
        list = (RecyclerView) form.getChildAt(0);
        layout();
    }

    private void layout() {
        // Posted adapter work runs first, and then an exact 480 by 4000 layout gives every row
        // room. findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // row() would then throw.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String label(int position) {
        return ((TextView) row(position).findViewById(R.id.form_label_text)).getText().toString();
    }

    private String edit(int position) {
        return ((EditText) row(position).findViewById(R.id.form_edit)).getText().toString();
    }

    @Test
    public void loadsLayoutJsonIntoRows() {
        // title + 4 fields, then oil and photos; the repeated and the unnamed field are dropped
        assertEquals(7, list.getAdapter().getItemCount());
        // Positions follow from the count: title 0, name 1, color 2, start 3, end 4, oil 5, photos
        // 6.
        assertEquals("基本信息", label(0));
        assertEquals(0xFFF5F5F5, ((ColorDrawable) row(0).getBackground()).getColor());
        assertEquals("姓名", label(1));
        assertEquals("张三", edit(1));
        // The default value "2" shows as the text of the option holding that value.
        assertEquals("蓝", edit(2));
        assertEquals("油量", label(5));
        // The oil default 0.5 is shown as a percentage.
        assertEquals("50%", ((TextView) row(5).findViewById(R.id.text_progress)).getText().toString());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.form_required_image).getVisibility());
        // INVISIBLE rather than GONE, so the row without validators keeps the marker's space.
        assertEquals(View.INVISIBLE, row(5).findViewById(R.id.form_required_image).getVisibility());
        // the empty photo field offers just the add tile
        assertEquals(1, ((RecyclerView) row(6).findViewById(R.id.form_rlv_photo)).getAdapter().getItemCount());
    }

    @Test
    public void takesValuesFromInputAndPickers() {
        EditText name = row(1).findViewById(R.id.form_edit);
        name.performClick();
        // Surrounding spaces are typed in and the value comes back trimmed.
        name.setText(" 李四 ");
        assertEquals("李四", form.getValue("name"));

        row(2).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 is the first option, so the edit shows its text while getValueText gives its
        // value "1".
        options.getListView().performItemClick(null, 0, 0);
        assertFalse(options.isShowing());
        assertEquals("红", edit(2));
        assertEquals("1", form.getValueText("color"));

        row(3).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May and the row shows 2024-05-10. The
        // main looper is idled so that the positive button's result reaches the row.
        picker.updateDate(2024, 4, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2024-05-10", edit(3));
        assertTrue(form.getValue("start") instanceof Date);

        form.setValue("photos", new ArrayList<Object>(Arrays.asList("a.jpg", "b.jpg")));
        Map<String, String> texts = form.getValueTextMap();
        assertEquals("2024-05-10", texts.get("start"));
        // A list value is joined with ", ". The title row has no entry in the map, and an unknown
        // name gives an empty string.
        assertEquals("a.jpg, b.jpg", texts.get("photos"));
        assertEquals("0.5", texts.get("oil"));
        assertFalse(texts.containsKey("title0"));
        assertEquals("", form.getValueText("unknown"));
    }

    /**
     * Collects the message of each failing validator, in row order as the assertions below expect.
     */
    private List<String> messages() {
        List<String> messages = new ArrayList<>();
        for (DValidator validator : form.getValidator()) {
            messages.add(validator.getMessage());
        }
        return messages;
    }

    @Test
    public void validatorsCheckEachRule() {
        // defaults pass: name "张三", color 蓝, dates unpicked; only the required photos fail
        assertEquals(Arrays.asList("照片不能为空"), messages());
        // The one failure points at row 6, the photo list.
        assertEquals(6, form.getValidator().get(0).getPosition());

        form.setValue("name", "");
        // An OptionsBean with nothing set counts as empty for the required rule.
        form.setValue("color", new SectionBean.OptionsBean());
        // Calendar months are zero-based, so start is June 1 and end is May 20, and both the
        // lessThan and the moreThan rule fail. Four photos exceed the maximum of 3.
        form.setValue("start", new GregorianCalendar(2024, 5, 1).getTime());
        form.setValue("end", new GregorianCalendar(2024, 4, 20).getTime());
        form.setValue("photos", new ArrayList<Object>(Arrays.asList("1", "2", "3", "4")));
        assertEquals(Arrays.asList("姓名不能为空", "颜色不能为空", "开始不能大于结束", "结束不能小于开始",
                "照片数量不能大于3"), messages());

        form.setValue("name", "王");
        // One character is below minLength 2, and the five characters set next are above maxLength
        // 4.
        assertEquals("姓名长度不能小于2", messages().get(0));
        form.setValue("name", "欧阳小明明");
        assertEquals("姓名长度不能大于4", messages().get(0));

        // July 1 puts end after start and clears both date messages.
        form.setValue("end", new GregorianCalendar(2024, 6, 1).getTime());
        form.setValue("photos", new ArrayList<Object>());
        // A custom validator returning null drops the photo message, although the list is empty
        // and the field is required, leaving only the color failure.
        form.addCustomValidator("photos", new CustomValidator() {
            @Override
            public DValidator validator(SectionBean section) {
                return null;
            }
        });
        form.setValue("name", "李四");
        assertEquals(Arrays.asList("颜色不能为空"), messages());
    }

    @Test
    public void validatorsTakeAMinimumAlone() {
        form = new DFormView(activity, Robolectric.buildAttributeSet().build());
        // Each field sets only a minimum: five characters and two photos pass, so no message
        // remains.
        show("[{\"fields\":[{\"name\":\"remark\",\"type\":\"text\",\"label\":\"备注\",\"validators\":{\"minLength\":2}},"
                + "{\"name\":\"photos\",\"type\":\"image\",\"label\":\"照片\",\"validators\":{\"minLength\":1}}]}]");
        form.setValue("remark", "车身有划痕");
        form.setValue("photos", new ArrayList<Object>(Arrays.asList("a.jpg", "b.jpg")));
        assertEquals(new ArrayList<String>(), messages());
    }

    /**
     * Records "name=text" after every change, so a test can tell which listener saw which text.
     */
    private static TextWatcher recorder(final String name, final List<String> typed) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                typed.add(name + "=" + s);
            }
        };
    }

    @Test
    public void textRowsKeepTheirOwnListenerAndLimit() {
        form = new DFormView(activity, Robolectric.buildAttributeSet().build());
        List<String> typed = new ArrayList<>();
        // Listeners are registered by field name on the text adapter before show builds the rows.
        AEditAdapter<?> text = form.getAdapter("text");
        text.setTextChangeListener("plate", recorder("plate", typed));
        text.setTextChangeListener("remark", recorder("remark", typed));
        show("[{\"fields\":[{\"name\":\"plate\",\"type\":\"text\",\"label\":\"车牌\",\"charset\":\"ABC0123456789\","
                + "\"validators\":{\"maxLength\":4}},{\"name\":\"remark\",\"type\":\"text\",\"label\":\"备注\"}]}]");
        EditText plate = row(0).findViewById(R.id.form_edit);
        plate.performClick();
        plate.setText("A123");
        EditText remark = row(1).findViewById(R.id.form_edit);
        remark.performClick();
        remark.setText("车身有划痕");
        assertTrue(typed.contains("plate=A123"));
        assertTrue(typed.contains("remark=车身有划痕"));

        // the plate row's cell recycled for the remark
        RecyclerView.ViewHolder cell = list.findViewHolderForAdapterPosition(0);
        // Binding position 0's holder to position 1 plays the recycling of one cell for another
        // row. The cell must show the remark text and must not keep a digit-only key listener from
        // the charset row.
        list.getAdapter().bindViewHolder(cell, 1);
        EditText recycled = cell.itemView.findViewById(R.id.form_edit);
        assertEquals("车身有划痕", recycled.getText().toString());
        assertFalse(recycled.getKeyListener() instanceof DigitsKeyListener);
    }

    @Test
    public void eachOptionRowTakesItsDefault() {
        form = new DFormView(activity, Robolectric.buildAttributeSet().build());
        String options = ",\"options\":[{\"text\":\"红\",\"value\":\"1\"},{\"text\":\"蓝\",\"value\":\"2\"}]}";
        show("[{\"fields\":[{\"name\":\"body\",\"type\":\"option\",\"label\":\"车身\",\"defaultValue\":\"2\"" + options
                + ",{\"name\":\"roof\",\"type\":\"option\",\"label\":\"车顶\",\"defaultValue\":\"1\"" + options
                + ",{\"name\":\"seat\",\"type\":\"option\",\"label\":\"座椅\",\"defaultValue\":\"1\"}]}]");
        // Each row shows its own default: "2" and "1" map to the second and the first option of
        // the same list.
        assertEquals("蓝", edit(0));
        assertEquals("红", edit(1));
        assertEquals("红", ((SectionBean.OptionsBean) form.getValue("roof")).getText());
        // a row without options shows its label and ignores a tap
        assertEquals("座椅", label(2));
        // The tap on the row without options must simply not fail; nothing is asserted after it.
        row(2).performClick();
    }

    @Test
    public void eachOilRowMovesItsOwnBar() {
        form = new DFormView(activity, Robolectric.buildAttributeSet().build());
        show("[{\"fields\":[{\"name\":\"fuelGauge\",\"type\":\"oil\",\"label\":\"油量\",\"defaultValue\":\"0.3\"},"
                + "{\"name\":\"oil\",\"type\":\"oil\",\"label\":\"还车油量\",\"defaultValue\":\"0.5\"}]}]");
        ((SeekBar) row(0).findViewById(R.id.seekbar)).setProgress(70);
        // Moving the first bar to 70 shows 70% and value "0.7" for that row only, while the second
        // row keeps its 0.5 default.
        assertEquals("70%", ((TextView) row(0).findViewById(R.id.text_progress)).getText().toString());
        assertEquals("50%", ((TextView) row(1).findViewById(R.id.text_progress)).getText().toString());
        assertEquals("0.7", form.getValue("fuelGauge"));
        assertEquals("0.5", form.getValue("oil"));
    }

    @Test
    public void rowWithAUnitTakesTyping() {
        form = new DFormView(activity, Robolectric.buildAttributeSet().build());
        show("[{\"fields\":[{\"name\":\"namt\",\"type\":\"decimal\",\"label\":\"金额\",\"defaultValue\":\"0.00\","
                + "\"precision\":2,\"unit\":\"元\"}]}]");
        EditText amount = row(0).findViewById(R.id.form_edit);
        amount.performClick();
        assertTrue(amount.hasFocus());
        // The value keeps the typed "1.2" as text and does not pad it to the precision of 2.
        amount.getText().append("1.2");
        assertEquals("1.2", amount.getText().toString());
        assertEquals("1.2", form.getValue("namt"));
    }

    @Test
    public void addSectionAppendsAtTheEnd() {
        SectionBean note = new SectionBean();
        note.setName("note");
        note.setType("text");
        note.setLabel("附注");
        // Position 7 is one past the last of the seven rows, so the new section becomes row 7 and
        // the count becomes 8.
        note.setPosition(7);
        form.addSection(note);
        layout();
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("附注", label(7));
    }

    @Test
    public void takesTheFormBackgroundColourFromItsLayout() {
        DFormView coloured = new DFormView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.formBackgroundColor, "#FFEEEEEE").build());
        assertEquals(0xFFEEEEEE, ((ColorDrawable) coloured.getBackground()).getColor());
    }
}
