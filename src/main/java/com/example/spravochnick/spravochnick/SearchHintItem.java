/*
 * Shows an item's text as an HTML link in a white, centred, two-line TextView, built on the first
 * bindItem and inserted as child 0 of the host's container. createView returns null until then.
 * Once the view has a real size, it reports that size to the host and asks for a relayout.
 */
package com.example.spravochnick.spravochnick;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Displays the text of an item as a link in a two-line view.
 */
public final class SearchHintItem extends WidgetBase
{	
	/**
	 * The Handler is bound to the looper of the constructing thread and queues the host calls from
	 * onSizeChanged, so they run after the current layout pass rather than inside it.
	 */
	Handler handler = new Handler();
	
	public SearchHintItem(WidgetContext host)
	{
		super(host);
	}

	private HintTextView hintView;
	
	private void initView()
	{
		hintView = new HintTextView(host.getContext()); 
		hintView.setBackgroundColor(Color.WHITE);
		hintView.setOnClickListener(host.getClickListener());
		hintView.setPadding((int) DensityUtils.dpToPx(host.getContext(), 10), (int) DensityUtils.dpToPx(host.getContext(), 6), (int) DensityUtils.dpToPx(host.getContext(), 40), (int) DensityUtils.dpToPx(host.getContext(), 6));
		hintView.setLines(2);
		hintView.setMaxLines(2);
		hintView.setMinHeight((int) DensityUtils.dpToPx(host.getContext(), 40));
		hintView.setGravity(Gravity.CENTER);
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		host.getContainer().addView(hintView, 0, params);
	}
	
	@Override
	public final View createView()
	{
		return hintView;
	}

	@Override
	public final void setPosition(int position)
	{
	}

	final class HintTextView extends TextView
	{
		public HintTextView(Context context)
		{
			super(context);
		}

		@Override
		protected final void onSizeChanged(final int width, final int height, int oldw, int oldh)
		{
			super.onSizeChanged(width, height, oldw, oldh);
			// A zero width or height means the view is not laid out yet, so nothing is reported.
			if (width > 0 && height > 0)
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						host.onPageChanged(width, height);
						host.refreshLayout();
					}
				});
		}

	}

	@Override
	public final void bindItem(AdItem data, int position)
	{
		if (hintView == null)
			initView();
		@SuppressWarnings("deprecation")
		final Spanned result = Html.fromHtml("<a href=\"\">" + data.text + "</a>");

		hintView.setText(result);
		
		// Before the first measure both sizes are zero and the later onSizeChanged triggers the
		// refresh. Once the view is measured, new text may not change its size, so the refresh is
		// requested here.
		if (hintView.getMeasuredWidth() != 0 && hintView.getMeasuredHeight() != 0)
			host.refreshLayout();
	}
}
