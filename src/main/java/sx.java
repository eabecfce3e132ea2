/*
 * Pixel source: setAttributes supplies its colours, then getPixels returns a region's pixels for a
 * state.
 */
import java.awt.Color;

public interface sx
{

    public abstract void setAttributes(Color maxColor, Color colors[], Color fromColors[], Color toColors[], boolean reversed);

    public abstract int[] getPixels(int x, int y, int width, int height, int state, int id, boolean flag);
}
