/*
 * TextView that parses every text it is given as HTML before showing it. In the layout editor the
 * text is set as given, and outside the editor the text must be a String for the cast.
 */
package com.cytemex.prizmscramble.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {
	
	public HtmlTextView(Context context) {
		super(context);
	}
	
	public HtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		if (!isInEditMode()) {
			super.setText(Html.fromHtml((String)text), type);
		} else {
			super.setText(text, type);
		}
	}
}
