/*
 * A Font that keeps the default toolkit's FontMetrics, so callers can measure string width and
 * ascent without a Graphics.
 */
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

public class ift extends Font
{

    public ift(String s, int i, int j)
    {
        super(s, i, j);
        metrics = Toolkit.getDefaultToolkit().getFontMetrics(this);
    }

    public final int getWidth(String s)
    {
        return metrics.stringWidth(s);
    }

    public final int getAscent()
    {
        return metrics.getAscent();
    }

    private FontMetrics metrics;
}
