/*
 * Paged tutorial dialog: a ViewFlipper holds the pages, and each page index selects its flipper
 * child, indicator dot and title from the tutorial_titles array. The previous and next buttons and
 * labels change currentPage through their listeners, which call showPage. showPage hides or shows
 * the arrows at the ends. The close button dismisses the dialog, and when ads are disabled the
 * logo replaces the upgrade image.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cytemex.prizmscramble.R;
import com.cytemex.prizmscramble.AppGlobals;
import com.cytemex.prizmscramble.views.IndicatorsView;

public final class InfoDialog extends FocusAwareDialog {
	private final ViewFlipper contentFlipper;
	private final int pageCount;
	private final String[] titles;
	private final TextView titleView;
	private final ImageView previousButton;
	private final ImageView nextButton;
	private final TextView previousText;
	private final TextView nextText;
	private final IndicatorsView pageIndicator;
	private final ImageView closeButton;
	/**
	 * Index of the shown page; the page listeners in this package increment or decrement it before
	 * calling showPage, which hides the arrow that would move past either end.
	 */
	int currentPage = 0;

	public InfoDialog(final Context context) {
		super(context, R.style.dialogTransparentStyle);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = inflater.inflate(R.layout.info, null);

		this.contentFlipper = (ViewFlipper) v.findViewById(R.id.infoContentFlipper);
		// The page count comes from the flipper's children, so the titles array needs at least
		// that many entries for showPage to index it.
		this.pageCount = this.contentFlipper.getChildCount();

		Resources resources = context.getResources();
		this.titles = resources.getStringArray(R.array.tutorial_titles);

		this.titleView = (TextView) v.findViewById(R.id.infoTitleTextView);
		this.previousButton = (ImageView) v.findViewById(R.id.previousInfoButton);
		this.nextButton = (ImageView) v.findViewById(R.id.nextInfoButton);
		this.previousText = (TextView) v.findViewById(R.id.previousInfoText);
		this.nextText = (TextView) v.findViewById(R.id.nextInfoText);
		this.pageIndicator = (IndicatorsView) v.findViewById(R.id.pageIndicator);
		this.closeButton = (ImageView) v.findViewById(R.id.btnClose);

		this.previousText.setOnClickListener(new PreviousPageListener(this));
		this.previousButton.setOnClickListener(new PreviousButtonListener(this));
		this.nextText.setOnClickListener(new NextPageListener(this));
		this.nextButton.setOnClickListener(new NextButtonListener(this));
		this.closeButton.setOnClickListener(new CloseButtonListener(this));

		if (!AppGlobals.config.isAdEnabled()) {
			v.findViewById(R.id.ivInfoUpgradeNow).setVisibility(ImageView.GONE);
			v.findViewById(R.id.ivInfoLogo).setVisibility(ImageView.VISIBLE);
		}

		// Page 0 is shown first, which hides the previous arrow and its label.
		showPage(this.currentPage);

		setContentView(v);
	}

	public final void showPage(final int pageNumber) {
		// Only the first, second, second-to-last and last pages change arrow visibility, and the
		// branches are checked in order. For example, with 5 pages, moving from 0 to 1 reveals
		// previous and moving from 4 to 3 reveals next, while page 2 leaves both arrows as they
		// were.
		if (pageNumber == 0) {
			this.previousText.setVisibility(TextView.INVISIBLE);
			this.previousButton.setVisibility(ImageView.INVISIBLE);
		} else if (pageNumber == 1) {
			this.previousButton.setVisibility(ImageView.VISIBLE);
			this.previousText.setVisibility(TextView.VISIBLE);
		} else if (pageNumber == this.pageCount - 2) {
			this.nextButton.setVisibility(ImageView.VISIBLE);
			this.nextText.setVisibility(TextView.VISIBLE);
		} else if (pageNumber == this.pageCount - 1) {
			this.nextText.setVisibility(TextView.INVISIBLE);
			this.nextButton.setVisibility(ImageView.INVISIBLE);
		}

		this.contentFlipper.setDisplayedChild(pageNumber);
		this.pageIndicator.setActiveIndicator(pageNumber);
		this.titleView.setText(this.titles[pageNumber]);
	}
}
