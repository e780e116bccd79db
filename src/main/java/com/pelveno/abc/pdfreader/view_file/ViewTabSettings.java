/*
 * Builds a settings panel whose lock screen and night mode switches and three colour seek bars
 * start from values saved in SharedPreferences, and forwards every change to two listeners set by
 * the host. Each bar runs from 0 to 255 and reports its progress through OnChangeSeekbarFilter;
 * the night mode switch reports through the same interface and the lock screen switch through
 * OnChangeSWLockScreen. Row taps toggle the matching switch, and the rate row opens a rating
 * dialog. Both listeners must be set before the user touches any control, because the handlers
 * call them without a null check.
 */
package com.pelveno.abc.pdfreader.view_file;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.pelveno.abc.pdfreader.R;
import com.pelveno.abc.pdfreader.dialogs.DialogRateStar;
import com.pelveno.abc.pdfreader.utilities.SharedPreferences;
import com.pelveno.abc.pdfreader.viewpdf_filter.view_callback.ServiceStateChangeListener;

public class ViewTabSettings extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private ViewGroup mRootView;
    private TextView tvViewTabSettingsTitle;
    private LinearLayout lnlViewTabSettingsLockScreen;
    private Switch swViewTabSettingsSwitchLockScreen;
    private RelativeLayout rltViewTabSettingsNightMode;
    private Switch swViewTabSettingsSwitchNightMode;
    private SeekBar sbViewTabSettingsOpacity;
    private SeekBar sbViewTabSettingsColorTemperature;
    private SeekBar sbViewTabSettingsDarkness;
    private RelativeLayout rltViewTabSettingsRate;
    private LinearLayout lnlViewTabSettingsViewParent;
    private ServiceStateChangeListener serviceStateChangeListener;
    private OnChangeSeekbarFilter onChangeSeekbarFilter;
    private OnChangeSWLockScreen onChangeSWLockScreen;
    private boolean isLockScreen = false;
    private boolean isNightMode = false;

    public ViewTabSettings(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Inflated without a parent; setTag records the host so openLayout can attach the panel later.
     */
    public static ViewTabSettings fromXML(Context context, ViewGroup viewGroup){
        ViewTabSettings viewToolSetting = (ViewTabSettings) LayoutInflater.from(context)
                .inflate(R.layout.layout_view_tab_settings, null);
        viewToolSetting.setTag(viewGroup);
        return viewToolSetting;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        try {
            // Left null when the context does not implement ServiceStateChangeListener, because
            // the cast failure is swallowed.
            serviceStateChangeListener = (ServiceStateChangeListener) mContext;
        }catch (ClassCastException e){

        }
        tvViewTabSettingsTitle = findViewById(R.id.tv_view_tab_settings__title);
        lnlViewTabSettingsLockScreen = findViewById(R.id.lnl_view_tab_settings__lock_screen);
        swViewTabSettingsSwitchLockScreen = findViewById(R.id.sw_view_tab_settings__switch_lock_screen);
        rltViewTabSettingsNightMode = findViewById(R.id.rlt_view_tab_settings__night_mode);
        swViewTabSettingsSwitchNightMode = findViewById(R.id.sw_view_tab_settings__switch_night_mode);
        sbViewTabSettingsOpacity = findViewById(R.id.sb_view_tab_settings__opacity);
        sbViewTabSettingsColorTemperature = findViewById(R.id.sb_view_tab_settings__color_temperature);
        sbViewTabSettingsDarkness = findViewById(R.id.sb_view_tab_settings__darkness);
        rltViewTabSettingsRate = findViewById(R.id.rlt_view_tab_settings__rate);
        lnlViewTabSettingsViewParent = findViewById(R.id.lnl_view_tab_settings__view_parent);

        // A 0 to 255 range matches the span of one 8-bit colour channel, the values the bars are
        // restored from below.
        sbViewTabSettingsOpacity.setMax(255);
        sbViewTabSettingsColorTemperature.setMax(255);
        sbViewTabSettingsDarkness.setMax(255);

        // Both flags mirror the switches from here on; the click handler flips these flags rather
        // than reading the switches.
        isLockScreen = SharedPreferences.getInstance().getIsLock(mContext);
        isNightMode = SharedPreferences.getInstance().getNightMode(mContext);
        swViewTabSettingsSwitchLockScreen.setChecked(isLockScreen);
        swViewTabSettingsSwitchNightMode.setChecked(isNightMode);
        // Each bar shows its saved channel: temperature red, darkness green, opacity blue.
        sbViewTabSettingsColorTemperature.setProgress(SharedPreferences.getInstance().getR(mContext));
        sbViewTabSettingsDarkness.setProgress(SharedPreferences.getInstance().getG(mContext));
        sbViewTabSettingsOpacity.setProgress(SharedPreferences.getInstance().getB(mContext));
        // Listeners are attached only after the saved values are restored, so restoring them does
        // not call onChangeSeekbarFilter, which may still be null at this point.
        sbViewTabSettingsColorTemperature.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so a programmatic setProgress after inflation reports to
                // the host just like a drag.
                onChangeSeekbarFilter.onChangeSeekbarTemperature(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sbViewTabSettingsDarkness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onChangeSeekbarFilter.onChangeSeekbarDarkness(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

       sbViewTabSettingsOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
           @Override
           public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               onChangeSeekbarFilter.onChangeSeekbarOpacity(progress);
           }

           @Override
           public void onStartTrackingTouch(SeekBar seekBar) {

           }

           @Override
           public void onStopTrackingTouch(SeekBar seekBar) {

           }
       });
       // setChecked fires this only when the checked state really changes, so the row tap below
       // always reaches it, because it sets the opposite of the current flag.
       swViewTabSettingsSwitchLockScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               onChangeSWLockScreen.onChangeSW(isChecked);
               // isLockScreen tracks the switch, as isNightMode does below.
               isLockScreen = isChecked;
           }
       });
       swViewTabSettingsSwitchNightMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               onChangeSeekbarFilter.onChangeSwitch(isChecked);
               isNightMode = isChecked;
               // The three bars are invalidated so they are redrawn right after the night mode
               // state changes.
               sbViewTabSettingsDarkness.invalidate();
               sbViewTabSettingsColorTemperature.invalidate();
               sbViewTabSettingsOpacity.invalidate();
           }
       });
        lnlViewTabSettingsLockScreen.setOnClickListener(this);
        rltViewTabSettingsNightMode.setOnClickListener(this);
        rltViewTabSettingsRate.setOnClickListener(this);
        lnlViewTabSettingsViewParent.setOnClickListener(this);
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup){
            mRootView = (ViewGroup) tag;
        }
    }

    public void openLayout(){
        // Does nothing when the panel is already attached or no host ViewGroup was stored by
        // setTag.
        if (getParent()!=null || mRootView==null)return;
        mRootView.addView(this);
    }

    public void closeLayout(){
        // Removing a view that is not a child of the host leaves the host unchanged, so repeated
        // calls have no effect.
        if (mRootView==null)return;
        mRootView.removeView(this);
    }

    @Override
    public void onClick(View view) {
        // Taps on the parent container match no case and do nothing. Its registered listener
        // still makes it clickable, so those taps are consumed here.
        switch (view.getId()){
            case R.id.lnl_view_tab_settings__lock_screen:
                // Flipping the flag and passing it to setChecked makes the switch listener call
                // onChangeSW and set isLockScreen to the same value; unlike the night mode row,
                // nothing is saved to preferences in this case.
                isLockScreen = !isLockScreen;
                swViewTabSettingsSwitchLockScreen.setChecked(isLockScreen);

                break;
            case R.id.rlt_view_tab_settings__night_mode:
                isNightMode = !isNightMode;
                // This setChecked fires the night mode switch listener, which calls onChangeSwitch
                // and sets isNightMode to the same value. The preference is saved here as well; on
                // a direct switch toggle only the onChangeSwitch listener saves it (MainActivity's
                // does).
                swViewTabSettingsSwitchNightMode.setChecked(isNightMode);
                // These invalidate calls repeat the ones the switch listener already made during
                // setChecked.
                sbViewTabSettingsDarkness.invalidate();
                sbViewTabSettingsColorTemperature.invalidate();
                sbViewTabSettingsOpacity.invalidate();
                SharedPreferences.getInstance().saveNightMode(isNightMode, mContext);
                break;
            case R.id.rlt_view_tab_settings__rate:
                // When the dialog reports a rate click, the callback records check = 1 in the
                // private launchMarket preferences file.
                DialogRateStar rateStarDialog = new DialogRateStar(mContext);
                rateStarDialog.show();
                rateStarDialog.setOnClickRate(() -> mContext.getSharedPreferences("launchMarket", Context.MODE_PRIVATE)
                        .edit().putInt("check", 1).apply());
                break;
        }
    }

    /**
     * Must be called before any bar or the night mode switch changes, or the handlers throw a
     * NullPointerException.
     */
    public void setOnChangeSeekbarFilter(OnChangeSeekbarFilter onChangeSeekbarFilter){
        this.onChangeSeekbarFilter = onChangeSeekbarFilter;
    }

    /**
     * Progress values arrive in 0 to 255, and onChangeSwitch receives the new night mode state,
     * whether it was set by the switch itself or by a tap on its row.
     */
    public interface OnChangeSeekbarFilter {
        void onChangeSeekbarOpacity(int progress);
        void onChangeSeekbarTemperature(int progress);
        void onChangeSeekbarDarkness(int progress);
        void onChangeSwitch(boolean isFilter);
    }

    /**
     * Must be set before the lock screen switch or its row is used, since the switch listener
     * calls it without a check.
     */
    public void setOnChangeSWLockScreen(OnChangeSWLockScreen onChangeSWLockScreen){
        this.onChangeSWLockScreen = onChangeSWLockScreen;
    }

    public interface OnChangeSWLockScreen {
        /**
         * isLock is the switch's new checked state.
         */
        void onChangeSW(boolean isLock);
    }
}
