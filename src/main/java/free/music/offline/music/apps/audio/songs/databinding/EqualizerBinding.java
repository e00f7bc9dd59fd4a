/*
 * Binds the activity_equalizer layout and exposes its 38 id-marked views, among them five vertical
 * band seek bars each paired with a text view, a line chart, two circular seek bars in their own
 * frames, a volume seek bar and two radio groups of three buttons each. The constructor maps 39
 * slots, casts each slot to its widget type, clears the root's layout tag, stores this binding on
 * the root and invalidates it. Invalidation sets a single dirty bit and the rebind pass only
 * clears it, since no variables or observed fields exist. bind() accepts only a root view tagged
 * for the activity_equalizer layout, even though the class name differs from the layout name.
 */
package free.music.offline.music.apps.audio.songs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.db.chart.view.LineChartView;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.widget.CircleSeekBar;
import free.music.offline.music.apps.audio.songs.widget.CompatFrameLayout;
import free.music.offline.music.apps.audio.songs.widget.VerticalSeekBar;

public class EqualizerBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no child layouts with their own bindings.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 38 follow layout order; each band's seek bar is followed by its text view, e.g.
     * seekBar1 in slot 11 and textView1 in 12, up to seekBar5 in 19 and textView5 in 20.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView chartMaxTv;
    public final TextView chartMinTv;
    public final TextView chartZeroTv;
    /**
     * Kept as a plain View, so widget-specific calls need a cast at the call site.
     */
    public final View disableMock;
    public final LinearLayout equalizerContainer;
    public final Switch equalizerOnOff;
    public final LinearLayout rootLayout;
    public final TextView equalizerTitle;
    public final TabLayout equalizerTypeTabLayout;
    public final Guideline guideline3;
    public final ImageView ivBack;
    public final LineChartView lineChart;
    public final RadioGroup radiogroupOne;
    public final RadioGroup radiogroupTwo;
    public final AppCompatRadioButton rbLargeCenterHall;
    public final AppCompatRadioButton rbLargeRoom;
    public final AppCompatRadioButton rbMediumCenterHall;
    public final AppCompatRadioButton rbMediumRoom;
    public final AppCompatRadioButton rbShutDown;
    public final AppCompatRadioButton rbSmallRoom;
    public final CircleSeekBar reverbpresetBar;
    public final ScrollView scrollview;
    public final VerticalSeekBar seekBar1;
    public final VerticalSeekBar seekBar2;
    public final VerticalSeekBar seekBar3;
    public final VerticalSeekBar seekBar4;
    public final VerticalSeekBar seekBar5;
    public final CircleSeekBar stressBar;
    public final CompatFrameLayout stressBarLayout;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;
    public final CompatFrameLayout virtualizaBarLayout;
    public final SeekBar volumeSeekbar;
    /**
     * Named dirtyFlags here rather than mDirtyFlags as in the other bindings; executeBindings()
     * declares a local of the same name.
     */
    private long dirtyFlags;

    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.equalizer_title, 2);
        sViewsWithIds.put(R.id.equalizer_on_off, 3);
        sViewsWithIds.put(R.id.disable_mock, 4);
        sViewsWithIds.put(R.id.scrollview, 5);
        sViewsWithIds.put(R.id.equalizer_type_tablayout, 6);
        sViewsWithIds.put(R.id.chart_max_tv, 7);
        // Slot 8 is stored in the field chartZeroTv although its id is R.id.chart_zore_tv, so
        // search for both names when changing it.
        sViewsWithIds.put(R.id.chart_zore_tv, 8);
        sViewsWithIds.put(R.id.chart_min_tv, 9);
        sViewsWithIds.put(R.id.equalizerContainer, 10);
        sViewsWithIds.put(R.id.seekBar1, 11);
        sViewsWithIds.put(R.id.textView1, 12);
        sViewsWithIds.put(R.id.seekBar2, 13);
        sViewsWithIds.put(R.id.textView2, 14);
        sViewsWithIds.put(R.id.seekBar3, 15);
        sViewsWithIds.put(R.id.textView3, 16);
        sViewsWithIds.put(R.id.seekBar4, 17);
        sViewsWithIds.put(R.id.textView4, 18);
        sViewsWithIds.put(R.id.seekBar5, 19);
        sViewsWithIds.put(R.id.textView5, 20);
        // The chart sits after the five band pairs, in slot 21.
        sViewsWithIds.put(R.id.lineChart, 21);
        sViewsWithIds.put(R.id.stress_bar_layout, 22);
        sViewsWithIds.put(R.id.stress_bar, 23);
        sViewsWithIds.put(R.id.virtualiza_bar_layout, 24);
        sViewsWithIds.put(R.id.reverbpreset_bar, 25);
        sViewsWithIds.put(R.id.guideline3, 26);
        sViewsWithIds.put(R.id.textView6, 27);
        sViewsWithIds.put(R.id.textView7, 28);
        sViewsWithIds.put(R.id.textView8, 29);
        sViewsWithIds.put(R.id.volume_seekbar, 30);
        // Each radio group comes right before its three buttons: group one in 31 with buttons 32
        // to 34, group two in 35 with buttons 36 to 38.
        sViewsWithIds.put(R.id.radiogroup_one, 31);
        sViewsWithIds.put(R.id.rb_shut_down, 32);
        sViewsWithIds.put(R.id.rb_medium_room, 33);
        sViewsWithIds.put(R.id.rb_medium_center_hall, 34);
        sViewsWithIds.put(R.id.radiogroup_two, 35);
        sViewsWithIds.put(R.id.rb_small_room, 36);
        sViewsWithIds.put(R.id.rb_large_room, 37);
        sViewsWithIds.put(R.id.rb_large_center_hall, 38);
    }

    public EqualizerBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Starts with every bit set. The call to invalidateAll() at the end of the constructor overwrites it
        // with 1.
        this.dirtyFlags = -1;
        // 39 slots: the root in slot 0 plus the 38 ids above; the count must stay one more than
        // the highest slot.
        Object[] bindings = mapBindings(bindingComponent, view, 39, sIncludes, sViewsWithIds);
        // Each cast must match the widget type in the layout, or construction fails with a
        // ClassCastException; e.g. slot 21 must hold a LineChartView.
        this.chartMaxTv = (TextView) bindings[7];
        this.chartMinTv = (TextView) bindings[9];
        this.chartZeroTv = (TextView) bindings[8];
        this.disableMock = (View) bindings[4];
        this.equalizerContainer = (LinearLayout) bindings[10];
        this.equalizerOnOff = (Switch) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is slot 0 and has no id entry; clearing its plain tag drops the layout marker
        // string that bind() read.
        this.rootLayout.setTag(null);
        this.equalizerTitle = (TextView) bindings[2];
        this.equalizerTypeTabLayout = (TabLayout) bindings[6];
        this.guideline3 = (Guideline) bindings[26];
        this.ivBack = (ImageView) bindings[1];
        this.lineChart = (LineChartView) bindings[21];
        this.radiogroupOne = (RadioGroup) bindings[31];
        this.radiogroupTwo = (RadioGroup) bindings[35];
        this.rbLargeCenterHall = (AppCompatRadioButton) bindings[38];
        this.rbLargeRoom = (AppCompatRadioButton) bindings[37];
        this.rbMediumCenterHall = (AppCompatRadioButton) bindings[34];
        this.rbMediumRoom = (AppCompatRadioButton) bindings[33];
        this.rbShutDown = (AppCompatRadioButton) bindings[32];
        this.rbSmallRoom = (AppCompatRadioButton) bindings[36];
        this.reverbpresetBar = (CircleSeekBar) bindings[25];
        this.scrollview = (ScrollView) bindings[5];
        // Slots for the five band bars step by two (11, 13, 15, 17, 19) because each band's text
        // view takes the slot between them.
        this.seekBar1 = (VerticalSeekBar) bindings[11];
        this.seekBar2 = (VerticalSeekBar) bindings[13];
        this.seekBar3 = (VerticalSeekBar) bindings[15];
        this.seekBar4 = (VerticalSeekBar) bindings[17];
        this.seekBar5 = (VerticalSeekBar) bindings[19];
        this.stressBar = (CircleSeekBar) bindings[23];
        this.stressBarLayout = (CompatFrameLayout) bindings[22];
        this.textView1 = (TextView) bindings[12];
        this.textView2 = (TextView) bindings[14];
        this.textView3 = (TextView) bindings[16];
        this.textView4 = (TextView) bindings[18];
        this.textView5 = (TextView) bindings[20];
        this.textView6 = (TextView) bindings[27];
        this.textView7 = (TextView) bindings[28];
        this.textView8 = (TextView) bindings[29];
        this.virtualizaBarLayout = (CompatFrameLayout) bindings[24];
        this.volumeSeekbar = (SeekBar) bindings[30];
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(view);
        // Runs last, so every field is already assigned when invalidateAll() and requestRebind() are reached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only dirty bit; any nonzero value reads as pending.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first rebind pass, and again after each
            // invalidateAll().
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // Cleared under the same lock as invalidateAll(), so an invalidation that comes
            // afterwards sets the bit again and is seen by the next pass.
            this.dirtyFlags = 0;
        }
    }

    public static EqualizerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Other tags, null included, throw with the tag found in the message.
        if ("layout/activity_equalizer_0".equals(view.getTag())) {
            return new EqualizerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout defines no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so nothing reported here can mark the binding dirty.
        return false;
    }
}
