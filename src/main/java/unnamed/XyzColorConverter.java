/*
 * Converts a CIE XYZ color on a 0-100 scale to a packed sRGB color int. A 3x3 matrix gives linear
 * RGB, then each channel is gamma-encoded, scaled to 0-255 and clamped.
 */
package unnamed;

import android.graphics.Color;

public abstract class XyzColorConverter {
    public static int xyzToColor(double x, double y, double z) {
        double var_R;
        double var_G;
        double var_B;

        // linear RGB from XYZ given on a 0-100 scale
        var_R = (x * 3.2406 + y * -1.5372 + z * -0.4986) / (double) 100;
        var_G = (x * -0.9689 + y * 1.8758 + z * 0.0415) / (double) 100;
        var_B = (x * 0.0557 + y * -0.2040 + z * 1.0570) / (double) 100;

        // Values above 0.0031308 use 1.055·v^(1/2.4)−0.055; smaller or negative values use the
        // linear 12.92·v segment.
        if (var_R > 0.0031308) var_R = 1.055 * (Math.pow(var_R, 1 / 2.4)) - 0.055;
        else var_R = 12.92 * var_R;

        if (var_G > 0.0031308) var_G = 1.055 * (Math.pow(var_G, (1.0 / 2.4))) - 0.055;
        else var_G = 12.92 * var_G;

        if (var_B > 0.0031308) var_B = 1.055 * (Math.pow(var_B, 1 / 2.4)) - 0.055;
        else var_B = 12.92 * var_B;

        // D65 white (95.047, 100, 108.883) gives about 1.0 per channel and rounds to 255. Results
        // outside the gamut are clamped to 0 or 255.
        int r = (int) Math.round(var_R * 255);
        if (r < 0) r = 0;
        else r = Math.min(r, 255);

        int g = (int) Math.round(var_G * 255);
        if (g < 0) g = 0;
        else g = Math.min(g, 255);

        int b = (int) Math.round(var_B * 255);
        if (b < 0) b = 0;
        else b = Math.min(b, 255);
        return Color.rgb(r, g, b);
    }
}
