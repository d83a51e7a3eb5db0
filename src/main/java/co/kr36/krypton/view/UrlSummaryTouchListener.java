/*
 * Touch listener for the URL summary text. It forwards every motion event to a gesture detector
 * driven by UrlSummaryGestureListener, which reads this object's summary field to find the view's
 * width and paddings.
 */
package co.kr36.krypton.view;

import android.view.MotionEvent;
import android.view.View;

final class UrlSummaryTouchListener implements View.OnTouchListener {
	final UrlSummaryText summary;
	private android.support.v4.view.GestureDetectorCompat detector;

	UrlSummaryTouchListener(UrlSummaryText urlSummaryText) {
		this.summary = urlSummaryText;
		this.detector = new android.support.v4.view.GestureDetectorCompat(summary.getContext(), new UrlSummaryGestureListener(this));
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		return detector.onTouchEvent(motionEvent);
	}
}
