package app.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.brisk.jpay.R;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * The photo filters of Snap'n Send: the filter type a server filter's code name stands for
 * (FilterItem), the GPU filter made for it, and the adjusters (seek bars) a filter offers.
 */
public final class Filters {

    private Filters() {
    }

    public enum FilterType {
        NORMAL, CONTRAST, GRAYSCALE, SHARPEN, SEPIA, SOBEL_EDGE_DETECTION, THREE_X_THREE_CONVOLUTION,
        FILTER_GROUP, EMBOSS, POSTERIZE, GAMMA, BRIGHTNESS, INVERT, HUE, PIXELATION, SATURATION, EXPOSURE,
        HIGHLIGHT_SHADOW, MONOCHROME, OPACITY, RGB, WHITE_BALANCE, VIGNETTE, TONE_CURVE, GAUSSIAN_BLUR,
        CROSSHATCH, BOX_BLUR, CGA_COLORSPACE, DILATION, KUWAHARA, RGB_DILATION, SKETCH, TOON, SMOOTH_TOON,
        BULGE_DISTORTION, GLASS_SPHERE, HAZE, LAPLACIAN, NON_MAXIMUM_SUPPRESSION, SPHERE_REFRACTION, SWIRL,
        WEAK_PIXEL_INCLUSION, FALSE_COLOR, COLOR_BALANCE, LEVELS_FILTER_MIN, BILATERAL_BLUR, HALFTONE,
        TRANSFORM2D, LOOKUP_AMATORKA
    }

    /**
     * Makes the GPU filter for a type; NORMAL (and null) give the plain pass-through filter.
     */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        if (type == null) {
            return new GPUImageFilter();
        }
        switch (type) {
            case CONTRAST:
                return new GPUImageContrastFilter(2.0f);
            case GAMMA:
                return new GPUImageGammaFilter(2.0f);
            case INVERT:
                return new GPUImageColorInvertFilter();
            case PIXELATION:
                return new GPUImagePixelationFilter();
            case HUE:
                return new GPUImageHueFilter(90.0f);
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter(0.5f);
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SEPIA:
                return new GPUImageSepiaToneFilter();
            case SHARPEN:
                return new GPUImageSharpenFilter();
            case SOBEL_EDGE_DETECTION:
                return new GPUImageSobelEdgeDetectionFilter();
            case THREE_X_THREE_CONVOLUTION:
                GPUImage3x3ConvolutionFilter convolution = new GPUImage3x3ConvolutionFilter();
                convolution.setConvolutionKernel(new float[]{-1.0f, 0.0f, 1.0f, -2.0f, 0.0f, 2.0f, -1.0f, 0.0f, 1.0f});
                return convolution;
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case FILTER_GROUP:
                List<GPUImageFilter> filters = new ArrayList<>();
                filters.add(new GPUImageContrastFilter());
                filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
                filters.add(new GPUImageGrayscaleFilter());
                return new GPUImageFilterGroup(filters);
            case SATURATION:
                return new GPUImageSaturationFilter(1.0f);
            case EXPOSURE:
                return new GPUImageExposureFilter(0.0f);
            case HIGHLIGHT_SHADOW:
                return new GPUImageHighlightShadowFilter(0.0f, 1.0f);
            case MONOCHROME:
                return new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
            case OPACITY:
                return new GPUImageOpacityFilter(1.0f);
            case RGB:
                return new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
            case WHITE_BALANCE:
                return new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
            case VIGNETTE:
                return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
            case TONE_CURVE:
                return new GPUImageToneCurveFilter();
            case LOOKUP_AMATORKA:
                GPUImageLookupFilter amatorka = new GPUImageLookupFilter();
                amatorka.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka));
                return amatorka;
            case GAUSSIAN_BLUR:
                return new GPUImageGaussianBlurFilter();
            case CROSSHATCH:
                return new GPUImageCrosshatchFilter();
            case BOX_BLUR:
                return new GPUImageBoxBlurFilter();
            case CGA_COLORSPACE:
                return new GPUImageCGAColorspaceFilter();
            case DILATION:
                return new GPUImageDilationFilter();
            case KUWAHARA:
                return new GPUImageKuwaharaFilter();
            case RGB_DILATION:
                return new GPUImageRGBDilationFilter();
            case SKETCH:
                return new GPUImageSketchFilter();
            case TOON:
                return new GPUImageToonFilter();
            case SMOOTH_TOON:
                return new GPUImageSmoothToonFilter();
            case BULGE_DISTORTION:
                return new GPUImageBulgeDistortionFilter();
            case GLASS_SPHERE:
                return new GPUImageGlassSphereFilter();
            case HAZE:
                return new GPUImageHazeFilter();
            case LAPLACIAN:
                return new GPUImageLaplacianFilter();
            case NON_MAXIMUM_SUPPRESSION:
                return new GPUImageNonMaximumSuppressionFilter();
            case SPHERE_REFRACTION:
                return new GPUImageSphereRefractionFilter();
            case SWIRL:
                return new GPUImageSwirlFilter();
            case WEAK_PIXEL_INCLUSION:
                return new GPUImageWeakPixelInclusionFilter();
            case FALSE_COLOR:
                return new GPUImageFalseColorFilter();
            case COLOR_BALANCE:
                return new GPUImageColorBalanceFilter();
            case LEVELS_FILTER_MIN:
                GPUImageLevelsFilter levels = new GPUImageLevelsFilter();
                levels.setMin(0.0f, 3.0f, 1.0f);
                return levels;
            case BILATERAL_BLUR:
                return new GPUImageBilateralBlurFilter();
            case HALFTONE:
                return new GPUImageHalftoneFilter();
            case TRANSFORM2D:
                return new GPUImageTransformFilter();
            case NORMAL:
            default:
                return new GPUImageFilter();
        }
    }

    /**
     * The adjusters one filter offers, each a named value from 0 to 100 mapped onto the filter's
     * own range. A filter without adjusters is not adjustable.
     */
    public static class AdjusterSource {

        private final GPUImageFilter filter;
        private final List<Adjuster> adjusters = new ArrayList<>();

        public AdjusterSource(GPUImageFilter filter) {
            this.filter = filter;
            addAdjusters();
        }

        public boolean isAdjustable() {
            return !adjusters.isEmpty();
        }

        public int count() {
            return adjusters.size();
        }

        /** The adjuster's name, or null when it has none of its own. */
        public String getName(int index) {
            return adjusters.get(index).name;
        }

        public int getValue(int index) {
            return adjusters.get(index).value;
        }

        /** Sets adjuster index to value (0 to 100) and applies it to the filter. */
        public void adjustSize(int index, int value) {
            if (index < 0 || index >= adjusters.size()) {
                return;
            }
            Adjuster adjuster = adjusters.get(index);
            adjuster.value = value;
            adjuster.setter.apply(adjuster.min + (adjuster.max - adjuster.min) * value / 100f);
        }

        private void add(String name, float min, float max, float start, FloatSetter setter) {
            Adjuster adjuster = new Adjuster();
            adjuster.name = name;
            adjuster.min = min;
            adjuster.max = max;
            adjuster.setter = setter;
            adjuster.value = Math.round((start - min) * 100f / (max - min));
            adjusters.add(adjuster);
        }

        private void addAdjusters() {
            if (filter instanceof GPUImageSharpenFilter) {
                add(null, -4.0f, 4.0f, 0.0f, ((GPUImageSharpenFilter) filter)::setSharpness);
            } else if (filter instanceof GPUImageSepiaToneFilter) {
                add(null, 0.0f, 2.0f, 1.0f, ((GPUImageSepiaToneFilter) filter)::setIntensity);
            } else if (filter instanceof GPUImageContrastFilter) {
                add(null, 0.0f, 2.0f, 2.0f, ((GPUImageContrastFilter) filter)::setContrast);
            } else if (filter instanceof GPUImageGammaFilter) {
                add(null, 0.0f, 3.0f, 2.0f, ((GPUImageGammaFilter) filter)::setGamma);
            } else if (filter instanceof GPUImageBrightnessFilter) {
                add(null, -1.0f, 1.0f, 0.5f, ((GPUImageBrightnessFilter) filter)::setBrightness);
            } else if (filter instanceof GPUImageSobelEdgeDetectionFilter) {
                add(null, 0.0f, 5.0f, 1.0f, ((GPUImageSobelEdgeDetectionFilter) filter)::setLineSize);
            } else if (filter instanceof GPUImageEmbossFilter) {
                add(null, 0.0f, 4.0f, 1.0f, ((GPUImageEmbossFilter) filter)::setIntensity);
            } else if (filter instanceof GPUImageHueFilter) {
                add(null, 0.0f, 360.0f, 90.0f, ((GPUImageHueFilter) filter)::setHue);
            } else if (filter instanceof GPUImagePosterizeFilter) {
                GPUImagePosterizeFilter posterize = (GPUImagePosterizeFilter) filter;
                add(null, 1.0f, 50.0f, 10.0f, v -> posterize.setColorLevels(Math.round(v)));
            } else if (filter instanceof GPUImagePixelationFilter) {
                add(null, 1.0f, 100.0f, 1.0f, ((GPUImagePixelationFilter) filter)::setPixel);
            } else if (filter instanceof GPUImageSaturationFilter) {
                add(null, 0.0f, 2.0f, 1.0f, ((GPUImageSaturationFilter) filter)::setSaturation);
            } else if (filter instanceof GPUImageExposureFilter) {
                add(null, -10.0f, 10.0f, 0.0f, ((GPUImageExposureFilter) filter)::setExposure);
            } else if (filter instanceof GPUImageHighlightShadowFilter) {
                add("Shadows", 0.0f, 1.0f, 0.0f, ((GPUImageHighlightShadowFilter) filter)::setShadows);
                add("Highlights", 0.0f, 1.0f, 1.0f, ((GPUImageHighlightShadowFilter) filter)::setHighlights);
            } else if (filter instanceof GPUImageMonochromeFilter) {
                add(null, 0.0f, 1.0f, 1.0f, ((GPUImageMonochromeFilter) filter)::setIntensity);
            } else if (filter instanceof GPUImageOpacityFilter) {
                add(null, 0.0f, 1.0f, 1.0f, ((GPUImageOpacityFilter) filter)::setOpacity);
            } else if (filter instanceof GPUImageRGBFilter) {
                add("Red", 0.0f, 1.0f, 1.0f, ((GPUImageRGBFilter) filter)::setRed);
                add("Green", 0.0f, 1.0f, 1.0f, ((GPUImageRGBFilter) filter)::setGreen);
                add("Blue", 0.0f, 1.0f, 1.0f, ((GPUImageRGBFilter) filter)::setBlue);
            } else if (filter instanceof GPUImageWhiteBalanceFilter) {
                add("Temperature", 2000.0f, 8000.0f, 5000.0f, ((GPUImageWhiteBalanceFilter) filter)::setTemperature);
                add("Tint", -100.0f, 100.0f, 0.0f, ((GPUImageWhiteBalanceFilter) filter)::setTint);
            } else if (filter instanceof GPUImageVignetteFilter) {
                add(null, 0.0f, 1.0f, 0.3f, ((GPUImageVignetteFilter) filter)::setVignetteStart);
            } else if (filter instanceof GPUImageGaussianBlurFilter) {
                add(null, 0.0f, 1.0f, 1.0f, ((GPUImageGaussianBlurFilter) filter)::setBlurSize);
            } else if (filter instanceof GPUImageCrosshatchFilter) {
                add("Spacing", 0.0f, 0.06f, 0.03f, ((GPUImageCrosshatchFilter) filter)::setCrossHatchSpacing);
                add("Line width", 0.0f, 0.006f, 0.003f, ((GPUImageCrosshatchFilter) filter)::setLineWidth);
            } else if (filter instanceof GPUImageBulgeDistortionFilter) {
                add("Radius", 0.0f, 1.0f, 0.25f, ((GPUImageBulgeDistortionFilter) filter)::setRadius);
                add("Scale", -1.0f, 1.0f, 0.5f, ((GPUImageBulgeDistortionFilter) filter)::setScale);
            } else if (filter instanceof GPUImageGlassSphereFilter) {
                add(null, 0.0f, 1.0f, 0.25f, ((GPUImageGlassSphereFilter) filter)::setRadius);
            } else if (filter instanceof GPUImageHazeFilter) {
                add("Distance", -0.3f, 0.3f, 0.2f, ((GPUImageHazeFilter) filter)::setDistance);
                add("Slope", -0.3f, 0.3f, 0.0f, ((GPUImageHazeFilter) filter)::setSlope);
            } else if (filter instanceof GPUImageSphereRefractionFilter) {
                add(null, 0.0f, 1.0f, 0.25f, ((GPUImageSphereRefractionFilter) filter)::setRadius);
            } else if (filter instanceof GPUImageSwirlFilter) {
                add(null, 0.0f, 2.0f, 1.0f, ((GPUImageSwirlFilter) filter)::setAngle);
            } else if (filter instanceof GPUImageColorBalanceFilter) {
                GPUImageColorBalanceFilter balance = (GPUImageColorBalanceFilter) filter;
                add(null, 0.0f, 1.0f, 0.0f, v -> balance.setMidtones(new float[]{v, v / 2, v}));
            } else if (filter instanceof GPUImageLevelsFilter) {
                GPUImageLevelsFilter levels = (GPUImageLevelsFilter) filter;
                add(null, 0.0f, 1.0f, 0.0f, v -> levels.setMin(v, 3.0f, 1.0f));
            } else if (filter instanceof GPUImageBilateralBlurFilter) {
                add(null, 0.0f, 15.0f, 8.0f, ((GPUImageBilateralBlurFilter) filter)::setDistanceNormalizationFactor);
            } else if (filter instanceof GPUImageBoxBlurFilter) {
                add(null, 0.0f, 1.0f, 1.0f, ((GPUImageBoxBlurFilter) filter)::setBlurSize);
            } else if (filter instanceof GPUImageHalftoneFilter) {
                add(null, 0.0f, 0.05f, 0.01f, ((GPUImageHalftoneFilter) filter)::setFractionalWidthOfAPixel);
            } else if (filter instanceof GPUImageKuwaharaFilter) {
                GPUImageKuwaharaFilter kuwahara = (GPUImageKuwaharaFilter) filter;
                add(null, 1.0f, 10.0f, 3.0f, v -> kuwahara.setRadius(Math.round(v)));
            } else if (filter instanceof GPUImageToonFilter) {
                add("Threshold", 0.0f, 1.0f, 0.2f, ((GPUImageToonFilter) filter)::setThreshold);
                add("Levels", 1.0f, 20.0f, 10.0f, ((GPUImageToonFilter) filter)::setQuantizationLevels);
            } else if (filter instanceof GPUImageSmoothToonFilter) {
                add(null, 0.0f, 1.0f, 0.5f, ((GPUImageSmoothToonFilter) filter)::setBlurSize);
            } else if (filter instanceof GPUImageLookupFilter) {
                add(null, 0.0f, 1.0f, 1.0f, ((GPUImageLookupFilter) filter)::setIntensity);
            } else if (filter instanceof GPUImageTransformFilter) {
                GPUImageTransformFilter transform = (GPUImageTransformFilter) filter;
                add(null, 0.0f, 360.0f, 0.0f, v -> {
                    float[] matrix = new float[16];
                    android.opengl.Matrix.setRotateM(matrix, 0, v, 0.0f, 0.0f, 1.0f);
                    transform.setTransform3D(matrix);
                });
            }
        }

        private interface FloatSetter {
            void apply(float value);
        }

        private static class Adjuster {
            String name;
            float min;
            float max;
            int value;
            FloatSetter setter;
        }
    }
}
