/*
 * Abstract tile for a points-mall good, laid out vertically or horizontally according to a styled
 * attribute. Subclasses choose the thumbnail's scale and side margins. The constructor reads the
 * orientation, and initLayout then inflates the matching layout and sizes the square thumbnail
 * from the screen width. setData either fills the tile and makes it clickable through
 * NormalItemClickListener, or, for a missing or invalid good, shows placeholder text and disables
 * the tile.
 */
package com.sytera.app.v;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.http.ParamUtils;
import com.sytera.app.model.JFNormalItem;
import com.sytera.app.res.Styleable;
import com.sytera.app.utils.JifenUtils;
import com.squareup.picasso.Picasso;

public abstract class JifenNormalItemView extends RelativeLayout implements GoodIdProvider {

    /**
     * Index into Styleable.jifen_normal_item_view_oritation. VERTICAL_ORIENTATION is both the
     * value compared against and the default.
     */
    private static final int ORIENTATION_ATTR_INDEX = 0x0;
    private static final int VERTICAL_ORIENTATION = 1;

    protected MarkableRoundedImageView thumbView;
    protected TextView nameView;
    protected TextView jifenView;
    protected Context context;
    protected GoodsTagView tagView;
    protected JFNormalItem item;

    public JifenNormalItemView(Context context) {
        this(context, null);
    }

    public JifenNormalItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JifenNormalItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int orientation;

        // When the shorter constructors pass null attrs, getInt returns the default, so the tile
        // is vertical.
        TypedArray attributeArray = getContext().obtainStyledAttributes(attrs, Styleable.jifen_normal_item_view_oritation);
        orientation = attributeArray.getInt(ORIENTATION_ATTR_INDEX,
                VERTICAL_ORIENTATION);

        // Recycled right after the read, as TypedArray requires.
        attributeArray.recycle();

        setBackgroundResource(R.drawable.theme_selector);
        setClickable(true);
        // Runs from this constructor and calls the abstract getters, so subclass implementations
        // run before their own constructors and must not rely on their own instance fields.
        initLayout(orientation == VERTICAL_ORIENTATION);
    }

    protected void initLayout(boolean verticalOrientation) {
        // Cached for NormalItemClickListener and for setData's placeholder branch.
        context = getContext();
        if (verticalOrientation) {
            LayoutInflater.from(context).inflate(R.layout.layout_jifen_mall_normal_item_vertical, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_jifen_mall_normal_item_horizontal, this, true);
        }
        nameView = (TextView) findViewById(R.id.jifen_home_picked_name);
        jifenView = (TextView) findViewById(R.id.jifen_home_picked_jifen);
        thumbView = (MarkableRoundedImageView) findViewById(R.id.jifen_home_picked_image);
        tagView = (GoodsTagView) findViewById(R.id.jifen_home_tag);

        RelativeLayout.LayoutParams thumbParams = (LayoutParams) thumbView.getLayoutParams();
        // The square's side is the screen width times the scale, truncated; 1080 px at 0.3 gives
        // 324 px.
        float sv = getThumbScaleValue(verticalOrientation);
        int s = (int) (getResources().getDisplayMetrics().widthPixels * sv);
        thumbParams.width = s;
        thumbParams.height = s;

        // Margins apply only in vertical layout. Each margin is cv thumb sides, truncated:
        // cv 1.0 with s 324 gives 324 px, and cv 0.1 gives 32 px.
        float cv = getThumbMargins(verticalOrientation);
        // In horizontal layout, or when the value is 0, the XML margins are left untouched.
        if (verticalOrientation && cv != 0) {
            int m = (int) (s * cv);
            thumbParams.leftMargin = m;
            thumbParams.rightMargin = m;
        }
        thumbView.setLayoutParams(thumbParams);

    }

    /**
     * Fraction of the screen width used for the thumbnail's side.
     */
    public abstract float getThumbScaleValue(boolean isVertical);
    /**
     * Fraction of the thumbnail's side used for each horizontal margin in vertical layout.
     */
    public abstract float getThumbMargins(boolean isVertical);

    @Override
    public String getGoodId() {
        // Returns null before setData is called or after setData(null).
        return item == null ? null : item.getGoodsId();
    }

    /**
     * A null item, or one whose id fails ParamUtils.validId, takes the placeholder branch. The
     * item is stored either way.
     */
    public void setData(JFNormalItem normal) {
        this.item = normal;
        String holder = getResources().getString(R.string.text_holder);
        if (normal != null && ParamUtils.validId(normal.getGoodsId())) {

            setEnabled(true);
            if (TextUtils.isEmpty(normal.getThumb())) {
                // Turns a null or empty thumb into an empty string, so Uri.parse receives a
                // non-null value.
                normal.setThumb("");
            }
            // fit() resizes the image to the view's measured bounds.
            Picasso.with(getContext()).load(Uri.parse(normal.getThumb())).placeholder(R.drawable.jifen_mall_thumb_image_holder).fit().into(thumbView);

            nameView.setText(normal.getGoodsName());
            jifenView.setText(JifenUtils.formatSimpleJifen(normal.getJifen()));
            int tagColor;
            // An empty tag colour falls back to the theme colour, and so does a string that
            // parseColor rejects; for example, "#FF0000" parses but "abc" throws.
            if (TextUtils.isEmpty(normal.getTagColor())) {
                tagColor = getResources().getColor(R.color.theme_color);
            } else {
                try {
                    tagColor = Color.parseColor(normal.getTagColor());
                } catch (Exception e) {
                    e.printStackTrace();
                    tagColor = getResources().getColor(R.color.theme_color);
                }
            }

            tagView.setVisibility(VISIBLE);
            tagView.setTagColor(tagColor);
            tagView.setTagText(normal.getTag());

            // A stock of zero or below marks the thumbnail with a fixed label; otherwise any mark
            // left from an earlier item is hidden.
            if (normal.getLeftNum() <= 0) {
                thumbView.setMarkedStr("已售罄");
            } else {
                thumbView.hideMark();
            }

            // Creates a new listener on each call, holding this item.
            setOnClickListener(new NormalItemClickListener(this, this.item));

        } else {
            // Placeholder branch: holder text, no tag, no mark and the placeholder image. The tile
            // is then disabled so taps do nothing.
            nameView.setText(holder);
            jifenView.setText(holder);
            tagView.setVisibility(GONE);
            thumbView.hideMark();
            Picasso.with(this.context).load(Uri.parse("")).placeholder(R.drawable.jifen_mall_thumb_image_holder).into(thumbView);
            setEnabled(false);

        }
    }


}
