package com.ralvalor.pdfreader.pdfviewer.main;

import com.ralvalor.pdfreader.pdfviewer.ads.AdViewManager;
import com.ralvalor.pdfreader.pdfviewer.ads2.DebugLog;
import com.ralvalor.pdfreader.pdfviewer.ads2.NetworkListener;

final class SessionStateHandler implements NetworkListener {

	private static final String[] decodedStrings;

	// Decodes length-prefixed XOR-encoded chunks.
	static {
		String[] decoded = new String[3];
		String encoded = "";
		int encodedLength = encoded.length();
		char chunkLength = '\u000f';
		int end = -1;
		int index = 0;
		while (true) {
			int start = end + 1;
			end = chunkLength + start;
			char[] chars = encoded.substring(start, end).toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 7) {
				case 0:
					key = 41;
					break;
				case 1:
					key = 86;
					break;
				case 2:
					key = 115;
					break;
				case 3:
					key = 2;
					break;
				case 4:
					key = 82;
					break;
				case 5:
					key = 85;
					break;
				default:
					key = 88;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			decoded[index++] = new String(chars).intern();
			if (end >= encodedLength) {
				break;
			}
			chunkLength = encoded.charAt(end);
		}
		decodedStrings = decoded;
	}

	final AppActivity activity;

	SessionStateHandler(AppActivity appActivity) {
		super();
		this.activity = appActivity;
	}

	@Override
	public void onConnected() {

		int restartCount = AppActivity.restartCount;

		try {
			DebugLog.getInstance().logLong(
					decodedStrings[1] + AppActivity.adShowing + " "
							+ AppActivity.isAdsLoading() + " "
							+ this.activity);
			if (AppActivity.adShowing) {

				AdViewManager.getInstance().destroyAds();
				AppActivity.setAdsLoading(false);
				AppActivity.adShowing = false;
				AppActivity.setPending(true);
				AppActivity.initAdLoader(this.activity, AppActivity.getAdType());
				this.activity.handleResult(12);
				AppActivity.setAdCallback(null);
				if (restartCount == 0) {
					return;
				}
			}
			if (!AppActivity.isAdsLoading()) {
				return;
			}
			AppActivity.setPending(false);
			DebugLog.getInstance().logLong(
					decodedStrings[2] + AppActivity.adShowing + " "
							+ AppActivity.isAdsLoading());
			AppActivity.initAdLoader(this.activity, AppActivity.getAdType());
			this.activity.handleResult(9);
		} catch (java.lang.Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public void onDisconnected() {

		int restartCount = AppActivity.restartCount;

		try {
			DebugLog.getInstance().logLong(
					decodedStrings[0] + AppActivity.adShowing + " "
							+ AppActivity.isAdsLoading() + " "
							+ this.activity);
			if (AppActivity.adShowing) {

				AdViewManager.getInstance().destroyAds();
				AppActivity.adShowing = false;
				AppActivity.setAdsLoading(false);
				AppActivity.setPending(true);
				AppActivity.initAdLoader(this.activity, AppActivity.getAdType());
				this.activity.handleResult(10);
				AppActivity.setAdCallback(null);
				if (restartCount == 0) {
					return;
				}
			}
			if (!AppActivity.isAdsLoading()) {
				return;
			}
			AppActivity.setPending(false);
			DebugLog.getInstance().logLong(
					decodedStrings[2] + AppActivity.adShowing);
			AppActivity.initAdLoader(this.activity, AppActivity.getAdType());
			this.activity.handleResult(11);
		} catch (java.lang.Exception e) {

			e.printStackTrace();
		}
	}

}
