/*
 * Renders a text label, optionally with a drawable, into a Bitmap and reports an anchor point for
 * it. A layout is inflated once in the constructor and reused for every icon. Setters store the
 * color, shadow and image choices in fields. createIcon(CharSequence) applies the text, shadow and
 * image, then createIcon() measures the layout at its natural size, computes the anchor and draws
 * onto a bitmap filled with the background color. Shadow and image settings therefore affect only
 * icons created after the setters are called.
 */
package jp.co.ralsafen.nsdev.concentricmapfree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class nsdev_IconGenerator {
    private final Context _context;
    private boolean _bsetShadowLayer = false;
    /**
     * Used only while _bsetShadowLayer is true; otherwise createIcon(CharSequence) clears the
     * shadow.
     */
    private float _fShadowLayer_radius;
    private float _fShadowLayer_dx;
    private float _fShadowLayer_dy;
    private int _iShadowLayer_Color;

    private int _iTextColor = Color.BLACK;
    private int _iBackColor = Color.WHITE;
    private boolean _bVisible_Icon;

    private TextView _tvText;
    private ViewGroup _viewGroup;
    private ImageView _iv_icon;

    /**
     * The anchor is expressed as fractions of the bitmap's width and height. It is recomputed only
     * when the image is visible; otherwise the last values stay, which are 0 until first set.
     */
    private float _fAnchorU;
    private float _fAnchorV;

    private int _idrawableIconID;

    //Textのスタイル設定
    private int _iSetTextSizeStyle = SetTextSizeStyle.Style_TextAppearance;
    /**
     * Applied by the constructor, because _iSetTextSizeStyle starts as Style_TextAppearance.
     */
    private int _iStyleTextAppearance = android.R.style.TextAppearance_DeviceDefault_Small;

    //Textのサイズ設定
    private float _fTextSize = 20.f;
    /**
     * Read only by the constructor's Style_TextSize branch, together with _fTextSize.
     */
    private int _iTextCOMPLEX_UNIT = TypedValue.COMPLEX_UNIT_SP;

    public nsdev_IconGenerator(Context context) {


        _context = context;
        // Inflated with a null parent, so the root's layout params are not applied; the group is
        // measured and laid out by hand in createIcon.
        _viewGroup = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.layout_icongenerator, null);
        _iv_icon = _viewGroup.findViewById(R.id.iv_icon);
        // The image starts as GONE so a text-only icon takes no space for it, until
        // createIcon(CharSequence) shows it.
        _iv_icon.setVisibility(View.GONE);
        _tvText = _viewGroup.findViewById(R.id.tv_text);

        //設定初期化
        switch(_iSetTextSizeStyle){
            case SetTextSizeStyle.Style_TextAppearance:
                setTextAppearance( _iStyleTextAppearance );
                break;
            case SetTextSizeStyle.Style_TextSize:
                setTextSize(_iTextCOMPLEX_UNIT ,_fTextSize);
                break;
        }
    }

    //アイコンの生成
    public Bitmap createIcon() {

        // An UNSPECIFIED spec lets the layout take its natural size, so the bitmap fits the text
        // and image with no forced width.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        _viewGroup.measure(spec, spec);
        int w = _viewGroup.getMeasuredWidth();
        int h = _viewGroup.getMeasuredHeight();

        // anchorU is the image's horizontal centre as a fraction of the whole width. For example,
        // a 40 px image in a 160 px layout gives 40 / 2 = 20, and 20 / 160 = 0.125. anchorV is
        // fixed at 0.5. The w check avoids dividing by zero.
        if((_iv_icon.getVisibility()==View.VISIBLE) && (w!=0)){
            BigDecimal bdAnchorU = PgCommon.bd_divide(new BigDecimal(_iv_icon.getMeasuredWidth()),
                                                                        new BigDecimal(2),
                                                                        PgCommonConstants.iBigDecimalScaleValue,
                                                                        RoundingMode.HALF_UP);
            bdAnchorU = PgCommon.bd_divide(bdAnchorU, new BigDecimal(w), PgCommonConstants.iBigDecimalScaleValue, RoundingMode.HALF_UP);

            _fAnchorU = bdAnchorU.floatValue();
            _fAnchorV = 0.5f;
        }

        // Laying out at the measured size positions the children, which draw relies on.
        _viewGroup.layout(0, 0, w, h);
        setTextColor(_iTextColor);

        // The measured size must be positive, since createBitmap rejects a zero width or height.
        Bitmap bmpIcon = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The whole bitmap is filled with the background color first, so transparent parts of the
        // layout show it.
        bmpIcon.eraseColor(_iBackColor);
        Canvas canvas = new Canvas(bmpIcon);
        _viewGroup.draw(canvas);

        return bmpIcon;
    }

    public Bitmap createIcon(CharSequence text) {

        if((_tvText != null)){
            // The shadow is set or cleared on every call, so turning it off through
            // setTextShadowLayer takes effect on the next icon.
            if(_bsetShadowLayer==true){
                _tvText.setShadowLayer(_fShadowLayer_radius,
                        _fShadowLayer_dx,
                        _fShadowLayer_dy,
                        _iShadowLayer_Color);
            }else{
                _tvText.setShadowLayer(0, 0, 0, 0);
            }
            _tvText.setText(text);
        }

        // The icon is shown only when enabled and given a nonzero resource id; createIcon then
        // measures it into the width. Otherwise it is hidden again.
        if((_bVisible_Icon==true) && ( _idrawableIconID!=0)){
            // decodeResource produces a new bitmap on each call; nothing is cached between icons.
            Bitmap bmps = BitmapFactory.decodeResource( _context.getResources(), _idrawableIconID);
            _iv_icon.setImageBitmap(bmps);
            _iv_icon.setVisibility(View.VISIBLE);
        }else{
            _iv_icon.setVisibility(View.GONE);
        }

        return createIcon();
    }

    //TextViewの取得を行う
    public TextView getTextView() {
        return _tvText;
    }

    //アイコンの文字色を設定
    public void setTextColor(int iColor) {
        _iTextColor = iColor;
        if(_tvText!=null){
            _tvText.setTextColor(iColor);
        }
    }

    //アイコンの文字の背景を設定
    public void setTextBackgroundColor(int iColor) {
        if(_tvText!=null){
            _tvText.setBackgroundColor(iColor);
        }
    }

    /**
     * Only stores the values; they are applied at the next createIcon(CharSequence).
     */
    public void setTextShadowLayer(boolean bVisible, float radius, float dx, float dy, int shadowColor)
    {
        _bsetShadowLayer = bVisible;
        _fShadowLayer_radius = radius;
        _fShadowLayer_dx = dx;
        _fShadowLayer_dy = dy;
        _iShadowLayer_Color = shadowColor;
    }

    //アイコンの背景色を設定
    public void setBackgroundColor(int iColor) {
        // Applied in createIcon() through eraseColor on the bitmap, not set on any view.
        _iBackColor = iColor;
    }

    //アイコンのVisible状態を設定
    public void setAddIconVisible(boolean bVisible) {
        _bVisible_Icon = bVisible;
    }

    //追加するアイコンの設定
    public void setAddIconID(int drawableID) {
        _idrawableIconID = drawableID;
    }

    public float getAnchorU() {
        return _fAnchorU;
    }

    public float getAnchorV() {
        return _fAnchorV;
    }

    //---------------------------------------------------------------------------------------------
    static public class SetTextSizeStyle{
        public static final int Style_TextAppearance	= 0;	//TextAppearanceによるテキストサイズ指定（システムに依存）
        public static final int Style_TextSize 			= 1;	//TextSizeによるテキストサイズ指定（テキストサイズは自由に定義可能）
    }

    /**
     * Records the style, then delegates to the two-argument version using the generator's own
     * context.
     */
    public void setTextAppearance(int resId)
    {
        _iSetTextSizeStyle = SetTextSizeStyle.Style_TextAppearance;
        _iStyleTextAppearance = resId;

        if(_tvText!=null) {
            setTextAppearance(_context, _iStyleTextAppearance);
        }
    }

    public void setTextAppearance(Context context, int resId){
        _iSetTextSizeStyle = SetTextSizeStyle.Style_TextAppearance;
        _iStyleTextAppearance = resId;

        if(_tvText!=null){
            // Below API 23 the context-taking TextView method is called through a helper that
            // suppresses the deprecation warning; from API 23 on, the resource-only method is
            // used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                setTextAppearance_BeforeAPI23(context, _iStyleTextAppearance);
            } else {
                // setTextAppearance has been deprecated in API level 23. Use TextView.setTextAppearance(int) instead.
                _tvText.setTextAppearance(_iStyleTextAppearance);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void setTextAppearance_BeforeAPI23(Context context, int resId){
        _tvText.setTextAppearance(context, _iStyleTextAppearance);
    }

    /**
     * Switches the recorded mode to Style_TextSize and applies the unit and size to the text view
     * at once.
     */
    public void setTextSize(int unit, float size){
        _iSetTextSizeStyle = SetTextSizeStyle.Style_TextSize;
        _iTextCOMPLEX_UNIT = unit;
        if(_tvText!=null){
            _tvText.setTextSize(unit ,size);
        }
    }
}
