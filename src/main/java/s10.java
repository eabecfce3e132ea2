/*
 * Fills ARGB pixel arrays for a width-by-height rectangle, shading between two colours chosen by
 * state, for the sx interface. setAttributes stores the colour arrays. getPixels reads fromColors
 * and toColors at index state and shades only ids 10, 110 and 210; every other id gives opaque
 * black.
 */
import java.awt.Color;

public class s10
    implements sx
{

    public s10()
    {
    }

    public final void setAttributes(Color maxColor, Color colors[], Color fromColors[], Color toColors[], boolean reversed)
    {
        this.maxColor = maxColor;
        this.colors = colors;
        this.fromColors = fromColors;
        this.toColors = toColors;
        this.reversed = reversed;
    }

    public final int[] getPixels(int x, int y, int width, int height, int state, int id, boolean flag)
    {
        // Row-major: the pixel at row r and column c sits at r * width + c.
        int pixels[] = new int[width * height];
        Color from = fromColors[state];
        Color to = toColors[state];
        int fromRgb[] = {
            from.getRed(), from.getGreen(), from.getBlue()
        };
        int toRgb[] = {
            to.getRed(), to.getGreen(), to.getBlue()
        };
        int rgb[] = {
            0, 0, 0
        };
        // An exception ends the filling early, and pixels not yet reached stay 0.
        try
        {
            for(int row = 0; row < height; row++)
            {
                for(int column = 0; column < width; column++)
                {
                    int alpha = 255;
                    boolean edge = row == 0 || column == 0 || row == height - 1 || column == width - 1;
                    int channel = 0;
                    do
                    {
                        int toValue = toRgb[channel];
                        int fall = fromRgb[channel] - toRgb[channel];
                        int fromValue = fromRgb[channel];
                        int rise = toRgb[channel] - fromRgb[channel];
                        if(id == 10 || id == 110 || id == 210)
                        {
                            if(id != 210)
                            {
                                // Other states move the turning point from a quarter of the height
                                // to three quarters.
                                if(state == 0)
                                {
                                    // State 0 runs from the to-colour at the top to the
                                    // from-colour at a quarter height, then back toward the
                                    // to-colour. For example, height 20, from 200 and to 100 give
                                    // 100 at row 0, 200 at row 5 and 200 + (-100 * 5) / 15 = 167
                                    // at row 10.
                                    if(row > height / 4)
                                        rgb[channel] = fromValue + (rise * (row - height / 4)) / (3 * height / 4);
                                    else
                                        rgb[channel] = toValue + (fall * row * 4) / height;
                                } else
                                if(row > (3 * height) / 4)
                                    rgb[channel] = fromValue + (rise * (row - (3 * height) / 4)) / (height / 4);
                                else
                                    rgb[channel] = toValue + (fall * row) / ((3 * height) / 4);
                            } else
                            {
                                // Id 210 is flat, 30 percent of the way from the to-colour toward
                                // the from-colour; for example, 100 + (100 * 3) / 10 = 130.
                                rgb[channel] = toValue + (fall * 3) / 10;
                            }
                            // The outer border takes the to-colour. The four corners, and the
                            // second and second-last rows minus two pixels at each end, then take
                            // the from-colour.
                            if(edge)
                                rgb[channel] = toValue;
                            if((row == 0 && (column == 0 || column == width - 1)) || (row == height - 1 && (column == 0 || column == width - 1)) || (row == 1 && column > 1 && column < width - 2) || (row == height - 2 && column > 1 && column < width - 2))
                                rgb[channel] = fromValue;
                        }
                        // Clamping to 0..255 stops a channel from spilling into its neighbour when
                        // the channels are packed.
                        rgb[channel] = Math.min(255, Math.max(0, rgb[channel]));
                        channel++;
                    } while(channel < 3);
                    pixels[row * width + column] = (alpha << 24) | (rgb[0] << 16) | (rgb[1] << 8) | rgb[2];
                }

            }

        }
        catch(Exception _ex) { }
        return pixels;
    }

    private Color colors[];
    private Color fromColors[];
    private Color toColors[];
    private boolean reversed;
    private Color maxColor;
}
