/*
 * Builds one filter entry from a SOAP response object and gives the same nine values back to the
 * ksoap2 serializer by index. The constructor looks up each named property and accepts either a
 * SoapPrimitive, whose text is parsed, or a value that already has a Java type. A property that is
 * absent or null leaves its field at the Java default. After every field is read, the code name is
 * mapped to a Filters.FilterType, so filterType depends on codeName being filled first.
 * getPropertyCount, getProperty and getPropertyInfo share one index order, 0 to 8, and all three
 * must stay aligned.
 */
package app.inmate.payment;

import app.model.BaseSoapObject;
import app.util.AppUtils;
import app.util.Filters;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import java.util.Date;
import java.util.Hashtable;

/**
 * Any property missing from the SOAP object leaves its field at 0, false or null, so a missing Id
 * cannot be told apart from an Id of zero.
 */
public class FilterItem extends BaseSoapObject {

    public int id;
    public String filterName;
    public String codeName;
    public String thumbnail;
    /**
     * Set only when CreatedDate arrives as non-empty text. Otherwise it stays null.
     */
    public Date createdDate;
    public boolean isNew;
    public boolean isHot;
    public boolean isEnabled;
    /**
     * Filled from the SOAP property named IOrder.
     */
    public int order;

    /**
     * Derived from codeName in the constructor, not read from the SOAP object. It is NORMAL for an
     * unknown, empty or absent code name.
     */
    public Filters.FilterType filterType;

    /**
     * A null argument returns at once. Every field keeps its default and filterType stays null,
     * because resolveFilterType is never reached on that path.
     */
    public FilterItem(SoapObject obj) {

        if (obj == null) return;

        // Each property uses the same two branches. A SoapPrimitive is converted from its text,
        // and any other non-null value is cast straight to the field's type.
        if (obj.hasProperty("Id"))
        {
            Object objId = obj.getProperty("Id");

            // getClass().equals requires exactly SoapPrimitive, so a subclass instance goes to the
            // second branch. Integer.parseInt throws NumberFormatException on non-numeric text,
            // and that exception leaves the constructor.
            if (objId != null && objId.getClass().equals(SoapPrimitive.class))
                this.id = Integer.parseInt(((SoapPrimitive)objId).toString());
            else if (objId != null && objId instanceof Number)
                this.id = (Integer)objId;
        }

        // String fields copy the primitive's text as sent, with no trimming or validation.
        if (obj.hasProperty("FilterName"))
        {
            Object objFilterName = obj.getProperty("FilterName");

            if (objFilterName != null && objFilterName.getClass().equals(SoapPrimitive.class))
                this.filterName = ((SoapPrimitive)objFilterName).toString();
            else if (objFilterName != null && objFilterName instanceof String)
                this.filterName = (String)objFilterName;
        }

        if (obj.hasProperty("CodeName"))
        {
            Object objCodeName = obj.getProperty("CodeName");

            if (objCodeName != null && objCodeName.getClass().equals(SoapPrimitive.class))
                this.codeName = ((SoapPrimitive)objCodeName).toString();
            else if (objCodeName != null && objCodeName instanceof String)
                this.codeName = (String)objCodeName;
        }

        // The thumbnail is kept as raw text, and nothing here checks its format.
        if (obj.hasProperty("Thumbnail"))
        {
            Object objThumbnail = obj.getProperty("Thumbnail");

            if (objThumbnail != null && objThumbnail.getClass().equals(SoapPrimitive.class))
                this.thumbnail = ((SoapPrimitive)objThumbnail).toString();
            else if (objThumbnail != null && objThumbnail instanceof String)
                this.thumbnail = (String)objThumbnail;
        }

        if (obj.hasProperty("CreatedDate"))
        {
            // Starts as an empty string, so a null value or a value that is not text skips parsing
            // and createdDate stays null.
            String sCreatedDate = "";

            Object objCreatedDate = obj.getProperty("CreatedDate");

            if (objCreatedDate != null && objCreatedDate.getClass().equals(SoapPrimitive.class))
                sCreatedDate = ((SoapPrimitive)objCreatedDate).toString();
            else if (objCreatedDate != null && objCreatedDate instanceof String)
                sCreatedDate = (String) objCreatedDate;

            // Parsing happens only for non-empty text. How malformed text is handled is left to
            // AppUtils.parseDate.
            if (!AppUtils.isNullOrEmpty(sCreatedDate))
                this.createdDate = AppUtils.parseDate(sCreatedDate);
        }

        if (obj.hasProperty("IsNew"))
        {
            Object objNew = obj.getProperty("IsNew");

            // Boolean.parseBoolean never throws. Any text other than a case-insensitive "true",
            // including an empty element, gives false.
            if (objNew != null && objNew.getClass().equals(SoapPrimitive.class))
                this.isNew = Boolean.parseBoolean(((SoapPrimitive)objNew).toString());
            else if (objNew != null && objNew instanceof Boolean)
                this.isNew = (Boolean) objNew;
        }

        if (obj.hasProperty("IsHot"))
        {
            Object objHot = obj.getProperty("IsHot");

            if (objHot != null && objHot.getClass().equals(SoapPrimitive.class))
                this.isHot = Boolean.parseBoolean(((SoapPrimitive)objHot).toString());
            else if (objHot != null && objHot instanceof Boolean)
                this.isHot = (Boolean) objHot;
        }

        if (obj.hasProperty("IsEnabled"))
        {
            Object objEnabled = obj.getProperty("IsEnabled");

            if (objEnabled != null && objEnabled.getClass().equals(SoapPrimitive.class))
                this.isEnabled = Boolean.parseBoolean(((SoapPrimitive)objEnabled).toString());
            else if (objEnabled != null && objEnabled instanceof Boolean)
                this.isEnabled = (Boolean) objEnabled;
        }

        // The same IOrder name is reported back at index 8 in getPropertyInfo, so the two must
        // change together.
        if (obj.hasProperty("IOrder"))
        {
            Object objOrder = obj.getProperty("IOrder");

            if (objOrder != null && objOrder.getClass().equals(SoapPrimitive.class))
                this.order = Integer.parseInt(((SoapPrimitive)objOrder).toString());
            else if (objOrder != null && objOrder instanceof Number)
                this.order = (Integer)objOrder;
        }

        // Runs last so the mapping sees the parsed codeName. A null code name is passed as an
        // empty string, so the equals calls in resolveFilterType never receive null.
        resolveFilterType(this.codeName != null ? this.codeName : "");
    }

    /**
     * Matches the server code name exactly and case-sensitively, trying each name from top to
     * bottom, and the first match wins. For example, "Sharpness" gives SHARPEN, while "sepia" in
     * lower case matches nothing and becomes NORMAL. Some names differ from their constants:
     * Amatorka maps to LOOKUP_AMATORKA, LevelsMinMidAdjust to LEVELS_FILTER_MIN, Groupedfilters to
     * FILTER_GROUP and Convolution to THREE_X_THREE_CONVOLUTION.
     */
    private void resolveFilterType (String codeName) {

        // Any name not listed, including the empty string passed for a missing CodeName, reaches
        // the final else and becomes NORMAL.
        if (codeName.equals("WhiteBalance"))
            this.filterType = Filters.FilterType.WHITE_BALANCE;
        else if (codeName.equals("WeakPixelInclusion"))
            this.filterType = Filters.FilterType.WEAK_PIXEL_INCLUSION;
        else if (codeName.equals("Vignette"))
            this.filterType = Filters.FilterType.VIGNETTE;
        else if (codeName.equals("Transform2D"))
            this.filterType = Filters.FilterType.TRANSFORM2D;
        else if (codeName.equals("Toon"))
            this.filterType = Filters.FilterType.TOON;
        else if (codeName.equals("ToneCurve"))
            this.filterType = Filters.FilterType.TONE_CURVE;
        else if (codeName.equals("Swirl"))
            this.filterType = Filters.FilterType.SWIRL;
        else if (codeName.equals("SphereRefraction"))
            this.filterType = Filters.FilterType.SPHERE_REFRACTION;
        else if (codeName.equals("SobelEdgeDetection"))
            this.filterType = Filters.FilterType.SOBEL_EDGE_DETECTION;
        else if (codeName.equals("SmoothToon"))
            this.filterType = Filters.FilterType.SMOOTH_TOON;
        else if (codeName.equals("Sketch"))
            this.filterType = Filters.FilterType.SKETCH;
        else if (codeName.equals("Sharpness"))
            this.filterType = Filters.FilterType.SHARPEN;
        else if (codeName.equals("Sepia"))
            this.filterType = Filters.FilterType.SEPIA;
        else if (codeName.equals("Saturation"))
            this.filterType = Filters.FilterType.SATURATION;
        else if (codeName.equals("RGB"))
            this.filterType = Filters.FilterType.RGB;
        else if (codeName.equals("RGBDilation"))
            this.filterType = Filters.FilterType.RGB_DILATION;
        else if (codeName.equals("Posterize"))
            this.filterType = Filters.FilterType.POSTERIZE;
        else if (codeName.equals("Pixelation"))
            this.filterType = Filters.FilterType.PIXELATION;
        else if (codeName.equals("Opacity"))
            this.filterType = Filters.FilterType.OPACITY;
        else if (codeName.equals("NonMaximumSuppression"))
            this.filterType = Filters.FilterType.NON_MAXIMUM_SUPPRESSION;
        else if (codeName.equals("Laplacian"))
            this.filterType = Filters.FilterType.LAPLACIAN;
        else if (codeName.equals("Monochrome"))
            this.filterType = Filters.FilterType.MONOCHROME;
        else if (codeName.equals("Amatorka"))
            this.filterType = Filters.FilterType.LOOKUP_AMATORKA;
        else if (codeName.equals("LevelsMinMidAdjust"))
            this.filterType = Filters.FilterType.LEVELS_FILTER_MIN;
        else if (codeName.equals("Laplacian"))
            this.filterType = Filters.FilterType.LAPLACIAN;
        else if (codeName.equals("Kuwahara"))
            this.filterType = Filters.FilterType.KUWAHARA;
        else if (codeName.equals("Invert"))
            this.filterType = Filters.FilterType.INVERT;
        else if (codeName.equals("Hue"))
            this.filterType = Filters.FilterType.HUE;
        else if (codeName.equals("HighlightShadow"))
            this.filterType = Filters.FilterType.HIGHLIGHT_SHADOW;
        else if (codeName.equals("Halftone"))
            this.filterType = Filters.FilterType.HALFTONE;
        else if (codeName.equals("Haze"))
            this.filterType = Filters.FilterType.HAZE;
        else if (codeName.equals("Groupedfilters"))
            this.filterType = Filters.FilterType.FILTER_GROUP;
        else if (codeName.equals("Grayscale"))
            this.filterType = Filters.FilterType.GRAYSCALE;
        else if (codeName.equals("GlassSphere"))
            this.filterType = Filters.FilterType.GLASS_SPHERE;
        else if (codeName.equals("GaussianBlur"))
            this.filterType = Filters.FilterType.GAUSSIAN_BLUR;
        else if (codeName.equals("Gamma"))
            this.filterType = Filters.FilterType.GAMMA;
        else if (codeName.equals("FalseColor"))
            this.filterType = Filters.FilterType.FALSE_COLOR;
        else if (codeName.equals("Exposure"))
            this.filterType = Filters.FilterType.EXPOSURE;
        else if (codeName.equals("Emboss"))
            this.filterType = Filters.FilterType.EMBOSS;
        else if (codeName.equals("Dilation"))
            this.filterType = Filters.FilterType.DILATION;
        else if (codeName.equals("Crosshatch"))
            this.filterType = Filters.FilterType.CROSSHATCH;
        else if (codeName.equals("Contrast"))
            this.filterType = Filters.FilterType.CONTRAST;
        else if (codeName.equals("ColorBalance"))
            this.filterType = Filters.FilterType.COLOR_BALANCE;
        else if (codeName.equals("CGAColorSpace"))
            this.filterType = Filters.FilterType.CGA_COLORSPACE;
        else if (codeName.equals("BulgeDistortion"))
            this.filterType = Filters.FilterType.BULGE_DISTORTION;
        else if (codeName.equals("Brightness"))
            this.filterType = Filters.FilterType.BRIGHTNESS;
        else if (codeName.equals("BoxBlur"))
            this.filterType = Filters.FilterType.BOX_BLUR;
        else if (codeName.equals("BilateralBlur"))
            this.filterType = Filters.FilterType.BILATERAL_BLUR;
        else if (codeName.equals("Convolution"))
            this.filterType = Filters.FilterType.THREE_X_THREE_CONVOLUTION;
        else
            this.filterType = Filters.FilterType.NORMAL;
    }

    /**
     * The ksoap2 serializer walks indexes 0 up to this count minus one, so it must equal the
     * number of cases in getProperty and getPropertyInfo.
     */
    @Override
    public int getPropertyCount() {
        return 9;
    }

    @Override
    public Object getProperty(int index) {

        // Primitive fields are boxed to Integer or Boolean. createdDate is returned as a Date
        // object, or null if it was never parsed.
        switch(index)
        {
            case 0:
                return this.id;
            case 1:
                return this.filterName;
            case 2:
                return this.codeName;
            case 3:
                return this.thumbnail;
            case 4:
                return this.createdDate;
            case 5:
                return this.isNew;
            case 6:
                return this.isHot;
            case 7:
                return this.isEnabled;
            case 8:
                return this.order;
        }

        // Any index outside 0 to 8 yields null.
        return null;
    }

    @Override
    public void setProperty(int index, Object value) {

        // Setting properties is not supported.
    }

    /**
     * Supplies the name and type that ksoap2 pairs with the value getProperty returns at the same
     * index. The names match the SOAP names the constructor reads, so renaming one side requires
     * the same change on the other.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

        // An index outside 0 to 8 matches no case and leaves info unchanged.
        switch(index)
        {
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "Id";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "FilterName";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CodeName";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Thumbnail";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CreatedDate";
                break;
            case 5:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "IsNew";
                break;
            case 6:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "IsHot";
                break;
            case 7:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "IsEnabled";
                break;
            case 8:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "IOrder";
                break;
        }
    }
}
