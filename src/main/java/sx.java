import java.awt.Color;

public interface sx
{

    public abstract void setAttributes(Color color, Color acolor[], Color acolor1[], Color acolor2[], boolean flag);

    public abstract int[] getPixels(int i, int j, int k, int l, int i1, int j1, boolean flag);
}
