/*
 * A titleless dialog that collects free-text feedback and hands it to WebUtilities.sendFeedBack.
 * onCreate inflates the layout, findViews binds the views, and initData wires both buttons to this
 * class's onClick, which routes each click by comparing the clicked view to the stored buttons.
 * The optional OnClickFeedBack callback is notified only after a successful submit.
 */
package com.pelveno.abc.pdfreader.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelveno.abc.pdfreader.R;
import com.pelveno.abc.pdfreader.utilities.WebUtilities;

public class DialogRateFeedBack extends Dialog implements View.OnClickListener {

	private Context mContext;
	private TextView txvDialogRateFeedbackTitle, txvDialogRateContent;
	private EditText edtDialogRateFeedbackTitle;
	private Button btnDialogFeedbackCancel, btnDialogFeedbackSubmit;
	public DialogRateFeedBack mInstance;
	private ViewGroup mViewGroup;
	private OnClickFeedBack onClickFeedBack;

	/**
	 * Callback fired after feedback has been sent and the dialog dismissed.
	 */
	public interface OnClickFeedBack{
		void onClickFeedBack();
	}

	public DialogRateFeedBack(Context context) {
		super(context);
		this.mContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so back presses and outside taps do not close it; only Cancel or a
		// successful Submit do.
		setCancelable(false);
		setContentView(R.layout.custom_dialog_rate_feedback);

		findViews();
		initData();
	}
	private void findViews() {
		txvDialogRateFeedbackTitle = findViewById(R.id.txv_dialog_rate_feedback_title);
		txvDialogRateContent = findViewById(R.id.txv_dialog_rate_content);
		edtDialogRateFeedbackTitle = findViewById(R.id.edt_dialog_rate_feedback_title);
		btnDialogFeedbackCancel = findViewById(R.id.btn_dialog_feedback_cancel);
		btnDialogFeedbackSubmit = findViewById(R.id.btn_dialog_feedback_submit);

	}

	@Override
	public void onClick(View v) {
		if(v ==  btnDialogFeedbackCancel){
			dismiss();
		}else if(v ==  btnDialogFeedbackSubmit){
			// isEmpty rejects only zero-length text, so a message made only of spaces passes and
			// is sent.
			if(edtDialogRateFeedbackTitle.getText().toString().isEmpty()){
				Toast.makeText(mContext, "Please fill in feedback text box", Toast.LENGTH_LONG).show();
			}else {
				WebUtilities.sendFeedBack(mContext, "feedback@pdfreader.example", edtDialogRateFeedbackTitle.getText().toString());
				Toast.makeText(mContext, "Thank you for sharing your feedback", Toast.LENGTH_SHORT).show();
				// Dismisses before notifying the callback, so the listener runs while this dialog
				// is already closing.
				dismiss();
				if(onClickFeedBack !=null){
					onClickFeedBack.onClickFeedBack();
				}
			}
		}
	}

	private void initData() {
		btnDialogFeedbackCancel.setOnClickListener(this);
		btnDialogFeedbackSubmit.setOnClickListener(this);
	}

	public OnClickFeedBack getOnClickFeedBack() {
		return onClickFeedBack;
	}

	public void setOnClickFeedBack(OnClickFeedBack onClickFeedBack) {
		this.onClickFeedBack = onClickFeedBack;
	}
}
