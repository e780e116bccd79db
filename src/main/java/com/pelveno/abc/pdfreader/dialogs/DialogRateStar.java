/*
 * A cancelable, titleless star-rating dialog that acts as soon as the RotationRatingBar value
 * changes, while its Submit button only dismisses it. Ratings of 1 to 3 show a DialogRateFeedBack
 * created in findViews and close this dialog. Ratings of 4 or 5 notify the optional OnClickRate
 * callback, open the app's store page through WebUtilities and close. The feedback dialog shares
 * this dialog's context but is a separate window.
 */
package com.pelveno.abc.pdfreader.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveno.abc.pdfreader.R;
import com.pelveno.abc.pdfreader.screen.MainActivity;
import com.pelveno.abc.pdfreader.utilities.WebUtilities;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.RotationRatingBar;

public class DialogRateStar extends Dialog implements View.OnClickListener {

	private Context mContext;
	private LinearLayout lnlDialogRateRoot;
	private TextView txvDialogRateTitle, txvDialogRateContent, txvDialogRateStatus;
	private RotationRatingBar rtbDialogRateStar;
	private Button btnDialogRateSubmit;
	public DialogRateStar mInstance;
	private ViewGroup mViewGroup;

	/**
	 * Created in findViews, so it is null until onCreate has run.
	 */
	private DialogRateFeedBack mRateFeedBackDialog;

	public interface OnClickRate{
		void onClickRate();
	}

	private OnClickRate onClickRate;

	public DialogRateStar(Context context) {
		super(context);
		this.mContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);
		setContentView(R.layout.custom_dialog_rate_app);

		findViews();
		initData();
	}
	private void findViews() {
		lnlDialogRateRoot = findViewById(R.id.lnl_dialog_rate_root);
		txvDialogRateTitle = findViewById(R.id.txv_dialog_rate_title);
		txvDialogRateContent = findViewById(R.id.txv_dialog_rate_content);
		rtbDialogRateStar = findViewById(R.id.rtb_dialog_rate_star);
		txvDialogRateStatus = findViewById(R.id.txv_dialog_rate_status);
		btnDialogRateSubmit = findViewById(R.id.btn_dialog_rate_submit);
		mRateFeedBackDialog = new DialogRateFeedBack(mContext);
		btnDialogRateSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v ==  btnDialogRateSubmit){
			dismiss();
		}
	}

	private void initData() {
		rtbDialogRateStar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
			@Override
			public void onRatingChange(BaseRatingBar ratingBar, float rating) {
				// Shows the raw value first, but every case below replaces it.
				txvDialogRateStatus.setText(String.valueOf(rating));
				// The cast truncates, so 3.5 stars goes to case 3, and anything below 1, such as
				// 0.5 or 0, reaches default, which clears the status.
				switch ((int)ratingBar.getRating()){
					case 1:
						txvDialogRateStatus.setText(mContext.getResources().getString(R.string.dialog_rate_very_bad));
						// Rating 1 checks that the feedback dialog exists and is not already
						// showing, while ratings 2 and 3 instead check that MainActivity's current
						// instance is not finishing before showing it.
						if (mRateFeedBackDialog != null && !mRateFeedBackDialog.isShowing()) {
							mRateFeedBackDialog.show();
							dismiss();
						}
						break;
					case 2:
						txvDialogRateStatus.setText(mContext.getResources().getString(R.string.dialog_rate_need_some_improvement));
						if (!MainActivity.getInstance().isFinishing()) {
							mRateFeedBackDialog.show();
							dismiss();
						}
						break;
					case 3:
						txvDialogRateStatus.setText(mContext.getResources().getString(R.string.dialog_rate_good));
						if (!MainActivity.getInstance().isFinishing()){
							mRateFeedBackDialog.show();
							dismiss();
						}
						break;
					case 4:
						// The callback runs before the store page is opened and before this dialog
						// is dismissed.
						if(onClickRate != null){
							onClickRate.onClickRate();
						}
						txvDialogRateStatus.setText(mContext.getResources().getString(R.string.dialog_rate_great));
						// Passes this app's own package name, so the store page opened is for this
						// app.
						WebUtilities.goToGooglePlay(mContext, mContext.getPackageName());
						dismiss();
						break;
					case 5:
						if(onClickRate != null){
							onClickRate.onClickRate();
						}
						txvDialogRateStatus.setText(mContext.getResources().getString(R.string.rate_love_it));
						WebUtilities.goToGooglePlay(mContext, mContext.getPackageName());
						dismiss();
						break;
					default:
						txvDialogRateStatus.setText("");
						break;
				}
			}
		});
	}

	public OnClickRate getOnClickRate() {
		return onClickRate;
	}

	public void setOnClickRate(OnClickRate onClickRate) {
		this.onClickRate = onClickRate;
	}
}
