/*
 * Builds text from three parts where only the middle part is styled: it is colored, optionally
 * bold and optionally resized. The two shorter overloads fill in the theme color and, for the
 * first one, a size factor of 1.0, then defer to the full overload.
 */
package com.sytera.app.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.sytera.app.LApplication;
import com.sytera.app.R;

public class HighlightUtils {
    
 	public static CharSequence createHighlightString(String leftString, 
 			String middleString, String rightString, boolean isBold){
 		
 		return createHighlightString(leftString, middleString, rightString,
 				LApplication.getLApplication().getResources().
 				getColor(R.color.theme_color), 1.0f, isBold);
 		
 	}

 	public static CharSequence createHighlightString(String leftString, 
 			String middleString, String rightString, float relativeSize, boolean isBold){
 		
 		return createHighlightString(leftString, middleString, rightString,
 				LApplication.getLApplication().getResources().
 				getColor(R.color.theme_color), relativeSize, isBold);
 		
 	}
 	
 	public static CharSequence createHighlightString(String leftString, 
 			String middleString, String rightString, int color,
 			float relativeSize, boolean isBold){
 		
 		// Null outer parts count as empty, so they add no text and shift no span indexes.
 		if(leftString == null){
 			leftString = "";
 		}
 		
 		if(rightString == null){
 			rightString = "";
 		}
 		
 		// With no middle part nothing is highlighted, and a plain String is returned instead of a
 		// span.
 		if(middleString == null){
 			return leftString + rightString;
 		}

 		// Example: left "Total " and middle "42" give start 6 and end 8, so the span covers just
 		// "42".
 		int start = leftString.length();
 		int end = leftString.length() + middleString.length();
 		
 		SpannableString span = new SpannableString(leftString + middleString + rightString);
 		span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if(isBold) {
            span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if(relativeSize != 1.0F) {
            span.setSpan(new RelativeSizeSpan(relativeSize),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

 		return span;	
 	}  
}
