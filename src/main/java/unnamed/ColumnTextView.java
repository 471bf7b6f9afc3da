/*
 * Lays text out in columns that run from right to left, one character per step down each column.
 * onMeasure derives the height from character count times getOneCharHeight, or from the tallest
 * 16-character chunk when type is 1. It then fills lines with each column's characters and derives
 * the width from the column count times lineHeight. onDraw walks lines and draws each character
 * centered. getOneCharHeight also stores charHeight, which onDraw reads, so a measure pass must
 * run before drawing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColumnTextView extends View {
	public CharSequence charSequence;
	public int charSequenceColor;
	public int charSequenceSize;
	public float columnSpacing;
	public int charSequenceSpacing;
	public int charSequenceStyle;
	public int charHeight; //一个字符高
	/**
	 * Width of one column: ascent plus descent plus columnSpacing.
	 */
	public int lineHeight; //线高
	public TextPaint textPaint;
	public int leftLinePadding;
	public int lineColor;
	public String regex;
	public Paint linePaint;
	public List<String> lines = new ArrayList<>();
	public boolean leftLine;
	/**
	 * Only type 1 changes how height is measured, and regex splitting in onMeasure needs type 0.
	 */
	public int type;
	public int width;
	public int height;
	public boolean shadowEnabled = false;
	public int shadowColor = Color.parseColor("#000000");
	public float shadowAlpha = 0.4f;
	public double scale = 1.0;
	public  boolean hasMore = false;  //文本以".."结尾时为true

	public ColumnTextView(Context context) {
		super(context, null, 0);
		// initDefaults must run first, because initPaints reads the colour, size and style it
		// sets.
		initDefaults();
		initPaints();
		// setCharSequenceSize computes it again. A later column spacing only moves the drawn
		// columns: the title's -35 px would make its width negative on low-density screens.
		lineHeight = (int) (Math.abs(textPaint.ascent()) + Math.abs(textPaint.descent()) + columnSpacing);
	}

	public void initPaints() {
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(lineColor);

		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.density = getResources().getDisplayMetrics().density;
		textPaint.setTextSize(charSequenceSize);
		textPaint.setColor(charSequenceColor);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setFakeBoldText(false);
		textPaint.setTypeface(Typeface.SANS_SERIF);
		// Style bits are emulated: BOLD sets fake bold and ITALIC a -0.25 skew, instead of a
		// styled typeface.
		textPaint.setFakeBoldText((charSequenceStyle & Typeface.BOLD) != 0);
		textPaint.setTextSkewX((charSequenceStyle & Typeface.ITALIC) != 0 ? -0.25f : 0);
		if (shadowEnabled) {
			textPaint.setShadowLayer(10, 0, 0, CommonUtils.withAlphaFraction(shadowAlpha, shadowColor));
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		float x = width - getPaddingLeft() - getPaddingRight();
		float y = getPaddingTop();

		// Size, colour and shadow are reapplied on every draw so setter changes show; the shadow
		// must be cleared explicitly because the paint keeps it.
		textPaint.setTextSize(charSequenceSize);
		textPaint.setColor(charSequenceColor);
		textPaint.setTextAlign(Paint.Align.CENTER);
		if (shadowEnabled) {
			textPaint.setShadowLayer(10, 0, 0, CommonUtils.withAlphaFraction(shadowAlpha, shadowColor));
		} else {
			textPaint.clearShadowLayer();
		}

		for (int line = 0; line < lines.size(); line++) {
			if (line == 0) {
				// The first column sits one column width in from the right edge plus twice the
				// spacing, and each later one a further lineHeight left. Example: width 300,
				// lineHeight 50, spacing 11 gives x = 272, then 222, 172.
				x = width - lineHeight + columnSpacing * 2;
			} else {
				x = x - lineHeight;
			}
			for (int i = 0; i < lines.get(line).length(); i++) {
				if (i == 0) {
					// The first baseline is one charHeight below the top padding, less the
					// spacing; each further character moves down by charHeight.
					y = getPaddingTop() + (charHeight - charSequenceSpacing);
				} else {
					y = y + charHeight;
				}
				canvas.drawText(lines.get(line), i, i + 1, x, y, textPaint);
			}
			if (leftLine) {
				canvas.drawLine(x - leftLinePadding, getPaddingTop(), x - leftLinePadding, y + charSequenceSpacing, linePaint);
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		//height
		if (charSequence == null) {
			charSequence = "";
		}

		// A trailing ".." or "..." sets hasMore and the dots are cut; setCharSequence clears hasMore.
		if(charSequence.toString().endsWith("..")){
             hasMore=true;
			Log.d("isHaveMore",String.valueOf(hasMore));
			charSequence =charSequence.toString().replaceFirst("\\.+$", "");
		}

		if (heightMode != MeasureSpec.EXACTLY) {
			//get length of the most long charSequence 
			if (type == 1) {
				this.height = 0;
				List<String> sentenceList = new ArrayList<>();  //用于存储每段文本的List集合
				String wholeSentence = charSequence.toString();
				//每16个字符截取一段
				for (int i = 0; i < wholeSentence.length(); ) {
					if (i + 16 >= wholeSentence.length()) {
						sentenceList.add(wholeSentence.substring(i));//截取从指定位置开始到结束的字符
						break;
					}
					String str = wholeSentence.substring(i, i + 16);
					sentenceList.add(str);
					i += 16;
				}
				String[] sentenceArray = new String[sentenceList.size()];
				for (int i = 0; i < sentenceList.size(); i++) {
					sentenceArray[i] = sentenceList.get(i);
				}
				for (String charSeq : sentenceArray) {
					this.height = Math.max(this.height, measureText(charSeq));
				}
				this.height = 10 + this.height + charSequenceSpacing;
			} else {
				this.height = measureText(charSequence.toString());
			}
		} else {
			this.height = height;
		}

		// The lines are rebuilt on every measure. In type 0 with a regex, each piece is wrapped on
		// its own; otherwise the whole text is wrapped.
		lines.clear();
		if (type == 0 && !TextUtils.isEmpty(regex)) {
			for (String charSeq : charSequence.toString().split(regex)) {
				addWrappedLine(charSeq);
			}
		} else {
			addWrappedLine(charSequence.toString());
		}

		//width
		if (widthMode != MeasureSpec.EXACTLY) {
			if (TextUtils.isEmpty(regex)) {
				try {
					// Columns are total text height divided by usable height, plus one. Example:
					// 240 px of text over 100 px usable gives 3 columns. A zero usable height
					// throws and keeps the previous width.
					this.width=(measureText(charSequence.toString()) / (this.height - getPaddingTop() - getPaddingBottom()) + 1) * lineHeight;
				}catch (ArithmeticException ae){
					Log.e("onMeasure","setViewWidth");
				}
			} else {
				this.width = lines.size() * lineHeight;
			}
		} else {
			this.width = width;
		}

		// The extra 20 px goes only to the reported size; this.height, which wrapping reads,
		// excludes it.
		setMeasuredDimension(this.width, this.height+20);
	}
	
	public void initDefaults() {
		charSequence = "";
		charSequenceColor = 0xFFFFFFFF;
		charSequenceSize = CommonUtils.dpToPx(getContext(), 20);
		columnSpacing = 11;
		charSequenceSpacing = CommonUtils.dpToPx(getContext(), -1.5f);
		leftLinePadding = 0;
		lineColor = 0xFF272727;
		regex = "";
		charSequenceStyle = Typeface.NORMAL;
		type = 0;
	}

	/**
	 * Cuts one string into columns of as many characters as fit in the usable height. Example:
	 * usable 100, charHeight 20, 12 characters: 5 per column, 240 / 100 = 2 full columns (0-5,
	 * 5-10), and 240 % 100 = 40 adds characters 10-12. Text that fits becomes one column. It reads
	 * this.height, so the height must be set first.
	 */
	public void addWrappedLine(String str) {
		int wordNumOfOneLine=0;
		try{
			 // A zero character height throws and leaves the count 0.
			 wordNumOfOneLine = (this.height - getPaddingTop() - getPaddingBottom()) / getOneCharHeight();//每行的字数
		}catch (ArithmeticException ae){
			Log.e("getFormatCharSequence","ArithmeticException");
		}

		if (measureText(str) > (height - getPaddingTop() - getPaddingBottom())) {
			for (int i = 0; i < measureText(str) / (height - getPaddingTop() - getPaddingBottom()); i++) {
				lines.add(str.substring(i * wordNumOfOneLine, (i + 1) * wordNumOfOneLine));
			}
			if (measureText(str) % (this.height - getPaddingTop() - getPaddingBottom()) != 0) {
				lines.add(str.substring(wordNumOfOneLine * (measureText(str) / (this.height - getPaddingTop() - getPaddingBottom())), str.length()));
			}
		} else {
			lines.add(str);
		}
	}

	public void setShadow(boolean enabled, int shadowColor, float shadowAlpha) {
		this.shadowEnabled = enabled;
		this.shadowColor = shadowColor;
		this.shadowAlpha = shadowAlpha;
	}

	/**
	 * Vertical extent of the text in one column; calling it also refreshes charHeight.
	 */
	public int measureText(String text) {
		return text.length() * getOneCharHeight();
	}

	public CharSequence getCharSequence() {
		return charSequence;
	}

	public int getCharSequenceColor() {
		return charSequenceColor;
	}

	/**
	 * With a regex and several pieces, returns the tallest piece, but any piece over 16 characters
	 * returns 18 character heights at once; a single piece also gives 18. Without a regex, the
	 * whole text's height.
	 */
	public int getCharSequenceMaxHeight() {
		if (!TextUtils.isEmpty(regex)) {
			String[] charSeqs = charSequence.toString().split(regex);
			int max = 0;
			if (charSeqs.length > 1) {
				for (int i = 0; i < charSeqs.length; i++) {
					if (charSeqs[i].length() > 16) {
						return getOneCharHeight() * 18;
					}
					if (getOneCharHeight() * charSeqs[i].length() > max) {
						max = getOneCharHeight() * charSeqs[i].length();
					}
				}

			} else {
				max = getOneCharHeight() * 18;

			}

			return max;
		} else {
			return measureText(charSequence.toString());
		}

	}

	public int getCharSequenceSpacing() {
		return charSequenceSpacing;
	}

	public int getCharSequenceStyle() {
		return charSequenceStyle;
	}

	public float getColumnSpacing() {
		return columnSpacing;
	}

	public int getOneCharHeight() {
		// Only the ascent counts, plus the possibly negative spacing. Example: ascent -30, spacing
		// -2 gives 28.
		charHeight = (int) (+Math.abs(textPaint.ascent()) + charSequenceSpacing);
		return charHeight;
	}

	public String getRegex() {
		return regex;
	}

	public int getTypeface() {
		return textPaint.getTypeface() != null ? textPaint.getTypeface().getStyle() : 0;
	}

	public int getcharSequenceSize() {
		return charSequenceSize;
	}

	public void setCharSequence(CharSequence charSequence) {
		this.charSequence = charSequence;
		this.hasMore = false;
	}

	public void setCharSequenceColor(int charSequenceColor) {
		this.charSequenceColor = charSequenceColor;
	}

	public void setCharSequenceSize(int charSequenceSize) {
		this.charSequenceSize = charSequenceSize;
		textPaint.setTextSize(charSequenceSize);
		lineHeight = (int) (Math.abs(textPaint.ascent()) + Math.abs(textPaint.descent()) + columnSpacing);
	}

	public void setCharSequenceSpacing(int charSequenceSpacing) {
		this.charSequenceSpacing = charSequenceSpacing;
	}

	public void setCharSequenceStyle(int charSequenceStyle) {
		this.charSequenceStyle = charSequenceStyle;
		textPaint.setFakeBoldText((charSequenceStyle & Typeface.BOLD) != 0);
		textPaint.setTextSkewX((charSequenceStyle & Typeface.ITALIC) != 0 ? -0.25f : 0);
	}

	public void setColumnSpacing(float columnSpacing) {
		this.columnSpacing = columnSpacing;
	}

	public void setLeftLine(boolean leftLine) {
		this.leftLine = leftLine;
	}

	public void setLeftLinePadding(int padding) {
		this.leftLinePadding = padding;
	}

	/**
	 * Like most setters here, this does not request layout or redraw; the caller must.
	 */
	public void setRegex(String regex) {
		this.regex = regex;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeface(Typeface tf) {
		if (tf == null)
			tf = Typeface.DEFAULT;
		// Layout and redraw are requested only when the typeface reference actually changes.
		if (textPaint.getTypeface() != tf) {
			textPaint.setTypeface(tf);
			requestLayout();
			invalidate();
		}
	}
}
