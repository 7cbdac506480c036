/*
 * An EnhancedEditText that shows a clear icon on the right while it holds text, and empties the
 * field when that icon is tapped.
 */
package com.sytera.app.v;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.sytera.app.R;

/***
 * 仿IOS输入框，可清除任意内容
 */
public class ClearableEditText extends EnhancedEditText implements
      EnhancedEditText.OnDrawableClickListener {

   public ClearableEditText(Context context) {
      super(context);
      init();
   }

   public ClearableEditText(Context context, AttributeSet attrs) {
      super(context, attrs);
      init();
   }

   public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      init();
   }

   private void init() {
      // The view registers itself, so the base class's drawable hit testing drives the clearing.
      setOnDrawableClickListener(this);
   }

   @Override
   public void onDrawableClick(Position position) {
      if (position == Position.RIGHT) {
         // Setting empty text triggers onTextChanged, which then removes the icon.
         setText("");
      }
   }

   @Override
   protected void onTextChanged(CharSequence text, int start,
         int lengthBefore, int lengthAfter) {
      super.onTextChanged(text, start, lengthBefore, lengthAfter);
      int textLength = text.length();
      Drawable[] drawables = this.getCompoundDrawables();
      // Any right drawable set earlier is replaced by the clear icon or removed, while the left,
      // top and bottom drawables are kept.
      if (textLength > 0) {
         Drawable rightDrawable = getResources().getDrawable(
               R.drawable.uc_ic_clear);
         this.setCompoundDrawablesWithIntrinsicBounds(drawables[0],
               drawables[1], rightDrawable, drawables[3]);
      } else {
         this.setCompoundDrawablesWithIntrinsicBounds(drawables[0],
               drawables[1], null, drawables[3]);
      }
   }
}
